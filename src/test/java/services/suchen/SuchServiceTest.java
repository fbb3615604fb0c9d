/*
 * Tests SuchService's text search for concepts and its concept search for reports per section. It
 * also tests the related concepts in RelationCacheControll and the search for similar reports,
 * including the Similarity rows and SqlCache. The class setup fills the databases with three cases
 * through SQLDBAccessTest.fuelle. It then points io.Constants.ONTOLOGY at the OWL file written
 * during the fill, and only after that loads Jena and the relation cache. The three report ids are
 * static and shared by all tests.
 */
package services.suchen;

import static org.junit.Assert.*;

import gui.search.ReportInfo;
import io.JenaLib;
import io.SQLDBAccess;
import io.SQLDBAccessTest;
import io.XMLAccess;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.xpath.XPathAPI;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.NodeList;

import services.similarity.ReportFactory;
import services.similarity.SimilarReportsSearch;
import services.similarity.SqlCache;
import similarity.ontology.Concept;
import tools.Enums;

import controll.JenaControll;
import controll.RelationCacheControll;

public class SuchServiceTest {
	private static final String SWPATHO2 = Enums.Namespace.SWPATHO2.getURI();
	private static final String CK7 = Enums.Namespace.IMMUNOHISTOLOGY.getURI() + "CK7";
	/**
	 * Report ids: a has Adenokarzinom with CK7 in microscopy, b has Adenokarzinom with
	 * Tumornekrose, c has Pleuritis with Fibrose.
	 */
	private static String a, b, c;

	/** Drei Faelle, ueber den OntManager-Stand-in in die Datenbank gefuellt, und die Ontologie mit ihren Individuen. */
	@BeforeClass
	public static void fuelleDatenbank() throws Exception {
		File owl = new File("target/such-test.owl");
		List<String> ids = SQLDBAccessTest.fuelle(owl,
				SQLDBAccessTest.fall("A", "1950", "M", "Adenokarzinom der Lunge", "CK7 positiv"),
				SQLDBAccessTest.fall("B", "1960", "W", "Adenokarzinom der Lunge", "Tumornekrose"),
				SQLDBAccessTest.fall("C", "1970", "M", "Pleuritis", "Fibrose"));
		a = ids.get(0);
		b = ids.get(1);
		c = ids.get(2);
		// The ontology location is changed before both init calls, so the caches are loaded only
		// after the fill has written the file.
		io.Constants.ONTOLOGY = owl.toURI().toString();
		JenaControll.init();
		RelationCacheControll.init();
	}

	/**
	 * Runs the search, parses the result XML, reads the value attribute of each
	 * /result/conceptName, and reduces it to its local name. As a set, it ignores order and
	 * duplicates.
	 */
	private static Set<String> konzepte(String eingabe, SuchService.Suchmodus modus) throws Exception {
		String xml = new SuchService().suche(new OntologieSuchKonfiguration(eingabe, modus)).getResultat();
		NodeList nl = XPathAPI.selectNodeList(XMLAccess.string2xml(xml), "/result/conceptName/@value");
		Set<String> result = new HashSet<String>();
		for (int i = 0; i < nl.getLength(); i++)
			result.add(tools.Tools.localName(nl.item(i).getNodeValue()));
		return result;
	}

	@Test
	public void konzeptSucheJeModus() throws Exception {
		// ODER matches concepts containing any of the words, so "kleinzelliges pneumonie" finds
		// both Pneumonie concepts but not Adenokarzinom. UND needs all words in any order. GENAU
		// needs the phrase in its order, so the reversed words find nothing.
		Set<String> oder = konzepte("kleinzelliges pneumonie", SuchService.Suchmodus.ODER);
		assertTrue(oder.containsAll(Arrays.asList("Kleinzelliges_Karzinom", "Pneumonie", "Interstitielle_Pneumonie")));
		assertFalse(oder.contains("Adenokarzinom"));
		assertEquals(new HashSet<String>(Arrays.asList("Kleinzelliges_Karzinom")),
				konzepte("karzinom kleinzelliges", SuchService.Suchmodus.UND));
		assertEquals(new HashSet<String>(Arrays.asList("Kleinzelliges_Karzinom")),
				konzepte("Kleinzelliges Karzinom", SuchService.Suchmodus.GENAU));
		assertTrue(konzepte("karzinom kleinzelliges", SuchService.Suchmodus.GENAU).isEmpty());
		// An input that matches nothing gives an empty result, not an error.
		assertTrue(konzepte("xyz", SuchService.Suchmodus.ODER).isEmpty());
	}

	private static Set<String> befunde(ReportSuchErgebnis ergebnis, Enums.Section section) {
		Set<String> ids = new HashSet<String>();
		for (ReportInfo info : ergebnis.getReports(section))
			ids.add(info.getReportID());
		return ids;
	}

	/**
	 * Searches the DIAGNOSE and MIKROSKOPIE sections. If und is true, a report must contain every
	 * given concept.
	 */
	private static ReportSuchErgebnis sucheBefunde(boolean und, String... konzepte) {
		ReportSuchKonfiguration konfiguration = new ReportSuchKonfiguration(Arrays.asList(Enums.Section.DIAGNOSE,
				Enums.Section.MIKROSKOPIE), und);
		konfiguration.setConcepts(konzepte);
		return new SuchService().sucheReports(konfiguration);
	}

	@Test
	public void befundSucheUndOderUeberAbschnitte() {
		// ODER: Adenokarzinom puts a and b under DIAGNOSE, and CK7 puts only a under MIKROSKOPIE.
		ReportSuchErgebnis oder = sucheBefunde(false, SWPATHO2 + "Adenokarzinom", CK7);
		assertTrue(befunde(oder, Enums.Section.DIAGNOSE).containsAll(Arrays.asList(a, b)));
		assertTrue(befunde(oder, Enums.Section.MIKROSKOPIE).contains(a));
		assertFalse(befunde(oder, Enums.Section.MIKROSKOPIE).contains(b));
		assertFalse(befunde(oder, Enums.Section.DIAGNOSE).contains(c));
		// The report info carries the age from Befunde (current year minus 1950 for a) and the
		// gender M.
		for (ReportInfo info : oder.getReports(Enums.Section.MIKROSKOPIE))
			if (info.getReportID().equals(a))
				assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1950 + " M", info.getAge() + " " + info.getGender());
		// UND still lists a under DIAGNOSE although its CK7 is in microscopy, so the AND condition
		// spans sections. b lacks CK7 and drops out. KOMMENTAR was not searched and stays empty.
		ReportSuchErgebnis und = sucheBefunde(true, SWPATHO2 + "Adenokarzinom", CK7);
		assertTrue(befunde(und, Enums.Section.DIAGNOSE).contains(a));
		assertFalse(befunde(und, Enums.Section.DIAGNOSE).contains(b));
		assertTrue(befunde(und, Enums.Section.KOMMENTAR).isEmpty());
		// A search without any concepts returns no reports.
		assertTrue(sucheBefunde(false).getReports().isEmpty());
	}

	@Test
	public void datenbankfehlerBrechenDieSuchenAb() {
		// With Diagnosen hidden, both searches must throw a RuntimeException instead of returning
		// empty results. fail raises an Error, which these catch blocks let through.
		SQLDBAccessTest.ohneTabellen(new Runnable() {
			public void run() {
				try {
					sucheBefunde(false, SWPATHO2 + "Adenokarzinom");
					fail("Befundsuche ohne die Tabelle Diagnosen");
				} catch (RuntimeException erwartet) {
				}
				try {
					new SimilarReportsSearch().findSimilarReports(a);
					fail("Suche nach aehnlichen Befunden ohne die Tabelle Diagnosen");
				} catch (RuntimeException erwartet) {
				}
			}
		}, "Diagnosen");
	}

	@Test
	public void verwandteKonzepteJeRelation() {
		// For IS_A the only parent of Adenokarzinom is Karzinom. HAS_LOCATION gives Lunge, and
		// findChildren lists the same link from the other side. There is no PHYSICAL_PART_OF
		// parent.
		assertEquals(Arrays.asList(SWPATHO2 + "Karzinom"),
				RelationCacheControll.findParents(Enums.Relation.IS_A, SWPATHO2 + "Adenokarzinom"));
		assertTrue(RelationCacheControll.findChildren(Enums.Relation.IS_A, SWPATHO2 + "Karzinom")
				.contains(SWPATHO2 + "Adenokarzinom"));
		assertEquals(Arrays.asList(SWPATHO2 + "Lunge"),
				RelationCacheControll.findParents(Enums.Relation.HAS_LOCATION, SWPATHO2 + "Adenokarzinom"));
		assertTrue(RelationCacheControll.findChildren(Enums.Relation.HAS_LOCATION, SWPATHO2 + "Lunge")
				.contains(SWPATHO2 + "Adenokarzinom"));
		assertTrue(RelationCacheControll.findParents(Enums.Relation.PHYSICAL_PART_OF, SWPATHO2 + "Adenokarzinom")
				.isEmpty());
	}

	@Test
	public void aehnlicheBefundeOhneDenBefundSelbstUndMitCache() throws Exception {
		// Similarity is emptied, so every row read below comes from this test's search.
		SQLDBAccess.execute("delete from Similarity");
		// A report compared with itself must score 1.0, within 0.0001.
		assertEquals(1.0f, SimilarReportsSearch.DOC_MATCHER.similarity(ReportFactory.get(a), ReportFactory.get(a))
				.getTotal(), 0.0001f);
		// The similar reports must include b, which shares Adenokarzinom, and must exclude a
		// itself and c.
		Collection<ReportInfo> aehnliche = new SimilarReportsSearch().findSimilarReports(a).getReports();
		List<String> ids = new ArrayList<String>();
		for (ReportInfo info : aehnliche)
			ids.add(info.getReportID());
		assertTrue(ids.contains(b));
		assertFalse(ids.contains(a));
		assertFalse(ids.contains(c));

		// Every stored concept pair must give exactly the stored value through SqlCache.get, and
		// at least one row must exist. A pair that was never compared, Lunge with Lymphom, must
		// not be cached.
		ResultSet rs = SQLDBAccess.query("select c1, c2, sim from Similarity");
		SqlCache cache = new SqlCache();
		int zeilen = 0;
		for (; rs.next(); zeilen++)
			assertEquals(rs.getFloat(3), cache.get(new Concept(JenaLib.getClassFromString(rs.getString(1))),
					new Concept(JenaLib.getClassFromString(rs.getString(2)))), 0.0f);
		assertTrue(zeilen > 0);
		assertFalse(cache.contains(new Concept(JenaLib.getClassFromString(SWPATHO2 + "Lunge")),
				new Concept(JenaLib.getClassFromString(SWPATHO2 + "Lymphom"))));
	}
}
