// Stand-in for Jena's RDQL QueryExecution (dropped from Jena 2.5): what a query engine offers.
package com.hp.hpl.jena.rdql;

public interface QueryExecution {

	QueryResults exec();
}
