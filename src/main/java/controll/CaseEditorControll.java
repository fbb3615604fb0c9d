package controll;

import gui.Dialog;
import gui.OpenDialog;
import gui.report.CaseEditor;
import gui.report.CaseEditorMainPanel;
import gui.report.DescriptionPanel;
import gui.report.ReportTab;

import io.SQLDBAccess;
import io.XMLAccess;
import io.XMLDBAccess;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import services.coordination.Parameter;
import services.coordination.ServiceID;
import services.coordination.ServiceProvider;
import services.suchen.FortschrittInfo;

import xml.Case;
import xml.Constants;

/*
 * Controll CaseEditor instances, the mainpanel for all CaseEditors and coordinate services(MVC)
 * a Case is connected to one ReportEditor
 * all public fields and methods must be done thread-safe 
 * and only one method holds a lock at one time
 */
public class CaseEditorControll implements ServiceProvider {
  // connect a reportEditor with a Case
  private static final Map<CaseEditor, Case> openedReports = new Hashtable<CaseEditor, Case>();

  // the mainpanel for all ReportEditors
  private static CaseEditorMainPanel mainp;

  /*
   * initialize the status for the controller, must be done before any other operation is done
   * works thread-save
   */
  public static void init(CaseEditorMainPanel main) {
    mainp = main;

  }

  /**
   * get the case for an report this method is thread-safe
   * 
   * @param the
   *            current editor for the case is requested for
   * @return the case for the editor
   */
  public static Case getOpenedReport(CaseEditor edit) {
    return openedReports.get(edit);
  }

  /**
   * add a new reportTab to a existing Report Editor this method is thread-safe
   * 
   * @param the
   *            editor to modify
   */
  public static void addNewReport(CaseEditor editor) {
    // Example: an editor with no reports gets "Befund", and one with 2 reports gets "3._Bericht"
    // for its next tab.
    final String caption = editor.getReports().size() == 0 ? "Befund" : (editor.getReports().size() + 1)
        + "._Bericht";
    editor.addReport(new ReportTab(editor), caption);
  }

  /**
   * create a new ReportTab with the title Schnellschnitt this method is thread-safe
   * 
   * @param the
   *            editor to modify
   * 
   */
  public static void createSchnellSchnittReport(CaseEditor editor) {
    // The editor must already be registered in openedReports. The tab is added only if the case is
    // not already a Schnellschnitt case and the editor has no reports yet.
    if (!openedReports.get(editor).isSchnellSchnitt() && editor.getReports().size() == 0)
      editor.addReport(new ReportTab(editor), "Schnellschnitt");
  }

  /**
   * open a file Dialog to select a new Picture to embedded in the reportEditor activ panel this
   * method is thread-safe
   * 
   * @param the
   *            Editor to modify
   */
  public static void addImage(CaseEditor editor) {
    JFileChooser fc = Dialog.generateImageChooser();
    if (fc.showOpenDialog(fc) == JFileChooser.APPROVE_OPTION)
      editor.getImageviewer().addImage(fc.getSelectedFile().toURI().toString());
  }

  /**
   * open a File from the remote DB and insert it into the Reporteditor Panel this method is
   * thread-safe
   */
  public static void openRemoteCase() {
    String[] initList = XMLDBAccess.listStoredFiles();
    // With no stored files, no dialog is shown and nothing happens.
    if (initList.length == 0) {
      return;
    }
    OpenDialog dia = Dialog.generateDBFileChooser(initList);
    dia.setVisible(true);

    if (dia.okButtonPressed()) {
      int index = dia.getSelectedIndex();
      // -1 means OK was pressed with nothing selected.
      if (index == -1) {
        return;
      }
      // Once progress is shown, every exit path below must hide it again, as the null-document
      // branch does.
      MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS, new Parameter(null,
          new FortschrittInfo(true, "Datei oeffnen")));
      String id = dia.getElementAt(index);
      final Document d = XMLDBAccess.loadCaseFromDB(id);
      if (d == null) {
        MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS, new Parameter(null,
            new FortschrittInfo(false)));
        return;// TODO Exception
      }
      final Case current = new Case(d);
      final CaseEditor temp;
      // The case is registered before init and updateView because updateView looks up the case
      // through openedReports.get(temp).
      openedReports.put(temp = new CaseEditor(), current);
      temp.init();
      updateView(temp);
      mainp.openNewReportEditor(temp, id);
      // Selects the last component of the tabbed pane, which is the editor opened on the line
      // above.
      mainp.getTabbedPane().setSelectedIndex(mainp.getTabbedPane().getComponentCount() - 1);
      MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS, new Parameter(null,
          new FortschrittInfo(false)));
    }
  }

  /**
   * save the current case to Remote Storage(DB)
   * 
   * @param the
   *            editor to modify
   */
  public static void saveRemoteCase(CaseEditor edit, String name) {
    // Copies the editor's values into the case first, so the document sent to the database holds
    // the current edits.
    updateModel(edit);
    MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS, new Parameter(null,
        new FortschrittInfo(true, "Datei speichern")));
    // A failed save only shows a message. Progress is hidden in both cases.
    if (!XMLDBAccess.saveCaseToDB(name, getOpenedReport(edit).getDocument()))
      JOptionPane.showMessageDialog(null, "could not save the case", "Error",
          JOptionPane.ERROR_MESSAGE);
    MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS, new Parameter(null,
        new FortschrittInfo(false)));
  }

  /**
   * Create a new ReportEditor this method is thread-safe
   */
  public static void createNewCase() {
    // A new case starts from a null document. Unlike the open paths, there is no updateView and no
    // tab selection.
    final Case current = new Case(null);
    final CaseEditor temp;
    openedReports.put(temp = new CaseEditor(), current);
    temp.init();
    mainp.openNewReportEditor(temp, "Neuer Bericht");
  }

  /**
   * Save a Report to the local FileSystem this method is thread-safe
   * 
   * @param the
   *            Editor to modify
   */
  public static void saveLocalCase(CaseEditor editor) {
    final JFileChooser fc = Dialog.generateFileChooser();
    if (fc.showSaveDialog(fc) == JFileChooser.APPROVE_OPTION) {
      // The ".xml" check is case-sensitive. "a" becomes "a.xml" and "a.xml" stays as it is, but
      // "a.XML" becomes "a.XML.xml".
      final File f = new File(fc.getSelectedFile().getAbsolutePath().endsWith(".xml") ? fc
          .getSelectedFile().getAbsolutePath() : fc.getSelectedFile().getAbsolutePath() + ".xml");
      if (f.exists()) {
        final int value = JOptionPane.showConfirmDialog(null, "Die Datei wirklich überschreiben?",
            "Datei überschreiben", JOptionPane.YES_NO_OPTION);
        // Only a YES answer falls through to the default branch and overwrites the file.
        switch (value) {
          case JOptionPane.CLOSED_OPTION:
            // dialog closed without an answer -> do not overwrite
            return;
          case JOptionPane.NO_OPTION:
            return;
          default:
            break;
        }
      }
      MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS, new Parameter(null,
          new FortschrittInfo(true, "Datei speichern")));
      try {
        updateModel(editor);
        // The modified flag is cleared only when the export did not throw.
        XMLAccess.exportCase(f, openedReports.get(editor).getDocument());
        // mark the case as unmodified in the editor
        editor.setModifiedState(false);
      } catch (IOException e) {
        e.printStackTrace();
        JOptionPane.showMessageDialog(null, "could not save the XML Schema", "Error",
            JOptionPane.ERROR_MESSAGE);
      }
      MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS, new Parameter(null,
          new FortschrittInfo(false)));
    }
  }

  /**
   * Open a Local XML Document from the Filesystem this method is thread-safe
   */
  public static void openLocalCase() {
    final JFileChooser fc = Dialog.generateFileChooser();
    if (fc.showOpenDialog(fc) == JFileChooser.APPROVE_OPTION) {
      MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS, new Parameter(null,
          new FortschrittInfo(true, "Datei oeffnen")));
      try {
        // A ParserConfigurationException is only logged and shows no dialog. Progress is hidden
        // afterwards either way.
        final Case current = new Case(XMLAccess.importCase(fc.getSelectedFile()));
        final CaseEditor temp;
        openedReports.put(temp = new CaseEditor(), current);
        temp.init();
        updateView(temp);
        mainp.openNewReportEditor(temp, fc.getSelectedFile().getName());
        mainp.getTabbedPane().setSelectedIndex(mainp.getTabbedPane().getComponentCount() - 1);
      } catch (ParserConfigurationException e) {
        e.printStackTrace();
      } catch (SAXException | IOException e) {
        e.printStackTrace();
        JOptionPane.showMessageDialog(null, "could not read the XML file", "Error",
            JOptionPane.ERROR_MESSAGE);
      }
      MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS, new Parameter(null,
          new FortschrittInfo(false)));
    }
  }

  /**
   * close a open Case editor and remove all obsolete data this method is thread-safe
   */
  public static void closeEditor(CaseEditor editor) {
    // After this, getOpenedReport returns null for the editor, so it must not be used again.
    openedReports.remove(editor);
    mainp.getTabbedPane().remove(editor);
    editor.dispose();
  }

  /**
   * copy data from the model to injected editor this method is thread-safe
   * 
   * @param the
   *            editor to modify
   */
  private static void updateView(CaseEditor ce) {
    // The editor must be registered in openedReports. Report tab i is filled from content index i
    // of the case.
    final Case c = openedReports.get(ce);
    final Vector<ReportTab> reports = ce.getReports();
    // update view
    final DescriptionPanel description = ce.getDescriptionPanel();

    // update report data
    for (int i = 0; i < reports.size(); i++) {
      for (int j = 0; j < Constants.REPORT_DATA.length; j++) {
        reports.elementAt(i).setValue(Constants.REPORT_DATA[j],
            c.getContent(Constants.REPORT_DATA[j], i));
      }
    }

    // update case data
    for (int i = 0; i < Constants.CASE_DATA.length; i++) {
      description
          .setValue(Constants.CASE_DATA[i], c.getNodeValue(Constants.CASE_DATA[i]));
    }

    // Kostenträger and Eingangsnummer are read through their own getters. updateModel writes them
    // back through setNodeValue like the other patient fields.
    for (int i = 0; i < Constants.PATIENT_DATA.length; i++) {
      if (Constants.PATIENT_DATA[i].equals("Kostenträger")) {
        description.setValue("Kostenträger", c.getKostentraeger());
      } else if (Constants.PATIENT_DATA[i].equals("Eingangsnummer")) {
        description.setValue("Eingangsnummer", c.getEnumber());
      } else {
        description.setValue(Constants.PATIENT_DATA[i],
            c.getNodeValue(Constants.PATIENT_DATA[i]));
      }
    }

    // Runs after the fields are filled. Both steps read only the case, not the panel.
    updateStatistic(c, description);
    updateQuality(c, description, reports.size());
  }

  /**
   * update the Documentquality this method is thread-safe
   * 
   * @param the
   *            Case from the Model for the Data
   * @param the
   *            Panel for the update
   * @param the
   *            Reportcount of the editor to process in the view
   */
  private static void updateQuality(Case c, DescriptionPanel description, int reportcount) {
    // 0.Patientennummer
    if (c.getNodeValue("Patienten-ID") != null)
      description.setValue("Patientennummer", "Ja");
    // 1.demografische Angaben (Name, Geburtsjahr, Geschlecht)
    if (c.getNodeValue("Name des Patienten") != null && c.getNodeValue("Geburtsjahr") != null
        && c.getNodeValue("Geschlecht") != null)
      description.setValue("demografische Angaben (Name, Geburtsjahr, Geschlecht)", "Ja");
    else if (c.getNodeValue("Name des Patienten") == null && c.getNodeValue("Geburtsjahr") == null
        && c.getNodeValue("Geschlecht") == null)
      description.setValue("demografische Angaben (Name, Geburtsjahr, Geschlecht)", "Nein");
    else
      description.setValue("demografische Angaben (Name, Geburtsjahr, Geschlecht)", "Unvollstaendig");
    // 2.Fallnummer
    if (c.getNodeValue("Fall-ID") != null)
      description.setValue("Fallnummer", "Ja");
    // 3.Eingangsnummer
    if (c.getEnumber() != null)
      description.setValue("Eingangsnummer ", "Ja");

    // 4.Falldatum
    if (c.getNodeValue("Falldatum") != null)
      description.setValue("Falldatum ", "Ja");

    // 5.Einsender
    if (c.getNodeValue("Einsender") != null)
      description.setValue("Einsender ", "Ja");

    // 6.Kostentraeger
    if (c.getKostentraeger() != null)
      description.setValue("Kostenträger ", "Ja");

    // 7.Befundnummer
    if (c.getNodeValue("Befund-ID") != null)
      description.setValue("Befundnummer", "Ja");
    
    // 8.Befunddatum
    if (c.getNodeValue("Befunddatum") !=null)
      description.setValue("Befunddatum ","Ja");
    

    // 9.befundende Aerzte
    if (c.getNodeValue("Erster Arzt") != null && c.getNodeValue("Zweiter Arzt") != null
        && c.getNodeValue("Dritter Arzt") != null)
      description.setValue("befundende Ärzte (Arzt 1-3)", "Ja");

    // Any report with content sets the flag to "Ja". This method never sets a flag back to "Nein",
    // except for the demographic entry, which has three states. Several keys above end with a
    // space, which keeps them distinct from the same-named fields set in updateView.
    for (int i = 0; i < reportcount; i++) {
      // 4.mikroskopische Beschreibung
      if (c.getContent("Mikroskopie", i) != null)
        description.setValue("Mikroskopische Beschreibung", "Ja");
      // 5.makroskopische Beschreibung
      if (c.getContent("Makroskopie", i) != null)
        description.setValue("Makroskopische Beschreibung", "Ja");
      // 6.Kommentar
      if (c.getContent("Kommentar", i) != null)
        description.setValue("Kommentar", "Ja");
      // 7.histopathologische Diagnose
      if (c.getContent("Kritischer_Bericht", i) != null)
        description.setValue("Histopathologische Diagnose", "Ja");

    }
    // 8.Schnellschnittdiagnose
    if (c.isSchnellSchnitt())
      description.setValue("Schnellschnittdiagnose", "Ja");
  }

  /**
   * update the Statistics in the view this method is thread-safe
   * 
   * @param the
   *            model Case
   * @param the
   *            view Panel
   */
  private static void updateStatistic(Case c, DescriptionPanel description) {
    // Two database queries run for each updateView. The IDs passed are null when the case lacks
    // them.
    description.setValue("Anzahl Befunde",
        SQLDBAccess.getNumberofReports(c.getNodeValue("Patienten-ID")));
    description.setValue("Anzahl Diagnosen",
        SQLDBAccess.getDiagnosis(c.getNodeValue("Fall-ID")));
  }

  /**
   * update the model with the values from the Editor This method is thread-safe
   * 
   * @param the
   *            editor for modification of the model
   */
  private static void updateModel(CaseEditor ce) {
    // This is the reverse of updateView. It must run before the case document is saved, and report
    // tab i is written to content index i.
    final Case c = openedReports.get(ce);
    final Vector<ReportTab> reports = ce.getReports();
    final DescriptionPanel description = ce.getDescriptionPanel();

    // update report data
    for (int i = 0; i < reports.size(); i++) {
      // update reporttitle
      c.setSection(ce.getCaption(i), i);
      // The section title is written before the report contents for the same index.
      for (int j = 0; j < Constants.REPORT_DATA.length; j++) {
        c.setContent(Constants.REPORT_DATA[j], i,
            reports.elementAt(i).getValue(Constants.REPORT_DATA[j]));
      }
    }

    // update case data
    for (int i = 0; i < Constants.CASE_DATA.length; i++) {
      c.setNodeValue(Constants.CASE_DATA[i], description.getValue(Constants.CASE_DATA[i]));
    }

    // The patient fields, including Kostenträger and Eingangsnummer, are all written through
    // setNodeValue.
    for (int i = 0; i < Constants.PATIENT_DATA.length; i++) {
      c.setNodeValue(Constants.PATIENT_DATA[i],
          description.getValue(Constants.PATIENT_DATA[i]));
    }

  }

  @Override
  public void performService(ServiceID sid, Parameter param) {
    // service is to show a Report from the RemoteDB in a new Tab
    if (sid.equals(ServiceID.SHOW_UI_REPORT)) {
      // param.value must be the ID without ".xml". The suffix is added both for loading and for
      // the tab title: "123" loads "123.xml".
      String id = (String) param.value;
      // Daten ohne .xml
      final Document d = XMLDBAccess.loadCaseFromDB(id + ".xml");
      // Unlike openRemoteCase, no progress is shown, and a missing document returns silently.
      if (d == null)
        return;// TODO Exception
      final Case current = new Case(d);
      final CaseEditor temp;
      openedReports.put(temp = new CaseEditor(), current);
      temp.init();
      updateView(temp);
      mainp.openNewReportEditor(temp, id + ".xml");
      mainp.getTabbedPane().setSelectedIndex(mainp.getTabbedPane().getComponentCount() - 1);
      // Switches the main frame to the case editor, so the newly opened tab is visible.
      MainControll.showCaseEditorPanel();
    }
  }
}
