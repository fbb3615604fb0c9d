/*
 * Lets the user choose how search concepts are linked (Und or Oder) and which report sections to
 * search, then turns those widget states into a ReportSuchKonfiguration through getModel. On
 * construction Oder is selected and all four section checkboxes are ticked. ReportSucheUI reads
 * the model when its search button is pressed and adds the concepts itself.
 */
package gui.search;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import services.suchen.ReportSuchKonfiguration;

import tools.Enums;

public class ReportSucheKonfigUI extends JPanel {

    /**
     * Only the Und button is kept as a field: both radio buttons share one ButtonGroup, so its
     * selected state alone decides the linkage flag passed to the model.
     */
    private final JRadioButton radioButton_Und = new JRadioButton("Und");
    private final JCheckBox checkbox_Mikroskopie = new JCheckBox(Enums.Section.MIKROSKOPIE.getDisplayName());
    private final JCheckBox checkbox_Makroskopie = new JCheckBox(Enums.Section.MAKROSKOPIE.getDisplayName());
    private final JCheckBox checkbox_Kommentar = new JCheckBox(Enums.Section.KOMMENTAR.getDisplayName());
    private final JCheckBox checkbox_Diagnose = new JCheckBox(Enums.Section.DIAGNOSE.getDisplayName());

    public ReportSucheKonfigUI() {
        // Starts with only an empty row 1 and a content row 2. The appendRow calls below extend
        // this to rows 3 to 10, so components can sit at rows 2, 4, 6, 8 and 10. Grouping columns
        // 2 and 4 gives both content columns the same width.
        FormLayout layout = new FormLayout("3dlu,p:g,3dlu,p:g", "0dlu,p");
        layout.setColumnGroups(new int[][]{{2, 4}});
        PanelBuilder pb = new PanelBuilder(layout, this);

        JRadioButton radioButton_Oder = new JRadioButton("Oder");
        ButtonGroup bg = new ButtonGroup();
        bg.add(radioButton_Und);
        bg.add(radioButton_Oder);
        radioButton_Oder.setSelected(true);

        checkbox_Mikroskopie.setSelected(true);
        checkbox_Makroskopie.setSelected(true);
        checkbox_Kommentar.setSelected(true);
        checkbox_Diagnose.setSelected(true);

        CellConstraints cc = new CellConstraints();
        pb.addSeparator("Verknuepfung", cc.xyw(2, 2, 3));
        // Rows must exist before a component is placed in them, so each pair of appends comes
        // before the adds that use those rows.
        pb.appendRow("3dlu");
        pb.appendRow("p");
        pb.add(radioButton_Und, cc.xy(4, 4));
        pb.add(radioButton_Oder, cc.xy(2, 4));
        pb.appendRow("3dlu");
        pb.appendRow("p");
        pb.appendRow("1dlu");
        pb.appendRow("p");
        pb.appendRow("1dlu");
        pb.appendRow("p");
        pb.addSeparator("Sektionen", cc.xyw(2, 6, 3));
        pb.add(checkbox_Mikroskopie, cc.xy(2, 8));
        pb.add(checkbox_Makroskopie, cc.xy(4, 8));
        pb.add(checkbox_Kommentar, cc.xy(4, 10));
        pb.add(checkbox_Diagnose, cc.xy(2, 10));
    }

    /**
     * Collects the ticked sections in the fixed order Mikroskopie, Makroskopie, Kommentar,
     * Diagnose, and the list is empty if none is ticked. For example, with only Diagnose and
     * Kommentar ticked and Und chosen, the result is [KOMMENTAR, DIAGNOSE] with the flag true.
     */
    public ReportSuchKonfiguration getModel() {
        ArrayList<Enums.Section> arrayList = new ArrayList<Enums.Section>();
        if (checkbox_Mikroskopie.isSelected()) {
            arrayList.add(Enums.Section.MIKROSKOPIE);
        }
        if (checkbox_Makroskopie.isSelected()) {
            arrayList.add(Enums.Section.MAKROSKOPIE);
        }
        if (checkbox_Kommentar.isSelected()) {
            arrayList.add(Enums.Section.KOMMENTAR);
        }
        if (checkbox_Diagnose.isSelected()) {
            arrayList.add(Enums.Section.DIAGNOSE);
        }
        return new ReportSuchKonfiguration(arrayList, radioButton_Und.isSelected());
    }
}
