/*
 * Round-trips a sample case through two stores and checks that it comes back intact: once as an
 * exported and re-imported XML file, and once saved to and loaded from the XML database.
 * Overwriting under an existing name must replace the stored version. Broken storage must be
 * reported as an exception on connect or as false on save. beispielFall builds the case and
 * assertBeispielFall checks what is read back; CaseStorageTest's database tests use both.
 */
package io;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import xml.Case;

public class CaseStorageTest {

	/**
	 * First gives every REPORT_DATA field empty text at section indices 0 and 1. Then it sets the
	 * captions and contents that assertBeispielFall checks.
	 */
	static Case beispielFall() {
		Case c = new Case(null);
		for (String abschnitt : xml.Constants.REPORT_DATA) {
			c.setContent(abschnitt, 0, "");
			c.setContent(abschnitt, 1, "");
		}
		c.setSection("Befund", 0);
		c.setContent("Kritischer_Bericht", 0, "Adenokarzinom der Lunge");
		c.setContent("Makroskopie", 0, "Lungenresektat");
		c.setSection("2._Bericht", 1);
		c.setContent("Kommentar", 1, "Nachbericht");
		c.setNodeValue("Patienten-ID", "4711");
		c.setNodeValue("Geburtsjahr", "1950");
		c.setNodeValue("Name des Patienten", "Müller");
		return c;
	}

	/**
	 * Geschlecht is never set in beispielFall, so it must come back as null, not as an empty
	 * value.
	 */
	static void assertBeispielFall(Case c) {
		assertEquals(Arrays.asList("Befund", "2._Bericht"), c.getCaptions());
		assertEquals("Adenokarzinom der Lunge", c.getContent("Kritischer_Bericht", 0));
		assertEquals("Lungenresektat", c.getContent("Makroskopie", 0));
		assertEquals("Nachbericht", c.getContent("Kommentar", 1));
		assertEquals("4711", c.getNodeValue("Patienten-ID"));
		assertEquals("Müller", c.getNodeValue("Name des Patienten"));
		assertNull(c.getNodeValue("Geschlecht"));
	}

	@Test
	public void exportierterFallWirdWiederImportiert() throws Exception {
		File f = File.createTempFile("fall", ".xml");
		XMLAccess.exportCase(f, beispielFall().getDocument());
		assertBeispielFall(new Case(XMLAccess.importCase(f)));
	}

	@Test
	public void gespeicherterFallWirdWiederGeladen() throws Exception {
		XMLDBAccess.initConnection();
		// The database chooses the stored name, so the name is found as the single entry that is
		// new in the listing after saving.
		Set<String> vorher = new HashSet<String>(Arrays.asList(XMLDBAccess.listStoredFiles()));
		XMLDBAccess.saveCaseToDB("Neuer Bericht", beispielFall().getDocument());
		Set<String> neu = new HashSet<String>(Arrays.asList(XMLDBAccess.listStoredFiles()));
		neu.removeAll(vorher);
		assertEquals(1, neu.size());
		String name = neu.iterator().next();
		assertBeispielFall(new Case(XMLDBAccess.loadCaseFromDB(name)));

		// unter demselben Namen geaendert gespeichert: das Laden liefert die neue Fassung
		Case geaendert = beispielFall();
		geaendert.setNodeValue("Patienten-ID", "4712");
		// Saving under an existing name must return true and replace the content, so loading sees
		// Patienten-ID 4712.
		assertTrue(XMLDBAccess.saveCaseToDB(name, geaendert.getDocument()));
		assertEquals("4712", new Case(XMLDBAccess.loadCaseFromDB(name)).getNodeValue("Patienten-ID"));
	}

	@Test
	public void fehlerDerXmlDatenbankWerdenGemeldet() throws Exception {
		// The property is pointed at a regular temporary file, where no database folder can be
		// created, and initConnection must then throw IllegalStateException. The old value is
		// restored in finally.
		String ordner = System.getProperty("xindice.dir");
		System.setProperty("xindice.dir", File.createTempFile("keinOrdner", "").getPath());
		try {
			XMLDBAccess.initConnection();
			fail("Verbindung zu einer Datenbank, die nicht angelegt werden kann");
		} catch (IllegalStateException erwartet) {
		} finally {
			System.setProperty("xindice.dir", ordner);
		}
		// Reconnects with the real folder before the save test.
		XMLDBAccess.initConnection();
		// ein Ordner, wo das Dokument stehen soll: das Speichern schlaegt fehl
		new File(ordner, "db/test/kaputt.xml").mkdirs();
		// A directory at the document's path makes saving fail. This must show as a false result,
		// not as an exception.
		assertFalse(XMLDBAccess.saveCaseToDB("kaputt.xml", beispielFall().getDocument()));
	}
}
