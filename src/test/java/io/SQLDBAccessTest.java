/*
 * Tests SQLDBAccess.fillDB, which turns the cases stored in the XML database into rows of the
 * Befunde and Diagnosen tables and into ontology individuals. It reaches those individuals through
 * an OntManager server that writes an OWL file. The public static helpers fall, speichere, fuelle
 * and ohneTabellen are also used by SuchServiceTest. fuelle fixes the order: start the server,
 * open the connections, empty the tables, save the cases, fill, and stop the server.
 */
package io;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ontmanager.OntManager;

import org.junit.Test;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDF;
import com.sun.net.httpserver.HttpServer;

import xml.Case;

public class SQLDBAccessTest {

	/**
	 * Builds a one-section case. A null birth year or gender is passed unchanged to setNodeValue,
	 * which is how the test models missing values.
	 */
	public static Case fall(String patient, String geburtsjahr, String geschlecht, String diagnose, String mikro) {
		Case c = new Case(null);
		c.setSection("Befund", 0);
		c.setContent("Kritischer_Bericht", 0, diagnose);
		c.setContent("Mikroskopie", 0, mikro);
		c.setContent("Makroskopie", 0, "");
		c.setContent("Kommentar", 0, "");
		c.setNodeValue("Patienten-ID", patient);
		c.setNodeValue("Geburtsjahr", geburtsjahr);
		c.setNodeValue("Geschlecht", geschlecht);
		return c;
	}

	/** Speichert die Faelle in der XML-Datenbank und gibt ihre Namen zurueck. */
	public static List<String> speichere(Case... faelle) {
		List<String> namen = new ArrayList<String>();
		for (Case c : faelle) {
			// Saves one case at a time and finds its name as the single new listing entry. The
			// ".xml" is dropped because the ids are compared with the befund column.
			Set<String> vorher = new HashSet<String>(Arrays.asList(XMLDBAccess.listStoredFiles()));
			XMLDBAccess.saveCaseToDB("Neuer Bericht", c.getDocument());
			Set<String> neu = new HashSet<String>(Arrays.asList(XMLDBAccess.listStoredFiles()));
			neu.removeAll(vorher);
			namen.add(neu.iterator().next().replace(".xml", ""));
		}
		return namen;
	}

	/**
	 * Asserts that the query has a row and returns only the first one, with its columns joined by
	 * single spaces in column order.
	 */
	static String zeile(String q) throws Exception {
		ResultSet rs = SQLDBAccess.query(q);
		assertTrue(q, rs.next());
		StringBuilder s = new StringBuilder(rs.getString(1));
		for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++)
			s.append(' ').append(rs.getString(i));
		return s.toString();
	}

	/**
	 * Speichert die Faelle in der leeren SQL-Datenbank und fuellt sie ueber den OntManager-Stand-in, der die
	 * Ontologie nach <code>owl</code> schreibt; gibt die Namen der Faelle zurueck.
	 */
	public static List<String> fuelle(File owl, Case... faelle) throws Exception {
		// The file is deleted first, so the assertions only see what this fill writes.
		owl.delete();
		HttpServer server = OntManager.start(Constants.ONTMANAGER_ENDPOINT, owl);
		try {
			XMLDBAccess.initConnection();
			SQLDBAccess.initConnection();
			OntmanagerAccess.initConnection();
			// Both tables are emptied, so the befund lookups below find only this run's rows.
			SQLDBAccess.execute("delete from Befunde");
			SQLDBAccess.execute("delete from Diagnosen");
			List<String> ids = speichere(faelle);
			SQLDBAccess.fillDB(null);
			return ids;
		} finally {
			// stop(0) stops the server without delay, even when connecting or filling throws.
			server.stop(0);
		}
	}

	/** Fuehrt <code>r</code> aus, waehrend die Tabellen <code>tabellen</code> fehlen. */
	public static void ohneTabellen(Runnable r, String... tabellen) {
		// Hides the tables by renaming them with a _weg suffix. The finally block renames them
		// back even if r throws, including a failed assertion.
		for (String t : tabellen)
			SQLDBAccess.execute("rename table " + t + " to " + t + "_weg");
		try {
			r.run();
		} finally {
			for (String t : tabellen)
				SQLDBAccess.execute("rename table " + t + "_weg to " + t);
		}
	}

	@Test
	public void fillDBFuelltBeideTabellenUndDieOntologie() throws Exception {
		File owl = new File("target/fill-test.owl");
		List<String> ids = fuelle(owl, fall("P1", "1950", "M", "Adenokarzinom der Lunge", "Tumornekrose, CK7 positiv"),
				fall("P2", "1980", "W", "Interstitielle Pneumonie", "Fibrose"), fall("P3", null, "M", "Bronchitis", ""),
				fall("P4", "1990", null, "Bronchitis", ""), fall("O'Ne", "1990", "W", "Bronchitis", ""));

		// The age column is the current year minus the birth year; for example, born 1950 gives
		// jahr - 1950. P3 has no birth year and gets 0.
		int jahr = Calendar.getInstance().get(Calendar.YEAR);
		assertEquals(ids.get(0) + " " + (jahr - 1950) + " M P1 1", zeile("select * from Befunde where befund = '" + ids.get(0) + "'"));
		assertEquals(ids.get(1) + " " + (jahr - 1980) + " W P2 1", zeile("select * from Befunde where befund = '" + ids.get(1) + "'"));
		assertEquals(ids.get(2) + " 0 M P3 1", zeile("select * from Befunde where befund = '" + ids.get(2) + "'"));
		// ohne Geschlecht: 'null' wird wie unter MySQL ohne strikten Modus auf die Spaltenlaenge gekuerzt
		assertEquals(ids.get(3) + " " + (jahr - 1990) + " n P4 1", zeile("select * from Befunde where befund = '" + ids.get(3) + "'"));
		// A patient ID with an apostrophe must be stored and read back unchanged.
		assertEquals(ids.get(4) + " " + (jahr - 1990) + " W O'Ne 1", zeile("select * from Befunde where befund = '" + ids.get(4) + "'"));
		// Each concept found in a case gets a category row in Diagnosen: Adenokarzinom is
		// disease_or_syndrome, the immunohistology CK7 is antigen, and Fibrose is finding.
		String swpatho2 = tools.Enums.Namespace.SWPATHO2.getURI();
		assertEquals("disease_or_syndrome", zeile("select category from Diagnosen where befund = '" + ids.get(0)
				+ "' and diagnose = '" + swpatho2 + "Adenokarzinom'"));
		assertEquals("antigen", zeile("select category from Diagnosen where befund = '" + ids.get(0)
				+ "' and diagnose = '" + tools.Enums.Namespace.IMMUNOHISTOLOGY.getURI() + "CK7'"));
		assertEquals("finding", zeile("select category from Diagnosen where befund = '" + ids.get(1)
				+ "' and diagnose = '" + swpatho2 + "Fibrose'"));

		// The individual column holds the URI of the individual written to the OWL file. Reading
		// the file with Jena shows that this individual is typed Tumornekrose. It is linked by
		// UMLSConceptContainedBy to a Microscopy_Section, because Tumornekrose appeared in the
		// Mikroskopie text.
		String individuum = zeile("select individual from Diagnosen where befund = '" + ids.get(0)
				+ "' and diagnose = '" + swpatho2 + "Tumornekrose'");
		OntModel model = ModelFactory.createOntologyModel();
		model.read(owl.toURI().toString());
		Resource ind = model.getResource(individuum);
		assertTrue(ind.hasProperty(RDF.type, model.getResource(swpatho2 + "Tumornekrose")));
		Resource abschnitt = ind.getProperty(model.getProperty(tools.Enums.Namespace.BEFUNDBERICHT.getURI()
				+ "UMLSConceptContainedBy")).getResource();
		assertTrue(abschnitt.hasProperty(RDF.type, model.getResource(tools.Enums.Namespace.BEFUNDBERICHT.getURI()
				+ "Microscopy_Section")));
	}
}
