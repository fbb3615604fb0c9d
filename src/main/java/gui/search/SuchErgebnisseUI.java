/*
 * Shows the results of concept searches as tabs and sends report search results to the right tab.
 * The constructor registers it as provider for three display services and shows an empty,
 * read-only editor pane until the first result arrives. A concept result opens a new tab, titled
 * with the search terms, holding a SuchErgebnisUI. Found and similar report results are handed to
 * the SuchErgebnisUI given as the parameter's source. Every call ends by switching the progress
 * indicator off.
 */
package gui.search;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import controll.MainControll;

import java.awt.Component;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;

import services.coordination.Parameter;
import services.coordination.ServiceID;
import services.coordination.ServiceProvider;
import services.suchen.FortschrittInfo;
import services.suchen.KonzeptSuchErgebnis;
import services.suchen.ReportSuchErgebnis;

/**
 * UI for displaying search results
 */
public class SuchErgebnisseUI extends JPanel implements ServiceProvider {

    private final JTabbedPane tabbedPane_suchErgebnisse = new JTabbedPane();
    private final JViewport viewport = new JViewport();

    public SuchErgebnisseUI() {
        // Registration happens in the constructor, so every instance becomes a provider for these
        // services.
        MainControll.SERVICECOORDINATOR.registerServiceProvider(this, ServiceID.SHOW_FOUND_ONTOLOGIES);
        MainControll.SERVICECOORDINATOR.registerServiceProvider(this, ServiceID.SHOW_FOUND_REPORTS);
        MainControll.SERVICECOORDINATOR.registerServiceProvider(this, ServiceID.SHOW_SIMILAR_REPORTS);
        FormLayout layout = new FormLayout(
                "f:p:g", // columns
                "f:p:g, 3dlu, p:n"); // rows
        PanelBuilder pb = new PanelBuilder(layout, this);
        JEditorPane editorPane = new JEditorPane();
        editorPane.setEditable(false);
        JScrollPane scrollPane_Blank = new JScrollPane();
        scrollPane_Blank.setViewportView(editorPane);
        viewport.setView(scrollPane_Blank);
        pb.add(viewport, new CellConstraints().xy(1, 1));
    }

    public void performService(ServiceID serviceID, Parameter parameter) {
        SuchErgebnisUI suchErgebnisUI;
        assert parameter != null;
        if (serviceID.equals(ServiceID.SHOW_FOUND_ONTOLOGIES)) {
            KonzeptSuchErgebnis suchErgebnis = (KonzeptSuchErgebnis) parameter.value;
            suchErgebnisUI = new SuchErgebnisUI(suchErgebnis);
            // Each concept search adds a new tab, selected at once. This class never removes tabs.
            Component add = tabbedPane_suchErgebnisse.add(suchErgebnis.getSuchBegriffe(), suchErgebnisUI);
            tabbedPane_suchErgebnisse.setSelectedComponent(add);
            // From the first result on, the tabbed pane replaces the blank placeholder in the
            // viewport.
            if (tabbedPane_suchErgebnisse.getTabCount() >= 1) {
                viewport.setView(tabbedPane_suchErgebnisse);
            }
        } else if (serviceID.equals(ServiceID.SHOW_FOUND_REPORTS)) {
            // The source must be the SuchErgebnisUI that asked for the search, which ReportSucheUI
            // passes as parent. Any other source makes the cast throw.
            ReportSuchErgebnis result = (ReportSuchErgebnis) parameter.value;
            ((SuchErgebnisUI) parameter.source).setFoundReportView(result);
        } else if (serviceID.equals(ServiceID.SHOW_SIMILAR_REPORTS)) {
            ReportSuchErgebnis result = (ReportSuchErgebnis) parameter.value;
            ((SuchErgebnisUI) parameter.source).setSimilarReportView(result);
        }
        // hide progress bar
        MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS, new Parameter(null, new FortschrittInfo(false)));
    }
}
