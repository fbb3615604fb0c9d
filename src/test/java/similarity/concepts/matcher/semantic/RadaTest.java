package similarity.concepts.matcher.semantic;

import static org.junit.Assert.*;

import io.JenaLib;

import org.junit.BeforeClass;
import org.junit.Test;

import similarity.ontology.Concept;
import tools.Enums;

import controll.JenaControll;

public class RadaTest {
	private static final String SWPATHO2 = Enums.Namespace.SWPATHO2.getURI();

	@BeforeClass
	public static void ladeOntologie() {
		// Runs once for the whole class, before any test calls sim().
		JenaControll.init();
	}

	/**
	 * Concept names are local names appended to the SWPATHO2 namespace URI, e.g. "Adenokarzinom".
	 */
	private static float sim(String k1, String k2) {
		return new Rada().calcSim(new Concept(JenaLib.getClassFromString(SWPATHO2 + k1)),
				new Concept(JenaLib.getClassFromString(SWPATHO2 + k2)));
	}

	/** Je weiter die Konzepte auseinander liegen und je flacher ihr gemeinsamer Oberbegriff, desto kleiner. */
	@Test
	public void fernereKonzepteSindWenigerAehnlich() {
		float geschwister = sim("Adenokarzinom", "Kleinzelliges_Karzinom"); // ueber Karzinom
		float neoplasmen = sim("Adenokarzinom", "B_Zell_Lymphom"); // ueber Neoplasma
		float wurzel = sim("Adenokarzinom", "Interstitielle_Pneumonie"); // nur ueber die Wurzel Disease_or_Syndrome
		// Comparisons are strict, so two equal similarities fail the test; the message shows both
		// values.
		assertTrue(geschwister + " > " + neoplasmen, geschwister > neoplasmen);
		assertTrue(neoplasmen + " > " + wurzel, neoplasmen > wurzel);
	}
}
