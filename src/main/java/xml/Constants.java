package xml;

/**
 * Die Bezeichnungen der Felder eines Falles und wo sie im Falldokument stehen.
 */
public class Constants {
	/** Die Abschnitte eines Berichts. */
	public final static String[] REPORT_DATA = { "Makroskopie", "Mikroskopie", "Kritischer_Bericht", "Kommentar" };

	public final static String[] CASE_DATA = { "Fall-ID", "Falldatum", "Einsender", "Befund-ID", "Befunddatum",
			"Erster Arzt", "Zweiter Arzt", "Dritter Arzt" };

	public final static String[] PATIENT_DATA = { "Patienten-ID", "Name des Patienten", "Geburtsjahr", "Geschlecht",
			"Kostenträger", "Eingangsnummer" };

	public final static String[] STATISTIC_DATA = { "Anzahl Befunde", "Anzahl Diagnosen" };

	/** Die Angaben der Qualitaetssicherung; die Leerzeichen trennen sie von den gleichnamigen Datenfeldern. */
	public final static String[] QUALITY_DATA = { "Patientennummer",
			"demografische Angaben (Name, Geburtsjahr, Geschlecht)", "Fallnummer", "Eingangsnummer ", "Falldatum ",
			"Einsender ", "Kostenträger ", "Befundnummer", "Befunddatum ", "befundende Ärzte (Arzt 1-3)",
			"Mikroskopische Beschreibung", "Makroskopische Beschreibung", "Kommentar", "Histopathologische Diagnose",
			"Schnellschnittdiagnose" };

	/**
	 * Gibt den XPath-Ausdruck des Textknotens zurueck, der den Wert des Feldes <code>label</code> im Falldokument
	 * haelt.
	 */
	public static String getQueryFromLabel(String label) {
		return "/case/field[@name='" + label + "']/text()";
	}
}
