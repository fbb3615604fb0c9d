/*
 * Wraps one shared Jena OWL-DL ontology model with transitive inference. openSwpathoOntology
 * builds the model, and every other method reads that same static field, so it must run first.
 * query and query3 run RDQL queries against the model. They find their result variable names by
 * cutting up the SELECT clause text, then write each binding into a small result XML document that
 * is returned as a string through XMLAccess.
 */
package io;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdql.Query;
import com.hp.hpl.jena.rdql.QueryEngine;
import com.hp.hpl.jena.rdql.QueryExecution;
import com.hp.hpl.jena.rdql.QueryResults;
import com.hp.hpl.jena.rdql.ResultBinding;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tools.Enums;

public class JenaLib {
	public static final OntModelSpec ONT_MODEL_SPEC = OntModelSpec.OWL_DL_MEM_TRANS_INF;

	private static OntModel model;

	public static void openSwpathoOntology() {
		
		// Each call builds a fresh model and loads the ontology source named in
		// Constants.ONTOLOGY, replacing any model opened before.
		JenaLib.model = ModelFactory.createOntologyModel(ONT_MODEL_SPEC, null);
		JenaLib.model.read(Constants.ONTOLOGY);  

	}

	public static String query(String q) {
		Document doc = XMLAccess.getNewDocument();
		Query query = new Query(q);
		// Takes the first variable of the SELECT clause. For "SELECT ?x, ?y WHERE ..." temp
		// becomes "?x, ?y", argName becomes "?x" and then "x". Only that first column is returned.
		// A query lacking " WHERE" or "SELECT " throws ArrayIndexOutOfBoundsException.
		String temp = q.split(" WHERE")[0];
		temp = temp.split("SELECT ")[1];
		String argName = temp.split(",")[0].trim();
		argName = argName.substring(1).trim();

		query.setSource(model);
		QueryExecution qe = new QueryEngine(query);
		Element result = doc.createElement("result");
		doc.appendChild(result);
		int counter = 0;
		QueryResults results = qe.exec();
		for (Iterator iter = results; iter.hasNext(); ) {
			counter++;
			ResultBinding res = (ResultBinding) iter.next();
			String line = res.get(argName).toString();
			Element conceptName = doc.createElement("conceptName");
			// Each row becomes a conceptName element under result, with the bound value in its
			// value attribute.
			conceptName.setAttribute("value", line);
			result.appendChild(conceptName);
		}
		results.close();

		return XMLAccess.generateXMLString(doc);
	}


	public static String query3(String q) {
		Document doc = XMLAccess.getNewDocument();
		Query query = new Query(q);
		// Needs at least three comma-separated variables before WHERE; any beyond the third are
		// ignored.
		String temp = q.split(" WHERE")[0];
		temp = temp.split("SELECT ")[1];
		String argName1 = temp.split(",")[0];
		String argName2 = temp.split(",")[1];
		String argName3 = temp.split(",")[2];

		query.setSource(model);
		QueryExecution qe = new QueryEngine(query);
		Element result = doc.createElement("result");
		doc.appendChild(result);
		int counter = 0;
		QueryResults results = qe.exec();
		// Trims, then drops the leading question mark, so " ?b" becomes "b". These names are both
		// the binding keys and the XML attribute names.
		argName1 = argName1.trim().substring(1);
		argName2 = argName2.trim().substring(1);
		argName3 = argName3.trim().substring(1);

		for (Iterator iter = results; iter.hasNext(); ) {
			counter++;
			ResultBinding res = (ResultBinding) iter.next();
			String arg1 = res.get(argName1).toString();
			String arg2 = res.get(argName2).toString();
			String arg3 = res.get(argName3).toString();

			// Keeps only rows whose first value has text after a "#". For example, "ns#Foo" is
			// kept, while "Foo" and "ns#" are dropped, because split discards a trailing empty
			// part.
			if (arg1.split("#").length > 1) {
				Element conceptName = doc.createElement("item");
				conceptName.setAttribute(argName1, arg1);
				conceptName.setAttribute(argName2, arg2);
				conceptName.setAttribute(argName3, arg3);
				result.appendChild(conceptName);
			}
		}
		results.close();


		return XMLAccess.generateXMLString(doc);
	}


	public static OntClass getClassFromString(String ontclass) {
		return model.getOntClass(ontclass);
	}

	public static Individual getIndividualFromString(String individual) {
		return model.getIndividual(individual);
	}

	public static Property getUMLSContainedByProperty() {
		// Appends the local name UMLSConceptContainedBy to the report namespace URI and views the
		// resource as a Property.
		return (Property) model.getResource(Enums.Namespace.BEFUNDBERICHT.getURI()+"UMLSConceptContainedBy").as(Property.class);
	}
}
