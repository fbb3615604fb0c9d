/*
 * Shows the reports found by a report search. The top part is a scrollable summary with a
 * sort-mode chooser and, for each section of the result, a table of reports sorted by the
 * configured mode. Below it is one tab per searched concept, holding a ReportSuchDetailsUI for
 * related concepts. Changing the sort mode stores it in the result's configuration and requests
 * the service named by myServiceID again, so the reordering comes from that request rather than
 * from changing this panel in place. The protected hooks width, head, body, layoutstring and
 * myServiceID define the table and the service, and they must agree with each other.
 */
package gui.search;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import controll.MainControll;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import services.coordination.Parameter;
import services.coordination.ServiceID;
import services.suchen.ReportSuchErgebnis;
import services.suchen.ReportSuchKonfiguration;

import tools.Enums;
import tools.Tools;

/**
 * Stellt die gefundenen Befunde einer Befundsuche je Abschnitt tabellarisch dar
 * und bietet darunter die Suche in verwandten Konzepten an.
 */
public class ReportSuchErgebnisseUI extends JPanel implements ActionListener 
{
  /**
   * Bold header font, derived once from the first header label and then shared by all instances.
   */
  private static Font headFont;
  /**
   * Orders reports by the key that belongs to the sort mode. Similarity keys are negated so that
   * higher similarity comes first.
   */
  public class ReportSorter implements Comparator<ReportInfo>
  {
    private final ReportSuchKonfiguration.Sortiermodus sortiermodus;

    public ReportSorter(ReportSuchKonfiguration.Sortiermodus sortiermodus)
    {
      this.sortiermodus = sortiermodus;
    }
    @Override
    public int compare(ReportInfo o1, ReportInfo o2)
    {
      Comparable co1 = extract(o1);
      Comparable co2 = extract(o2);
      
      return co1.compareTo(co2);
    }

    private Comparable extract(ReportInfo o1)
    {
      switch (sortiermodus)
      {
        case NACH_AEHNLICHKEIT:
          // Negating sorts in descending order: similarities 0.9 and 0.4 become -0.9 and -0.4, so
          // 0.9 comes first. A missing section value is negative infinity, which becomes positive
          // infinity here, so such reports sort last.
          return -o1.getSimilarity();
        case NACH_AEHNLICHKEIT_MIKR:
          return -o1.getSimilarity(Enums.Section.MIKROSKOPIE);
        case NACH_AEHNLICHKEIT_MAKR:
          return -o1.getSimilarity(Enums.Section.MAKROSKOPIE);
        case NACH_AEHNLICHKEIT_DIAG:
          return -o1.getSimilarity(Enums.Section.DIAGNOSE);
        case NACH_AEHNLICHKEIT_KOMM:
          return -o1.getSimilarity(Enums.Section.KOMMENTAR);
        case NACH_ID:
          // ID, age and gender sort in ascending natural order.
          return o1.getReportID();
        case NACH_ALTER:
          return o1.getAge();
        case NACH_GESCHLECHT:
          return o1.getGender();
        default:
          return null;
      }
    }
    
  }

  private final ReportSuchErgebnis param;
  private static final Cursor HANDCURSOR = new Cursor(Cursor.HAND_CURSOR);
  private final SuchErgebnisUI parent;
  
  public ReportSuchErgebnisseUI(ReportSuchErgebnis param, SuchErgebnisUI parent)
  {
    this.param = param;
    this.parent = parent;
    
    // One column and one row at first; addTabbedPane later appends gap row 2 and tab row 3.
    FormLayout layout = new FormLayout("f:m:g","f:m:g");
    PanelBuilder pb = new PanelBuilder(layout, this);
    
    addOverviewPane(pb);
    addTabbedPane(pb);
    
    setBackground(UIManager.getColor("Label.background").brighter());
    setOpaque(true);
    
    setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
  }
  
  /**
   * Legt fest, wie viele Spalten je Befund dargestellt werden.
   */
  protected int width()
  {
    // Must match the cases in head and body and the number of content columns in layoutstring. The
    // five table columns map to grid columns 3, 5, 7, 9 and 11.
    return 5;
  }
  
  /**
   * Returns the header text for table column col, which ranges from 0 to width() - 1.
   */
  protected String head(int col)
  {
    switch (col)
    {
      case 0: return "Befund-ID";
      case 1: return "Textstelle";
      case 2: return "Alter";
      case 3: return "Geschlecht";
      case 4: return "Aehnliche Befunde";
    }
    assert false /* illegale Spaltennummer */;
    return null;
  }

  /**
   * Builds the cell for column col of one report. Columns 0 and 4 are clickable labels that
   * request a service.
   */
  protected JLabel body(int col, ReportInfo reportInfo)
  {
    switch (col)
    {
      case 0: 
        // The report view request passes no parent, while the similarity search in column 4 passes
        // this view's parent.
        return createActionLabel(reportInfo.getReportID(), ServiceID.SHOW_UI_REPORT,
            new Parameter(null, reportInfo.getReportID()));
      case 1: 
        return new JLabel(reportInfo.getTextChunk());
      case 2:
        return new JLabel(String.valueOf(reportInfo.getAge()));
      case 3:
        return new JLabel(reportInfo.getGender());
      case 4:
        return createActionLabel("suchen", ServiceID.PERFORM_SIMILARITY_SEARCH,
            new Parameter(parent, reportInfo.getReportID()));
    }
    assert false /* illegale Spaltennummer */;
    return null;
  }
  
  /**
   * Legt das Gitter fest, das die Gliederung dieses Moduls beschreibt.
   */
  protected String layoutstring()
  {
    // Twelve grid columns: table cells sit in odd columns 3 to 11, with 5dlu gaps between them and
    // 3dlu margins. Only column 5, the text passage, grows.
    return "3dlu,3dlu,c:m:n,5dlu,m:g,5dlu,c:m,5dlu,c:m,5dlu,c:m,3dlu";
  }

  protected void addOverviewPane(PanelBuilder pb)
  {
    JPanel overview = createSummary(param);
    overview.setBackground(getBackground().brighter());
    overview.setOpaque(true);
    JScrollPane scrollPane = new JScrollPane(overview);
    scrollPane.setBackground(UIManager.getColor("Label.background").brighter());
    scrollPane.setOpaque(true);
    // The border title lists the searched concepts; see createTitle.
    scrollPane.setBorder(BorderFactory.createTitledBorder(createTitle(param)));
    pb.add(scrollPane, new CellConstraints().xyw(1, 1, 1));
  }

  /**
   * Fuegt fuer jedes Konzept der Suchanfrage einen Tab hinzu, in dem
   * die verwandten Konzepte durchsucht werden koennen.
   */
  protected void addTabbedPane(PanelBuilder pb)
  {
    JTabbedPane tabbedPane = new JTabbedPane();
    tabbedPane.setBorder(BorderFactory.createTitledBorder("Fundstellen in verwandten Konzepten suchen"));
    for (String konzept : param.getKonfiguration().getKonzepte())
    {
      tabbedPane.add(Tools.localName(konzept), new ReportSuchDetailsUI(konzept, 
          param.getKonfiguration(), parent));
    }
    pb.appendRow("3dlu");
    // The weight 0.3, set against the overview row's default grow weight, gives the tabs the
    // smaller share of any extra height.
    pb.appendRow("f:m:g(0.3)");
    pb.add(tabbedPane, new CellConstraints().xywh(1, 3, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
  }
  
  private JPanel createSummary(ReportSuchErgebnis param)
  {
    FormLayout layout = new FormLayout(layoutstring(), "3dlu");
    PanelBuilder pb = new PanelBuilder(layout);

    CellConstraints cc = new CellConstraints();
    // y must always equal the current row count. Every appendRow below is followed by y++, so each
    // component lands in the row just appended.
    int y = 1;
    pb.appendRow("m");
    
    y++;
    pb.addLabel("Sortieren nach", cc.xyw(3, y, 1));
    JComboBox comboBox = new JComboBox<ReportSuchKonfiguration.Sortiermodus>(ReportSuchKonfiguration.Sortiermodus.values());
    // The selection is set and the similarity modes are removed before the listener is added, so
    // neither step triggers a service request.
    comboBox.setSelectedItem(param.getKonfiguration().getSortiermodus());
    pb.add(comboBox, cc.xywh(5, y, width(), 1, CellConstraints.LEFT, CellConstraints.DEFAULT));
    // Similarity sort modes are kept only when this view's service is SHOW_SIMILAR_REPORTS; with
    // the base myServiceID all five are removed.
    if (!myServiceID().equals(ServiceID.SHOW_SIMILAR_REPORTS))
    {
      comboBox.removeItem(ReportSuchKonfiguration.Sortiermodus.NACH_AEHNLICHKEIT);
      comboBox.removeItem(ReportSuchKonfiguration.Sortiermodus.NACH_AEHNLICHKEIT_MIKR);
      comboBox.removeItem(ReportSuchKonfiguration.Sortiermodus.NACH_AEHNLICHKEIT_MAKR);
      comboBox.removeItem(ReportSuchKonfiguration.Sortiermodus.NACH_AEHNLICHKEIT_DIAG);
      comboBox.removeItem(ReportSuchKonfiguration.Sortiermodus.NACH_AEHNLICHKEIT_KOMM);
    }
    comboBox.addActionListener(this);
    
    for (Enums.Section section : param.getSections())
    {
      pb.appendUnrelatedComponentsGapRow();
      y++;
      pb.appendRow("m");
      String s = createSectionTitle(section);
      y++;
      // The separator starts at column 2 and spans 2 * width() columns, so it covers columns 2 to
      // 11, the whole table.
      pb.addSeparator(s, cc.xyw(2, y, 2 * width()));

      pb.appendRow("3dlu");
      y++;
      
      // Sorting a copy leaves the section's report collection in the result unchanged.
      List<ReportInfo> reports = new ArrayList<ReportInfo>(param.getReports(section));
      Collections.sort(reports, new ReportSorter(param.getKonfiguration().getSortiermodus()));
      // Gibt es wenigstens einen Befund in diesem Abschnitt?
      if (reports.size() > 0)
      {
        // -> erzeuge Labels fuer Tabellenkopf
        pb.appendRow("m");
        y++;
        
        int x = 3;
        for (int i=0; i<width(); i++)
        {
          JLabel headlabel = new JLabel(head(i));
          if (headFont==null) headFont = headlabel.getFont().deriveFont(Font.BOLD);
          headlabel.setFont(headFont);
          pb.add(headlabel, cc.xy(x, y));
          x += 2;
        }
        
        pb.appendRow("4dlu");
        y++;
        
        for (ReportInfo reportInfo : reports)
        {
          pb.appendRow("m");
          y++;
          
          // Befunde darstellen
          for (int i=0; i<width(); i++)
          {
            // Table column i goes to grid column 3 + 2 * i, skipping the gap columns; column 4
            // lands in grid column 11.
            pb.add(body(i, reportInfo), cc.xy(3 + 2 * i, y));
          }
          
          pb.appendRow("3dlu");
          y++;
        }
        
      } else
      {
        pb.appendRow("m");
        y++;
        // The message spans seven grid columns, from 3 to 9.
        pb.addLabel("Keine Fundstellen.", cc.xyw(3, y, 7));
        pb.appendRow("3dlu");
        y++;
      }
    }
    
    comboBox.requestFocusInWindow();
    
    return pb.getPanel();
  }

  protected String createTitle(ReportSuchErgebnis param)
  {
    StringBuilder builder = new StringBuilder();
    String[] konzepte = param.getKonfiguration().getKonzepte();
    // i counts concepts from 1 so that no joiner follows the last one. For concepts A, B, C with
    // AND linking the title reads "Fundstellen fuer A und B und C:".
    int i = 1;
    int size = konzepte.length;
    for (String konzept : konzepte)
    {
      builder.append(Tools.localName(konzept));
      if (i < size)
      {
        builder.append(param.getKonfiguration().isUndVerknuepft() ? " und " : " oder ");
      }
      i++;
    }
    
    return "Fundstellen fuer " + builder + ":";
  }
  

  protected String createSectionTitle(Enums.Section section)
  {
    return "in " + section.getDisplayName();
  }

  /**
   * Erzeugt ein anklickbares Label, das beim Klick den angegebenen Dienst
   * mit dem angegebenen Parameter anfordert.
   */
  private JLabel createActionLabel(String text, final ServiceID service, final Parameter param)
  {
    // The label is blue and italic, turns orange while the mouse is over it, and requests the
    // given service with the captured parameter on each click.
    final JLabel label = new JLabel(text);
    label.setForeground(Color.BLUE);
    label.setFont(label.getFont().deriveFont(Font.ITALIC));
    label.setCursor(HANDCURSOR);

    label.addMouseListener(new MouseAdapter()
    {
      public void mouseEntered(MouseEvent e)
      {
        label.setForeground(Color.ORANGE);
      }

      public void mouseExited(MouseEvent e)
      {
        label.setForeground(Color.BLUE);
      }

      public void mouseClicked(MouseEvent e)
      {
        MainControll.SERVICECOORDINATOR.requestService(service, param);
      }
    });
    return label;
  }

  /**
   * Liefert den Dienst, der fuer diese Ansicht zustaendig ist und bei einer
   * Aenderung der Sortierung erneut angefordert wird.
   */
  protected ServiceID myServiceID()
  {
    // A view whose override returns SHOW_SIMILAR_REPORTS keeps the similarity sort modes in the
    // chooser.
    return ServiceID.SHOW_FOUND_REPORTS;
  }

  /**
   * Meldet eine Aenderung der Sortierungsweise an den Service, der fuer diese
   * Ansicht zustaendig ist. Die {@link ReportSuchErgebnis}-Daten werden gleich
   * mitgesendet.
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    JComboBox source = (JComboBox) e.getSource();
    ReportSuchKonfiguration.Sortiermodus modus = (ReportSuchKonfiguration.Sortiermodus) source.getSelectedItem();
    // The new mode is stored in the configuration carried by param. param is then sent whole to
    // the service named by myServiceID, together with the parent view.
    param.getKonfiguration().setSortiermodus(modus);
    
    MainControll.SERVICECOORDINATOR.requestService(myServiceID(), new Parameter(parent, param));
  }
}
