package services.suchen;

import gui.search.ReportInfo;

import java.util.Collection;
import java.util.Set;

import tools.Enums;

/**
 * Diese Schnittstelle bündelt die Ergebnisse der Befundbericht-Sucher. Objekte dieser Schnittstelle sollten nicht extern instanziert,
 * sondern im SuchService oder ähnlichem erzeugt werden.
 */
public interface ReportSuchErgebnis {

	/**
	 * Gibt die Gliederungspunkte zurück, für die Ergebnisse gefunden wurden.
	 * @return Eine Shallow Copy aktueller Werte. Nicht null, aber vielleicht leer.
	 */
	Collection<Enums.Section> getSections();

	/**
	 * Die Konfiguration, mit der der Suchservice nach Befundberichten gesucht hat. Nicht null!
	 * @return Ein aktuelles Objekt.
	 */
	ReportSuchKonfiguration getKonfiguration();

	/**
	 * Die Befundberichte, die im aktuellen Gliederungspunkt gefunden wurden.
	 * @param activeSection Ein aktuelles Objekt.
	 * @see #getSections()
	 * @return Die gefundenen Befundberichte des Gliederungspunkts.
	 */
	Set<ReportInfo> getReports(Enums.Section activeSection);
	/**
	 * Returns the reports of all sections in one set, without grouping by section.
	 */
	Set<ReportInfo> getReports();
	
}
