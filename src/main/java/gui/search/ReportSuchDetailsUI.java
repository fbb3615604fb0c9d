/*
 * Builds a panel of tabs, one for each relation kind, and each tab lists the concepts related to
 * one given concept. Subclasses are on the left and superclasses on the right, each with a search
 * button. The inner Details panel asks the relation cache for both lists, sorts them and lays them
 * out row by row. Each XButton writes its single concept into the search configuration it was
 * given. It then asks the service coordinator for a report search, passing the outer panel's
 * result view as parent.
 */
package gui.search;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import controll.MainControll;
import controll.RelationCacheControll;

import gui.suchen.graph.KonzeptModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import services.coordination.Parameter;
import services.coordination.ServiceID;
import services.suchen.ReportSuchKonfiguration;

import tools.Enums;
import tools.Tools;

/**
 * Zeigt zu dem in der Konstruktion an diese Klasse gemeldeten Konzept die
 * verwandten Konzepte an, je Relation in einem eigenen Tab, getrennt nach
 * Sub- und Superklassen. Zu jedem verwandten Konzept kann eine Befundsuche
 * gestartet werden.
 */
public class ReportSuchDetailsUI extends JPanel
{
  public class Details extends JPanel implements Callable<KonzeptModel>, Comparator<String>
  {
    private final String string;

    public Details(Enums.Relation rel, String string, ReportSuchKonfiguration konfiguration)
    {
      this.string = string;
      
      // je Seite: Label | Button
      FormLayout layout = new FormLayout("3dlu,3dlu,f:m:g,3dlu,f:m:n,5dlu,3dlu,f:m:g,3dlu,f:m:n,3dlu","f:m:n");
      // Grouping columns 3 and 8 gives both label columns the same width, so the subclass and
      // superclass halves stay aligned.
      layout.setColumnGroups(new int[][]{{3,8}});
      PanelBuilder pb = new PanelBuilder(layout, this);
      
      CellConstraints cc = new CellConstraints();
      
      pb.addSeparator("Subklassen", cc.xyw(2, 1, 4));
      pb.addSeparator("Superklassen", cc.xyw(7, 1, 4));
      pb.appendRow("2dlu");
      
      // Both lists are sorted in place below with this panel as comparator. It compares the full
      // URIs ignoring case, not the local names that are displayed.
      List<String> parents = RelationCacheControll.findParents(rel, string);
      List<String> children = RelationCacheControll.findChildren(rel, string);
      
      Collections.sort(parents, this);
      Collections.sort(children, this);

      // One gap row and one content row are appended for each entry of the longer list. With 3
      // children and 1 parent this adds rows 3 to 8, so content goes in rows 4, 6 and 8, and rows
      // 6 and 8 stay empty on the parent side.
      int max = Math.max(parents.size(), children.size());
      for (int i=1; i<=max; i++)
      {
        pb.appendRow("2dlu");
        pb.appendRow("m:n");
      }
      
      // This last growing row takes up the leftover height, so the entries stay at the top.
      pb.appendRow("f:m:g");
      
      // Row 4 is the first content row, after separator row 1, the 2dlu row 2 and the first gap
      // row 3. Steps of 2 skip the gap rows.
      int y = 4;
      for (String child : children)
      {
        pb.add(new JLabel(Tools.localName(child)), cc.xy(3, y));
        pb.add(new XButton(child, konfiguration), cc.xy(5, y));
        y += 2;
      }
      
      y = 4;
      for (String parent : parents)
      {
        pb.add(new JLabel(Tools.localName(parent)), cc.xy(8, y));
        pb.add(new XButton(parent, konfiguration), cc.xy(10, y));
      y += 2;
      }
    }

    /**
     * Builds a concept model for the concept this panel was created for.
     */
    @Override
    public KonzeptModel call() throws Exception
    {
      return new KonzeptModel(string);
    }

    @Override
    public int compare(String o1, String o2)
    {
      return o1.compareToIgnoreCase(o2);
    }
  
    public class XButton extends JButton implements ActionListener 
    {
      private final ReportSuchKonfiguration konfiguration;
      private final String konzept;
      
      public XButton(String konzept, ReportSuchKonfiguration konfiguration)
      {
        super("Befunde suchen");
        this.konfiguration = konfiguration;
        this.konzept = konzept;
        addActionListener(this);
      }
      
      /**
       * Die Reaktion auf das Druecken auf diesen Button ist die Anfrage,
       * die Befunde zu diesem Konzept nachzuschlagen. Dabei wird immer
       * nur ein einziges Konzept verwendet, nicht die ganze Suchanfrage.
       */
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // The same configuration object is handed to every button of one ReportSuchDetailsUI, so
        // this overwrites its concepts with just this one before the search is requested.
        konfiguration.setConcepts(konzept);
        MainControll.SERVICECOORDINATOR.requestService(ServiceID.PERFORM_REPORT_SEARCH,
            new Parameter(ReportSuchDetailsUI.this.parent, konfiguration));
      }
    }
  }
  /**
   * The result view sent as parent with each report search that an XButton requests.
   */
  private SuchErgebnisUI parent;

  public ReportSuchDetailsUI(String string, ReportSuchKonfiguration konfiguration, SuchErgebnisUI parent)
  {
    FormLayout layout = new FormLayout("f:m:g","f:m:g");
    PanelBuilder pb = new PanelBuilder(layout, this);
    this.parent = parent;
    
    JTabbedPane tabbedPane = new JTabbedPane();
    
    // Each relation value gets one tab, and each Details panel sits in a scroll pane so long lists
    // can scroll.
    for (Enums.Relation relation : Enums.Relation.values())
    {
      tabbedPane.add(relation.getDisplayName(), new JScrollPane(new Details(relation, string, konfiguration)));
    }
    
    pb.add(tabbedPane, new CellConstraints().xy(1, 1));
  }
}
