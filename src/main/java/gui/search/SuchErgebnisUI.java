/*
 * Builds one tab of search results: on the left a ReportSucheUI with the matching concepts and
 * report search controls, on the right a viewport. The viewport switches between the concept graph
 * and report result tables. Concepts picked in the graph go to ReportSucheUI's list. Concepts
 * chosen in that list come back here, and the graph is centred on them, switching the viewport
 * back to the graph if a result table was showing.
 */
package gui.search;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gui.suchen.graph.GrafischeSucheUI;
import gui.suchen.listeners.KonzeptSelectionListener;

import javax.swing.JPanel;
import javax.swing.JViewport;

import services.suchen.KonzeptSuchErgebnis;
import services.suchen.ReportSuchErgebnis;

public class SuchErgebnisUI extends JPanel implements KonzeptSelectionListener {

    private final GrafischeSucheUI grafischeSucheUI = new GrafischeSucheUI();
    private final JViewport view = new JViewport();

    public SuchErgebnisUI(KonzeptSuchErgebnis suchErgebnis) {
        assert suchErgebnis != null;
        ReportSucheUI reportSucheUI = new ReportSucheUI(suchErgebnis, this);
        reportSucheUI.setListener(this);
        grafischeSucheUI.setSelectListener(reportSucheUI);

        // The left column is at least 150dlu wide, or wider if its preferred width needs it. The
        // third column takes the remaining space.
        FormLayout layout = new FormLayout(
                "f:max(p;150dlu):n, 5dlu, f:m:g, 5dlu", // columns
                "5dlu, f:m:g"); // rows
        PanelBuilder pb = new PanelBuilder(layout, this);
        pb.add(reportSucheUI, new CellConstraints().xy(1, 2));
        view.setView(grafischeSucheUI);
        pb.add(view, new CellConstraints().xy(3, 2));
    }

    public void onConceptChosen(String externalForm) {
        // A null concept is ignored and leaves the current view unchanged.
        if (externalForm != null) {
            if (view.getView() != grafischeSucheUI) {
                view.setView(grafischeSucheUI);
            }
            grafischeSucheUI.center(externalForm);
        }
    }

    /**
     * Each call builds a new result panel and replaces the current view. The graph stays in its
     * field so onConceptChosen can bring it back.
     */
    public void setFoundReportView(ReportSuchErgebnis param) {
        view.setView(new ReportSuchErgebnisseUI(param, this));
    }

    public void setSimilarReportView(ReportSuchErgebnis param) {
        view.setView(new SimilarReportsSuchErgebnisseUI(param, this));
    }
}
