package services.coordination;

/**
 * Aufzaehlung aller Moeglichen Funktionen, die Objekte bieten und die andere
 * Objekte nutzen koennen. Objekte, die {@link ServiceProvider} implementieren
 * koennen sich innerhalb des Programms registrieren. <br/>
 * ZB: SHOW_PROGRESS -> Objekte die den Fortschritt einer (Such-) Funktion
 * anzeigen koennen melden sich als Dienstanbieter fuer diese Dienstleistung. In
 * der entsprechenden Methode der GUI-Komponente muss festgelegt werden an wen
 * Anfragen gehen solle / koennen.
 * 
 * @see ServiceProvider
 * 
 */
public enum ServiceID {
    // GUI-Elemente
    /**
     * (Haupt)ui zum Anzeigen von Testergebnissen.
     */
    SHOW_UI_TESTS,
    /**
     * ui zum Erzeugen von Instanzen.
     */
    SHOW_UI_GENERATE_INSTANCE,
    /**
     * ui zum Anzeigen eines Ausfuehrens entsprechender Datenbankabfragen.
     */
    SHOW_UI_TEST_QUERY,
    /**
     * ui zum Beauftragen einer Suche.
     */
    SHOW_UI_SEARCH,
    /**
     * ui zum Anzeigen von Reports (Befunden).
     */
    SHOW_UI_REPORT,
    /**
     * ui zum Anzeigen von Statistiken.
     */
    SHOW_UI_STATISTIK,
    /**
     * ui zum Parsen/Entparsen von XML.
     */
    SHOW_UI_PARSE_XML,
    /**
     * ui zum Darstellen von Graphen.
     */
    SHOW_UI_NETGRAPH,

    // Sonstige
    /**
     * Anzeigen eines Fortschritts von der GUI-Funktion
     */
    SHOW_PROGRESS,
    /**
     * Anzeigen der gefundenen Ontologien
     * 
     * @see services.suchen.OntologieFundErgebnis#getOntologien()
     */
    SHOW_FOUND_ONTOLOGIES,
    /**
     * Anzeigen der gefunden Reports.
     * 
     * @see services.suchen.ReportSuchErgebnis#getReports()
     */
    SHOW_FOUND_REPORTS,
    /**
     * Anzeigen der Reports, die aehnlich zum originalReport sind.
     * 
     * @see services.similarity.SimilarReportsSearch.SimilarReportsSearchResult#getOriginalReport()
     */
    SHOW_SIMILAR_REPORTS,
    /**
     * Ausfuehren einer Suche in der Ontologie.
     */
    RUN_ONTOLOGY_SEARCH,
    /**
     * Durchsuchen der Reports mit bestimmten Konzepten einer Ontologie.
     */
    PERFORM_REPORT_SEARCH,
    /**
     * Durchsuchen der vorhandenen Reports nach aehnlichen Berichten.
     */
    PERFORM_SIMILARITY_SEARCH,
    /**
     * loeschen aller Individuals des uebergebenen Befundes (als String)
     * in der Form xml = <i>number</i>
     */
    PERFORM_DELETE_INDIVIDUALS
}
