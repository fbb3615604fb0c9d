/*
 * Drives the case editor end to end through its Swing interface: each test opens or reuses the
 * main window, switches to the case editor and presses buttons found by their labels. The tests
 * save a new case and reopen it, import an XML case with seeded table rows, close an unchanged
 * editor, add and annotate an image, and open a case whose file vanished. Clicks that open a modal
 * dialog are queued with invokeLater, so this thread can poll for the dialog, answer it on the
 * event thread and then wait until the click has ended.
 */
package controll;

import static gui.MainFrameTest.button;
import static org.junit.Assert.*;

import gui.MainFrameTest;
import gui.OpenDialog;
import gui.report.CaseEditor;
import gui.report.CaseEditorMainPanel;
import gui.report.DescriptionPanel;
import gui.report.image.ImageDisplay;
import gui.report.image.ImageViewer;
import io.SQLDBAccess;
import io.XMLAccess;
import io.XMLDBAccess;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import services.coordination.Parameter;
import services.coordination.ServiceID;
import services.suchen.FortschrittInfo;
import xml.Case;

public class CaseEditorControllTest {

	/**
	 * Switches the main window to the case editor and takes the panel as the first child of the
	 * content pane's second component, the slot MainFrameTest expects to hold exactly one panel
	 * after such a click.
	 */
	private static CaseEditorMainPanel hauptPanel() throws Exception {
		JFrame frame = MainFrameTest.mainFrame();
		klicke(button(frame, "Befundeditor"));
		return (CaseEditorMainPanel) ((Container) frame.getContentPane().getComponent(1)).getComponent(0);
	}

	private static void klicke(final Component button) throws Exception {
		// invokeAndWait returns only once doClick has finished on the event thread, so this helper
		// suits clicks that open no modal dialog; the tests queue those with invokeLater instead.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((javax.swing.AbstractButton) button).doClick();
			}
		});
	}

	private static CaseEditor letzterEditor(CaseEditorMainPanel main) {
		// Takes the last tab, where the tests expect a newly opened editor.
		return (CaseEditor) main.getTabbedPane().getComponentAt(main.getTabbedPane().getTabCount() - 1);
	}

	/**
	 * Depth-first search that checks c itself first; returns the first component of the type in
	 * that order, or null if the tree holds none.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T finde(Component c, Class<T> type) {
		if (type.isInstance(c))
			return (T) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = finde(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void neuerFallWirdGespeichertUndWiederGeoeffnet() throws Exception {
		CaseEditorMainPanel main = hauptPanel();
		klicke(button(main, "Neue Datei"));
		CaseEditor editor = letzterEditor(main);
		// Two reports are created; the reopened case must carry the captions Befund and 2._Bericht
		// at positions 0 and 1.
		klicke(button(editor, "Bericht erzeugen"));
		klicke(button(editor, "Bericht erzeugen"));
		editor.getReports().get(0).setValue("Kritischer_Bericht", "Adenokarzinom der Lunge");
		editor.getReports().get(1).setValue("Kommentar", "Nachtrag");
		editor.getDescriptionPanel().setValue("Patienten-ID", "P77");
		editor.getDescriptionPanel().setValue("Name des Patienten", "Meier");
		editor.getDescriptionPanel().setValue("Geburtsjahr", "1960");
		editor.getDescriptionPanel().setValue("Kostenträger", "AOK");
		editor.getDescriptionPanel().setValue("Eingangsnummer", "E-12");
		// The save button is pressed while this editor is the selected tab.
		main.getTabbedPane().setSelectedComponent(editor);
		// Stored file names before and after saving are compared; exactly one new name must
		// appear, and it identifies the saved case.
		Set<String> gespeichert = new HashSet<String>(Arrays.asList(XMLDBAccess.listStoredFiles()));
		klicke(button(main, "Datei speichern"));
		Set<String> neu = new HashSet<String>(Arrays.asList(XMLDBAccess.listStoredFiles()));
		neu.removeAll(gespeichert);
		assertEquals(1, neu.size());
		String id = neu.iterator().next();

		// Reopens the case through the service coordinator with the stored name minus its .xml
		// ending, so x.xml gives x; a name without .xml would make substring throw, since indexOf
		// returns -1.
		MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_UI_REPORT,
				new Parameter(null, id.substring(0, id.indexOf(".xml"))));
		CaseEditor wieder = letzterEditor(main);
		// Reopening must build a new editor, not reuse the one that saved the case.
		assertNotSame(editor, wieder);
		assertEquals("Befund", wieder.getCaption(0));
		assertEquals("2._Bericht", wieder.getCaption(1));
		assertEquals("Adenokarzinom der Lunge", wieder.getReports().get(0).getValue("Kritischer_Bericht"));
		assertEquals("Nachtrag", wieder.getReports().get(1).getValue("Kommentar"));
		assertEquals("Meier", wieder.getDescriptionPanel().getValue("Name des Patienten"));
		assertEquals("1960", wieder.getDescriptionPanel().getValue("Geburtsjahr"));
		assertEquals("AOK", wieder.getDescriptionPanel().getValue("Kostenträger"));
		assertEquals("E-12", wieder.getDescriptionPanel().getValue("Eingangsnummer"));
	}

	@Test
	public void importierterFallFuelltFelderStatistikUndQualitaet() throws Exception {
		// A null document makes Case start with an empty case element; setSection appends report 0
		// and each setNodeValue adds its field element.
		Case c = new Case(null);
		c.setSection("Befund", 0);
		c.setContent("Kritischer_Bericht", 0, "Interstitielle Pneumonie");
		c.setNodeValue("Fall-ID", "F9");
		c.setNodeValue("Patienten-ID", "P9");
		c.setNodeValue("Name des Patienten", "Schulz");
		c.setNodeValue("Geburtsjahr", "1970");
		c.setNodeValue("Erster Arzt", "Dr. A");
		final File f = File.createTempFile("import", ".xml");
		XMLAccess.exportCase(f, c.getDocument());
		// Rows from earlier runs are removed, then one Befunde row and two Diagnosen rows are
		// seeded for F9; the expected counts 3 and 2 below match the last Befunde value and the
		// number of Diagnosen rows.
		SQLDBAccess.execute("delete from Befunde where patient = 'P9'");
		SQLDBAccess.execute("delete from Diagnosen where befund = 'F9'");
		SQLDBAccess.execute("insert into Befunde values('F9', 56, 'W', 'P9', 3)");
		SQLDBAccess.execute("insert into Diagnosen values('F9', 'x#d1', 'finding', 'i1', '')");
		SQLDBAccess.execute("insert into Diagnosen values('F9', 'x#d2', 'finding', 'i2', '')");

		CaseEditorMainPanel main = hauptPanel();
		// The tab count before the import is the index the imported tab must take, titled with the
		// file name.
		int tabs = main.getTabbedPane().getTabCount();
		final Component importieren = button(main, "Datei importieren");
		// Queued with invokeLater because the click opens a file chooser that waehleDatei answers
		// from this thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((javax.swing.AbstractButton) importieren).doClick();
			}
		});
		waehleDatei(f);
		CaseEditor editor = letzterEditor(main);
		assertEquals(f.getName(), main.getTabbedPane().getTitleAt(tabs));
		assertEquals("Interstitielle Pneumonie", editor.getReports().get(0).getValue("Kritischer_Bericht"));
		DescriptionPanel d = editor.getDescriptionPanel();
		assertEquals("Schulz", d.getValue("Name des Patienten"));
		assertEquals("3", d.getValue("Anzahl Befunde"));
		assertEquals("2", d.getValue("Anzahl Diagnosen"));
		// The quality entries follow the file: patient id set; name and birth year but no sex; no
		// Eingangsnummer; a Kritischer_Bericht section; no report captioned Schnellschnitt. The
		// trailing space in "Eingangsnummer " picks the quality entry rather than the data field
		// of the same name.
		assertEquals("Ja", d.getValue("Patientennummer"));
		assertEquals("Unvollstaendig", d.getValue("demografische Angaben (Name, Geburtsjahr, Geschlecht)"));
		assertEquals("Nein", d.getValue("befundende Ärzte (Arzt 1-3)"));
		assertEquals("Nein", d.getValue("Eingangsnummer "));
		assertEquals("Ja", d.getValue("Histopathologische Diagnose"));
		assertEquals("Nein", d.getValue("Schnellschnittdiagnose"));
	}

	/** Wartet, bis der Klick, der einen Dialog geoeffnet hat, nach dessen Schliessen zu Ende ist. */
	private static void warteAufDenKlick() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** Waehlt im offenen Dateidialog die Datei f, bestaetigt sie und wartet, bis der Knopf sie verarbeitet hat. */
	private static void waehleDatei(final File f) throws Exception {
		// Polls up to 100 times with 100 ms pauses, about ten seconds, for a showing dialog that
		// contains a file chooser; the first one found is answered.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				final JFileChooser fc = w instanceof JDialog && w.isShowing() ? finde(w, JFileChooser.class) : null;
				if (fc != null) {
					// Selecting and approving run on the event thread; approving closes the
					// chooser, which lets the waiting click go on.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							fc.setSelectedFile(f);
							fc.approveSelection();
						}
					});
					warteAufDenKlick();
					return;
				}
			}
			Thread.sleep(100);
		}
		fail("Kein Dateidialog");
	}

	@Test
	public void unveraenderterEditorSchliesstSofort() throws Exception {
		final CaseEditorMainPanel main = hauptPanel();
		klicke(button(main, "Neue Datei"));
		final CaseEditor editor = letzterEditor(main);
		// If closing opened a dialog, invokeAndWait would block here; indexOfComponent returning
		// -1 shows the tab was removed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				editor.doDefaultCloseAction();
			}
		});
		assertEquals(-1, main.getTabbedPane().indexOfComponent(editor));
	}

	@Test
	public void hinzugefuegtesBildWirdGezeigtUndAnnotiert() throws Exception {
		CaseEditorMainPanel main = hauptPanel();
		klicke(button(main, "Neue Datei"));
		CaseEditor editor = letzterEditor(main);
		ImageViewer viewer = editor.getImageviewer();
		File bild = File.createTempFile("bild", ".png");
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", bild);
		final Component hinzufuegen = button(editor, "Bild hinzufuegen");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((javax.swing.AbstractButton) hinzufuegen).doClick();
			}
		});
		waehleDatei(bild);
		JComboBox auswahl = finde(viewer, JComboBox.class);
		// After the image is added, the selector holds four entries and shows the new file's URI.
		assertEquals(4, auswahl.getItemCount());
		assertEquals(bild.toURI().toString(), auswahl.getSelectedItem());
		ImageDisplay dsp = finde(viewer, ImageDisplay.class);
		// ImageDisplay adds its origin to each point; at origin 0, (10,10)-(200,200) gives a 190 x
		// 190 rectangle and (50,50)-(80,80) a 30 x 30 one. A click at (60,60) lies in both and
		// must yield Nekrose, (150,150) only in Tumor, and (300,300) in neither, giving an empty
		// string.
		markiere(viewer, dsp, 10, 10, 200, 200, "Tumor");
		markiere(viewer, dsp, 50, 50, 80, 80, "Nekrose");
		klickeBild(viewer, dsp, 60, 60);
		assertEquals("Nekrose", viewer.getAnnotationString());
		klickeBild(viewer, dsp, 150, 150);
		assertEquals("Tumor", viewer.getAnnotationString());
		klickeBild(viewer, dsp, 300, 300);
		assertEquals("", viewer.getAnnotationString());
	}

	private static void markiere(ImageViewer viewer, ImageDisplay dsp, int x1, int y1, int x2, int y2, String text) {
		// A press starts the rectangle and a drag extends it to the second point; the text and the
		// OK action then store the region.
		dsp.dispatchEvent(new MouseEvent(dsp, MouseEvent.MOUSE_PRESSED, 0, 0, x1, y1, 1, false));
		dsp.dispatchEvent(new MouseEvent(dsp, MouseEvent.MOUSE_DRAGGED, 0, 0, x2, y2, 1, false));
		viewer.setAnnotationString(text);
		viewer.okButton_actionPerformed();
	}

	private static void klickeBild(ImageViewer viewer, ImageDisplay dsp, int x, int y) {
		// Only a press is sent; in ImageDisplay it also starts a new, empty marking at that point.
		dsp.dispatchEvent(new MouseEvent(dsp, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
	}

	@Test
	public void fallOhneDokumentBeendetFortschritt() throws Exception {
		CaseEditorMainPanel main = hauptPanel();
		// A progress request is sent before the open; at the end the bar must not be left
		// indeterminate.
		JProgressBar fortschritt = finde(MainFrameTest.mainFrame(), JProgressBar.class);
		MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_PROGRESS,
				new Parameter(null, new FortschrittInfo(false)));
		// An empty case file is created under db/test in the directory named by the system
		// property; the nanoTime suffix keeps the name new, and createNewFile returning false
		// would mean it already existed.
		final File fall = new File(new File(System.getProperty("xindice.dir", "xindice"), "db/test"),
				"weg" + System.nanoTime() + ".xml");
		fall.getParentFile().mkdirs();
		assertTrue(fall.createNewFile());
		final Component oeffnen = button(main, "Datei oeffnen");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((javax.swing.AbstractButton) oeffnen).doClick();
			}
		});
		OpenDialog dialog = null;
		// Polls about ten seconds for the showing open dialog; if several are showing, the last in
		// the window list wins.
		for (int i = 0; i < 100 && dialog == null; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof OpenDialog && w.isShowing())
					dialog = (OpenDialog) w;
			Thread.sleep(100);
		}
		assertNotNull(dialog);
		// der Fall verschwindet aus der Datenbank, waehrend der Dialog offen ist
		assertTrue(fall.delete());
		final OpenDialog d = dialog;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Selects the vanished file by name and confirms on the event thread;
				// warteAufDenKlick then waits for the open to end.
				finde(d, JList.class).setSelectedValue(fall.getName(), false);
				button(d, "OK").doClick();
			}
		});
		warteAufDenKlick();
		assertFalse(fortschritt.isIndeterminate());
	}
}
