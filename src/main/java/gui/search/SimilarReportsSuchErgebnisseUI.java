/*
 * Adapts the column-based result table of ReportSuchErgebnisseUI to similar-report searches with
 * ten columns. Column 0 is taken from the base class, column 1 is the overall similarity and
 * columns 2 to 5 give the similarity of the first four Section constants. Body columns 6 to 9 show
 * base columns 1 to 4, while header 6 is blank and headers 7 to 9 show base headers 2 to 4.
 * Similarity values are shown as rounded percentages.
 */
package gui.search;

import com.jgoodies.forms.builder.PanelBuilder;

import javax.swing.JLabel;

import services.coordination.ServiceID;
import services.similarity.SimilarReportsSearch;
import services.suchen.ReportSuchErgebnis;

import tools.Enums;

/**
 * Ergebnis-Anzeige für SimilarReports
 */
public class SimilarReportsSuchErgebnisseUI extends ReportSuchErgebnisseUI {

    public SimilarReportsSuchErgebnisseUI(ReportSuchErgebnis ergebnis, SuchErgebnisUI parent) {
        super(ergebnis, parent);
    }

    @Override
    protected void addTabbedPane(PanelBuilder pb) {
        // Similar Reports do not have sections query matches, so there is no tabbed pane
    }

    @Override
    protected int width() {
        // Must agree with the cases in head and body: any column outside 0 to 9 throws
        // IllegalArgumentException.
        return 10;
    }

    protected String head(int col) {
        switch (col) {
            case 0:
                return super.head(col);
            case 1:
                return "Ähnlichkeit";
            case 2:
            case 3:
            case 4:
            case 5:
                // Shortens the section's display name to four characters plus a dot, for example
                // "Mikroskopie" becomes "Mikr.". A display name shorter than four characters would
                // make substring throw.
                return Enums.Section.values()[col-2].getDisplayName().substring(0,4) + ".";
            case 6:
                return "";
            case 7:
                return super.head(col-5);
            case 8:
                return super.head(col-5);
            case 9:
                return super.head(col-5);

        }
        throw new IllegalArgumentException();
    }

    protected JLabel body(int col, ReportInfo info) {
        switch (col) {
            case 0:
                return super.body(col, info);
            case 1:
                return createLabel(info.getSimilarity());
            case 2:
            case 3:
            case 4:
            case 5:
                return createLabel(info.getSimilarity(Enums.Section.values()[col - 2]));
            case 6:
                return super.body(col-5, info);
            case 7:
                return super.body(col-5, info);
            case 8:
                return super.body(col-5, info);
            case 9:
                return super.body(col-5, info);
        }
        throw new IllegalArgumentException();
    }

    protected String layoutstring() {
        // Holds ten content columns separated by gap columns, matching width(). The seventh, m:g,
        // is the only one that grows.
        return "3dlu,3dlu,c:m:n,5dlu,c:m,5dlu,c:m,5dlu,c:m,5dlu,c:m,5dlu,c:m,5dlu,m:g,5dlu,c:m,5dlu,c:m,5dlu,c:m,3dlu";
    }

    protected String createTitle(ReportSuchErgebnis param) {
        // The result passed in must be a SimilarReportsSearchResult, otherwise the cast throws
        // ClassCastException.
        SimilarReportsSearch.SimilarReportsSearchResult ergebnis = (SimilarReportsSearch.SimilarReportsSearchResult)param;
        String original = ergebnis.getOriginalReport().getReportID();
        return " Aehnliche Befunde zu [" + original + "] ";
    }

    protected String createSectionTitle(Enums.Section section) {
        return "";
    }

    protected ServiceID myServiceID() {
        return ServiceID.SHOW_SIMILAR_REPORTS;
    }

    private static JLabel createLabel(float f) {
        // A negative similarity is shown as "-". Otherwise it becomes a rounded percentage, for
        // example 0.876f gives Math.round(87.6) = 88, shown as "88%".
        if (f < 0.0f) return new JLabel("-");
        return new JLabel(Math.round(f*100) + "%");
    }
}
