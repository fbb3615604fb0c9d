/*
 * Answers PERFORM_SIMILARITY_SEARCH requests by comparing one report with every report in the
 * database. Each comparison goes through DOC_MATCHER, which weights sections and looks up concept
 * similarities through an SQL-backed cache. Reports whose total reaches MIN_SIMILARITY, other than
 * the report itself, are gathered as ReportInfo objects. These are wrapped in a
 * SimilarReportsSearchResult and sent to the SHOW_SIMILAR_REPORTS provider. A progress indicator
 * is switched on before the search and off after it.
 */
package services.similarity;

import controll.MainControll;

import gui.search.ReportInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import services.coordination.Parameter;
import services.coordination.ServiceID;
import services.coordination.ServiceProvider;
import services.suchen.FortschrittInfo;
import services.suchen.ReportSuchErgebnis;
import services.suchen.ReportSuchKonfiguration;

import similarity.concepts.Engine;
import similarity.concepts.matcher.util.CachedMatcher;
import similarity.documents.Matcher;
import similarity.documents.PairingMatcher;
import similarity.documents.Result;

import tools.Enums;

/**
 * Sucht zu einem Befund alle aehnlichen Befunde.
 */
public class SimilarReportsSearch implements ServiceProvider {

    /**
     * Inclusive threshold: a total of exactly 0.5 counts as similar.
     */
    public static final float MIN_SIMILARITY = 0.5f;
    /**
     * Passed to CachedMatcher together with the SqlCache.
     */
    public static final boolean FILL_CACHE = true;
    public static final Map<Enums.Section, Float> WEIGHTING;

    static {
        // Per-section weights handed to PairingMatcher: diagnosis 5, macroscopy and microscopy 3
        // each, comment 1.
        WEIGHTING = new EnumMap<Enums.Section, Float>(Enums.Section.class);
        WEIGHTING.put(Enums.Section.DIAGNOSE, 5.0f);
        WEIGHTING.put(Enums.Section.MAKROSKOPIE, 3.0f);
        WEIGHTING.put(Enums.Section.MIKROSKOPIE, 3.0f);
        WEIGHTING.put(Enums.Section.KOMMENTAR, 1.0f);
    }
    /**
     * Aehnlichkeits-Matcher bzw. Analyser: {@link Matcher}.
     * Cache: {@link SqlCache}.
     */
    public static final Matcher<Enums.Section> DOC_MATCHER =
            new PairingMatcher<Enums.Section>(new Engine(
            new CachedMatcher(new SqlCache(),
                    Engine.DEFAULT_MATCHER, FILL_CACHE)), WEIGHTING);

    /**
     * The search runs on its own thread so the requesting caller is not blocked. param.value must
     * hold the report id as a String, and param.source is passed on unchanged to the result
     * request.
     */
    public void performService(final ServiceID service, final Parameter param) {
        assert service == ServiceID.PERFORM_SIMILARITY_SEARCH;
        new Thread(new Runnable() {

            public void run() { //param.value == String ReportID
                MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS,
                        new Parameter(null, new FortschrittInfo(true, "Suche")));
                try {
                    MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_SIMILAR_REPORTS,
                            new Parameter(param.source, findSimilarReports((String)param.value)));
                } finally {
                    // Placed in finally so the progress indicator is switched off even if the
                    // search throws.
                    MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS,
                            new Parameter(null, new FortschrittInfo(false)));
                }
            }
        }).start();
    }

    public ReportSuchErgebnis findSimilarReports(final String reportID) {
        return findSimilarReports(ReportFactory.get(reportID));
    }

    /**
     * ReportFactory.getAll also yields the report under test, so it is compared with itself.
     * equals(Report) matches on id and drops it, and the assertion expects its total to be 1.0.
     */
    public ReportSuchErgebnis findSimilarReports(final Report report) {
        final Set<ReportInfo> similars = new HashSet<ReportInfo>();
        for (Report r : ReportFactory.getAll()) {
            Result<Enums.Section> sim = DOC_MATCHER.similarity(report, r);
            assert !report.equals(r) || sim.getTotal() == 1.0f;
            // ReportInfo is read from the database only for reports that pass the threshold.
            if (sim.getTotal() >= MIN_SIMILARITY && !report.equals(r)) {
                // der uebergebene Report darf nicht zu den aehnlichen gehoeren
                final ReportInfo info = r.getReportInfo();
                info.setSimResult(sim);
                similars.add(info);
            }
        }
        // The original report's info is queried once more here for the result.
        return new SimilarReportsSearchResult(report.getReportInfo(), similars);
    }

    public static class SimilarReportsSearchResult implements ReportSuchErgebnis {

        private final ReportInfo report;
        private final Set<ReportInfo> similars;
        private final ReportSuchKonfiguration conf;

        public SimilarReportsSearchResult(ReportInfo report, Set<ReportInfo> similars) {
            this.report = report;
            this.similars = similars;
            // getSections is called from the constructor, so the configuration always covers only
            // KOMMENTAR; the sort mode is by similarity.
            this.conf = new ReportSuchKonfiguration(getSections(), false);
            conf.setSortiermodus(ReportSuchKonfiguration.Sortiermodus.NACH_AEHNLICHKEIT);
            conf.setConcepts();
        }

        public Collection<Enums.Section> getSections() {
            return Collections.singleton(Enums.Section.KOMMENTAR);
        }

        public ReportSuchKonfiguration getKonfiguration() {
            return conf;
        }

        /**
         * Liefert alle gefundenen {@link Report}s.
         * Der section-Parameter wird ignoriert.
         * 
         * @param section wird nicht ausgewertet.
         * @return Alle {@link Report}s die aehnlich zu dem uebergebenen Report sind.
         */
        public Set<ReportInfo> getReports(final Enums.Section section) {
            // Every section gets the same full set.
            return getReports();
        }

        /**
         * Liefert alle gefundenen {@link Report}s.
         * 
         * @return  Alle {@link Report}s die aehnlich zu dem uebergebenen Report sind.
         */
        public Set<ReportInfo> getReports() {
            return similars;
        }

        /**
         * Liefert die ReportInfo des Befundes, mit dem verglichen wurde.
         * 
         * @return Der Report, mit dem verglichen wurde.
         */
        public ReportInfo getOriginalReport() {
            return report;
        }
    }

}
