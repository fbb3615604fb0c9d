// Stand-in for Jena's RDQL QueryResults (dropped from Jena 2.5): an iterator of ResultBinding over ARQ's result set.
package com.hp.hpl.jena.rdql;

import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.ResultSet;

import java.util.Iterator;

public class QueryResults implements Iterator<ResultBinding> {

	private final QueryExecution execution;

	private final ResultSet results;

	QueryResults(QueryExecution execution, ResultSet results) {
		this.execution = execution;
		this.results = results;
	}

	public boolean hasNext() {
		return results.hasNext();
	}

	public ResultBinding next() {
		return new ResultBinding(results.nextSolution());
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

	public void close() {
		execution.close();
	}
}
