/*
 * Builds the left-hand part of one concept search result: a scrollable list of matching concepts,
 * the report search options and a search button. Pressing the button shows progress, reads the
 * options, adds the concepts selected in the list and requests PERFORM_REPORT_SEARCH with the
 * owning SuchErgebnisUI as source. It also acts as the graph view's select listener, so a concept
 * picked in the graph is appended to the list.
 */
package gui.search;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import controll.MainControll;

import gui.suchen.graph.OntologySelectListener;
import gui.suchen.listeners.KonzeptSelectionListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import services.coordination.Parameter;
import services.coordination.ServiceID;
import services.suchen.FortschrittInfo;
import services.suchen.KonzeptSuchErgebnis;
import services.suchen.ReportSuchKonfiguration;

public class ReportSucheUI extends JPanel implements OntologySelectListener {

    private final KonzeptUI konzeptUI;
    private JScrollPane scrollPane;
    private KonzeptSuchErgebnis suchErgebnis;

    public ReportSucheUI(KonzeptSuchErgebnis suchErgebnis, final SuchErgebnisUI parent) {
        assert suchErgebnis != null;
        konzeptUI = new KonzeptUI(suchErgebnis);
        this.suchErgebnis = suchErgebnis;
        scrollPane = new JScrollPane(konzeptUI, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBorder(BorderFactory.createTitledBorder(" passende Konzepte: "));
        scrollPane.setOpaque(true);

        // There is one column. Row 1 grows with the concept list, and rows 3 and 5 hold the
        // options panel and the button at their minimum height.
        FormLayout layout = new FormLayout("f:p:g", "f:m:g,3dlu,m:n,1dlu,m:n");
        PanelBuilder pb = new PanelBuilder(layout, this);
        CellConstraints cellConstraints = new CellConstraints();
        pb.add(scrollPane, cellConstraints.xy(1, 1));
        final ReportSucheKonfigUI reportSucheKonfigUI = new ReportSucheKonfigUI();
        pb.add(reportSucheKonfigUI, cellConstraints.xy(1, 3));
        JButton button_reportsSuchen = new JButton("Befunde suchen");
        button_reportsSuchen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The progress indicator is switched on first. SuchErgebnisseUI switches it off
                // again at the end of each service it performs.
                MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS, new Parameter(null, new FortschrittInfo(true, "Konzepte Suchen")));
                ReportSuchKonfiguration konfiguration = reportSucheKonfigUI.getModel();
                Collection<String> selectedKonzepts = konzeptUI.getSelectedKonzepts();
                konfiguration.setConcepts(selectedKonzepts.toArray(new String[selectedKonzepts.size()]));
                // parent travels as the Parameter source. SuchErgebnisseUI casts the source of
                // report result services back to SuchErgebnisUI, so the results appear in this
                // same tab.
                MainControll.SERVICECOORDINATOR.requestService(ServiceID.PERFORM_REPORT_SEARCH, new Parameter(parent, konfiguration));
            }
        });
        pb.add(button_reportsSuchen, cellConstraints.xyw(1, 5, 1));
    }

    /**
     * SuchErgebnisUI registers itself here, so choosing a concept in the list centres the graph on
     * it.
     */
    public void setListener(KonzeptSelectionListener listener) {
        assert listener != null;
        konzeptUI.setListener(listener);
    }

    /**
     * Adds the selected concept to the list and sets the list again as the viewport view so the
     * scroll pane takes up the larger list. It then scrolls to the bottom of the list.
     */
    public void onOntologySelect(String url) {
        konzeptUI.addKonzept(url, true);
        scrollPane.setViewportView(scrollPane.getViewport().getView());
        JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
        verticalScrollBar.setValue(verticalScrollBar.getMaximum());
    }
}
