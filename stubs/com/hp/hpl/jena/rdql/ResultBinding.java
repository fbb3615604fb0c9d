// Stand-in for Jena's RDQL ResultBinding (dropped from Jena 2.5): one row of results, read from an ARQ solution.
package com.hp.hpl.jena.rdql;

import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.rdf.model.RDFNode;

public class ResultBinding {

	private final QuerySolution solution;

	ResultBinding(QuerySolution solution) {
		this.solution = solution;
	}

	public RDFNode get(String name) {
		return solution.get(name);
	}
}
