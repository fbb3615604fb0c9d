// Stand-in for Jena's RDQL QueryEngine (dropped from Jena 2.5): runs the query with ARQ on its source model.
package com.hp.hpl.jena.rdql;

import com.hp.hpl.jena.query.QueryExecutionFactory;

public class QueryEngine implements QueryExecution {

	private final Query query;

	public QueryEngine(Query query) {
		this.query = query;
	}

	public QueryResults exec() {
		if (query.source == null)
			throw new IllegalStateException("RDQL query has no source model");
		com.hp.hpl.jena.query.QueryExecution execution = QueryExecutionFactory.create(query.parsed, query.source);
		return new QueryResults(execution, execution.execSelect());
	}
}
