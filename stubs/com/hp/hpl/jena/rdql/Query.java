// Stand-in for Jena's RDQL Query (dropped from Jena 2.5): parses RDQL with ARQ's RDQL parser.
package com.hp.hpl.jena.rdql;

import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.Syntax;
import com.hp.hpl.jena.rdf.model.Model;

public class Query {

	final com.hp.hpl.jena.query.Query parsed;

	Model source;

	// ARQ 2.2 publishes its parser registry before registering RDQL: fill it once before threads parse
	static {
		com.hp.hpl.jena.sparql.lang.ParserRegistry.get();
	}

	public Query(String text) {
		parsed = QueryFactory.create(text, Syntax.syntaxRDQL);
	}

	public void setSource(Model model) {
		source = model;
	}
}
