/*
 * Builds the search editor: a field for search terms, three radio buttons for how a concept must
 * match the terms, a "Konzepte suchen" button, and the results area below. The button is enabled
 * only while the field holds non-blank text. Pressing it shows progress and requests
 * RUN_ONTOLOGY_SEARCH with an OntologieSuchKonfiguration made from the text and the chosen
 * Suchmodus. The results area registers itself as a service provider when it is built, so it can
 * display results sent to those services. Once the panel is shown inside a root pane, the button
 * becomes the default button, so Enter starts the search.
 */
package gui.search;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import controll.MainControll;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import services.coordination.Parameter;
import services.coordination.ServiceID;
import services.suchen.FortschrittInfo;
import services.suchen.OntologieSuchKonfiguration;
import services.suchen.SuchService;

public class SuchEditorUI extends JPanel {

    private final JTextField textField_Suchbegriffe = new JTextField(30);
    private final JButton button_Suchen = new JButton();
    private final ButtonGroup buttonGroup_BegriffsVerknuepfung = new ButtonGroup();
    /**
     * Creating this SuchErgebnisseUI registers it with the service coordinator for the result
     * display services, so each editor adds one more registered provider.
     */
    private final SuchErgebnisseUI erfolgteSuchenUI = new SuchErgebnisseUI();

    public SuchEditorUI() {
        init();
    }

    private void init() {
        // The enabled state is recomputed on every key release: empty or whitespace-only text
        // disables the button.
        textField_Suchbegriffe.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                button_Suchen.setEnabled(textField_Suchbegriffe.getText().trim().length() > 0);
            }
        });
        textField_Suchbegriffe.requestFocus();

        // Starts disabled because the field starts empty.
        button_Suchen.setEnabled(false);
        button_Suchen.setText("Konzepte suchen");
        button_Suchen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String sucheBegriffe = textField_Suchbegriffe.getText();
                // Whitespace-only input returns before anything happens, so no progress indicator
                // is shown and no search is requested.
                if (sucheBegriffe == null || sucheBegriffe.trim().length() == 0) return;
                // show progress bar
                MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS, new Parameter(null, new FortschrittInfo(true, "Suche")));

                // The selected button's action command holds a Suchmodus name, so valueOf maps it
                // back. For example, "allen Begriffen" carries "UND", which gives Suchmodus.UND.
                // This relies on Suchmodus.toString() returning the constant name. getSelection is
                // non-null because one button is selected from construction on.
                String modusAlsString = buttonGroup_BegriffsVerknuepfung.getSelection().getActionCommand();
                SuchService.Suchmodus suchmodus = SuchService.Suchmodus.valueOf(modusAlsString);
                OntologieSuchKonfiguration suchKonfiguration = new OntologieSuchKonfiguration(sucheBegriffe, suchmodus);
                MainControll.SERVICECOORDINATOR.requestService(ServiceID.RUN_ONTOLOGY_SEARCH, new Parameter(null, suchKonfiguration));
            }
        });


        // suchkonfiguration
        JRadioButton radioButton_Wortlaut = new JRadioButton("genauem Wortlaut");
        JRadioButton radioButton_alle = new JRadioButton("allen Begriffen");
        JRadioButton radioButton_eins = new JRadioButton("mind. 1 Begriff");
        radioButton_eins.setBorder(Borders.EMPTY_BORDER);
        radioButton_alle.setBorder(Borders.EMPTY_BORDER);
        radioButton_Wortlaut.setBorder(Borders.EMPTY_BORDER);
        radioButton_Wortlaut.setActionCommand(SuchService.Suchmodus.GENAU.toString());
        radioButton_alle.setActionCommand(SuchService.Suchmodus.UND.toString());
        radioButton_eins.setActionCommand(SuchService.Suchmodus.ODER.toString());
        buttonGroup_BegriffsVerknuepfung.add(radioButton_alle);
        buttonGroup_BegriffsVerknuepfung.add(radioButton_eins);
        buttonGroup_BegriffsVerknuepfung.add(radioButton_Wortlaut);
        radioButton_eins.setSelected(true);

        DefaultBoundedRangeModel boundedRangeModel = new DefaultBoundedRangeModel(0, 0, 0, 10);
        boundedRangeModel.setValueIsAdjusting(true);
        Dictionary<Integer, JLabel> dic = new Hashtable<Integer, JLabel>();
        dic.put(0, new JLabel("genau"));
        dic.put(5, new JLabel("mittel"));
        dic.put(10, new JLabel("unscharf"));
        // Sets a fixed minimum and preferred size for the results area. Its layout row is f:p:g,
        // so it can still grow with the panel.
        erfolgteSuchenUI.setMinimumSize(new Dimension(400, 21));
        erfolgteSuchenUI.setPreferredSize(new Dimension(400, 21));

        // form layout und placement
        FormLayout formLayout = new FormLayout(
                "5dlu," + // padding links
                "l:p:n," + // Suchbegriffe:
                "5dlu," + // padding links von textfeld
                "l:p:n," + // suchbegriffe
                "3dlu," + // padding
                "l:p:n," +
                "3dlu," +
                "l:p:n," +
                "3dlu," +
                "r:p:g," +
                "5dlu," +
                "l:p:n," +
                "5dlu," +
                "f:p:n," + // button
                "5dlu",

                // row definitions
                "5dlu," +
                "f:p:n, " + // Suchbegriffe
                "3dlu, " + // padding
                "f:p:n," + // modus
                "5dlu, " +
                "f:p:n, " +
                "5dlu, " +
                "f:p:g, " + // ergebnisse
                "3dlu");

        // Columns 4, 6 and 8 hold the three radio buttons. Grouping them gives them equal widths
        // so the buttons line up evenly.
        formLayout.setColumnGroups(new int[][]{{4, 6, 8}});
        PanelBuilder pb = new PanelBuilder(formLayout, this);
        // The DLU4 border is set first so it can be read back below and wrapped in a centred
        // titled border. The second setBorder replaces it, so it survives only as the inner part
        // of outerBorder, padded by 8 pixels left and right.
        pb.setBorder(Borders.DLU4_BORDER);
        CompoundBorder outerBorder = BorderFactory.createCompoundBorder(
                pb.getPanel().getBorder(),
                BorderFactory.createTitledBorder(
                        BorderFactory.createCompoundBorder(
                                BorderFactory.createEmptyBorder(2, 0, 0, 0),
                                UIManager.getBorder("TitledBorder.border")), " Befundsuche ",
                        TitledBorder.CENTER, TitledBorder.TOP));
        pb.setBorder(BorderFactory.createCompoundBorder(outerBorder, BorderFactory.createEmptyBorder(0, 8, 0, 8)));
        CellConstraints cc = new CellConstraints();
        // eingaben
        pb.addLabel("Suchbegriffe:", cc.xy(2, 2));
        // The text field spans columns 4 to 12 and the button sits in column 14. The separator
        // spans the full width (columns 1 to 15) and the results cover columns 2 to 14.
        pb.add(textField_Suchbegriffe, cc.xyw(4, 2, 9));
        pb.add(button_Suchen, cc.xy(14, 2));
        pb.addLabel("Konzept passt zu:", cc.xy(2, 4));
        pb.add(radioButton_eins, cc.xy(4, 4, CellConstraints.LEFT, CellConstraints.CENTER));
        pb.add(radioButton_alle, cc.xy(6, 4, CellConstraints.LEFT, CellConstraints.CENTER));
        pb.add(radioButton_Wortlaut, cc.xy(8, 4, CellConstraints.LEFT, CellConstraints.CENTER));
        // ergebnisse
        pb.addSeparator("Ergebnisse", cc.xyw(1, 6, 15));
        pb.add(erfolgteSuchenUI, cc.xyw(2, 8, 13));
    }

    /**
     * When the panel is shown it makes the search button the root pane's default button, but only
     * if the panel is already in a root pane. Focus is requested after every call, including when
     * hiding.
     */
    public void setVisible(boolean aFlag) {
        if (aFlag) {
            if (getRootPane() != null && getRootPane().getDefaultButton() != button_Suchen) {
                getRootPane().setDefaultButton(button_Suchen);
            }
        }
        super.setVisible(aFlag);
        textField_Suchbegriffe.requestFocus();
    }
}
