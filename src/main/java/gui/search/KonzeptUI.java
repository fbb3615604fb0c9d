package gui.search;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gui.suchen.listeners.KonzeptSelectionListener;

import io.XMLAccess;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import services.suchen.KonzeptSuchErgebnis;

import tools.Tools;

/**
 * Eine Benutzeroberflaeche fuer ausgefundene Konzepte, also solche, die z.B.
 * als aehnlich zu einem bzw. einem Set von Konzepten erkannt wurden. Pro Konzept
 * wird eine Checkbox (inkl. Beschriftung) und ein Button angezeigt.
 * Durch Druecken des Buttons teilt ein an diese Klasse gemeldeter Listener mit,
 * dass das Konzept, das diesem Button entspricht, ausgewaehlt wurde. Ueber die
 * Checkboxen legt der Benutzer fest, welche Konzepte zur Suchanfrage gehoeren.
 */
public class KonzeptUI extends JPanel
{
  private static final Cursor HANDCURSOR = new Cursor(Cursor.HAND_CURSOR);

  private final Collection<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();
  private KonzeptSelectionListener listener;
  
  /**
   * Next free row in pb, 1-based as FormLayout rows are. addKonzept appends one row per concept
   * and then increments this, so the two stay in step.
   */
  private int y = 1;
  private PanelBuilder pb;
  
  /**
   * Liest die Konzepte aus dem Suchergebnis aus und stellt diese dar. Hierdurch
   * ist es zum Beispiel moeglich, aehnliche Konzepte zu mehreren gewaehlten
   * Konzepten darzustellen.
   */
  public KonzeptUI(KonzeptSuchErgebnis suchErgebnis)
  {
    assert suchErgebnis != null;
    
    setOpaque(true);
    setBackground(Color.WHITE);
    
    String string = suchErgebnis.getResultat();
    Document doc = XMLAccess.string2xml(string);
    NodeList concepts;
    try
    {
      // A result with no conceptName values gives an empty list and an empty panel. The checked
      // TransformerException is rethrown unchecked.
      concepts = XPathAPI.selectNodeList(doc, "/result/conceptName/@value");
    } catch (TransformerException e1)
    {
      throw new RuntimeException(e1);
    }
    
    // doppelte Eintraege vermeiden
    Set<String> nodes = new HashSet<String>();
    // The set keeps one checkbox per distinct concept URI. It loses the order, which the sort
    // below restores.
    for (int i=0; i<concepts.getLength(); i++)
    {
      nodes.add(concepts.item(i).getNodeValue());
    }
    // nach lokalen Namen der Konzepte alphabetisch sortieren
    List<String> names = new ArrayList<String>(nodes);
    Collections.sort(names, new Comparator<String>(){
      @Override
      public int compare(String o1, String o2)
      {
        // The sort uses the case-insensitive local name only. URIs with the same local name
        // compare equal, and their relative order follows the unspecified set iteration order.
        return Tools.localName(o1).compareToIgnoreCase(Tools.localName(o2));
      }
    });
    
    // Column 1 fills and grows for the checkbox label; column 2 holds the right-aligned button at
    // minimum width. There are no rows yet; addKonzept appends them.
    FormLayout layout = new FormLayout("f:p:g,r:m:n", "");
    pb = new PanelBuilder(layout);
    
    for (String uri : names)
    {
      addKonzept(uri, false);
    }
    
    // pb2 wird als Layout fuer this verwendet; darin liegt das Panel von pb oben,
    // darunter ein leeres Panel, das den restlichen Platz fuellt.
    PanelBuilder pb2 = new PanelBuilder(new FormLayout("f:p:g", "f:p:n,f:m:g"), this);
    
    JPanel panel = pb.getPanel();
    panel.setOpaque(false);
    pb2.add(panel, new CellConstraints().xy(1, 1));

    JPanel panel2 = new JPanel();
    panel2.setOpaque(false);
    pb2.add(panel2, new CellConstraints().xy(1, 2));
  }

  /**
   * Liefert alle Konzepte, die vom Benutzer zur Suchanfrage hinzugefuegt wurden,
   * als Zusammenfassung zur Verfuegung.
   */
  public Collection<String> getSelectedKonzepts()
  {
    Collection<String> result = new ArrayList<String>();
    for (JCheckBox checkBox : checkBoxes)
    {
      if (checkBox.isSelected())
      {
        // The action command holds the full URI while the label shows only the local name, so
        // callers receive URIs in insertion order.
        result.add(checkBox.getActionCommand());
      }
    }
    
    return result;
  }
  
  /**
   * Meldet (bzw. ersetzt) einen Listener, der mitgeteilt bekommt, wenn der Benutzer
   * angibt, nachdem Dokumente gesucht werden sollen, die mit einem dargestellten
   * Konzept verwandt sind.
   */
  public void setListener(KonzeptSelectionListener listener)
  {
    assert listener != null;
    
    this.listener = listener;
  }

  /**
   * Fuegt die Ansicht eines Konzepts dieser Uebersicht hinzu.
   * 
   * @param uri Konzept
   */
  public void addKonzept(String uri, boolean setSelected)
  {
    // The row must exist before components are placed at y.
    pb.appendRow("m");
    JCheckBox checkBox = new JCheckBox(Tools.localName(uri));
    checkBox.setActionCommand(uri);
    checkBoxes.add(checkBox);
    checkBox.setOpaque(false);

    CellConstraints cc = new CellConstraints();
    pb.add(checkBox, cc.xy(1, y));

    JButton button = new JButton();
    URL resource = getClass().getResource("/images/arrow.png");
    button.setIcon(new ImageIcon(resource));
    button.setBorderPainted(false);
    button.setOpaque(false);
    button.setContentAreaFilled(false);
    button.setCursor(HANDCURSOR);
    // Minimum width 20 and a minimum height 4 below the default, e.g. a default of 26 becomes 22.
    button.setMinimumSize(new Dimension(20, button.getMinimumSize().height-4));
    button.setActionCommand(uri);

    checkBox.setSelected(setSelected);
    checkBox.setForeground(Color.BLACK);
    
    button.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Until setListener is called, clicks are ignored.
        if (listener != null) listener.onConceptChosen(e.getActionCommand());
      }
    });
    pb.add(button, cc.xy(2, y));
      
    y++;
  }
}
