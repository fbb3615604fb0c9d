package gui.report;

import controll.CaseEditorControll;

import gui.report.image.ImageViewer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import xml.Case;

/**
 * This internal frame edits one case in tabs. The description comes first, then one tab per report
 * caption, then the images tab.
 */
public class CaseEditor extends JInternalFrame {
	
	private boolean modified = false;
	private JTabbedPane data;

	private DescriptionPanel 	description;
	private ImageViewer			images;
	
	private Vector<ReportTab> reports = new Vector<ReportTab>();
	
	/**
	 * Diese Methode erzeugt ein Objekt des Editors, das den Befunde des Falles übersichtlich darstellt.
	 */
	public CaseEditor () {

		setContentPane(new JPanel(new BorderLayout()));
		getContentPane().add(data = new JTabbedPane(), BorderLayout.CENTER);
		getContentPane().add(createEditButtons(), BorderLayout.NORTH);
		
		setBorder(BorderFactory.createEtchedBorder());
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(final InternalFrameEvent event) {
				// The user is asked only when there are unsaved changes. Only YES closes the
				// frame. NO, or dismissing the prompt, keeps it open.
				if (modified) {
					int value = JOptionPane.showConfirmDialog(null, "Wirklich schliessen ohne zu speichern?", "ReportEditor",
																	JOptionPane.YES_NO_OPTION);
					switch (value) {
					case JOptionPane.YES_OPTION :
						close();
						break;
					case JOptionPane.NO_OPTION :
						break;
					// This case cannot occur with YES_NO_OPTION.
					case JOptionPane.CANCEL_OPTION :
						break;
					}
				}
				else {
					close();
				}
			}
		});
		// The frame must not close itself, or it would close whatever the user answered.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setClosable(true);
	}
	
	/**
	 * Diese Methode schließt den Editor.
	 */
	private void close () {
		// Closing is delegated to CaseEditorControll instead of disposing here.
		CaseEditorControll.closeEditor(this);
	}
	
	/**
	 * Generiert die Menüleiste am oberen Rand des Editors.
	 * 
	 * @return Liste aller Buttons als Panel
	 */
	private JPanel createEditButtons () {
		
		JPanel temp = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton createSchnellSchnitt;
		temp.add(createSchnellSchnitt = new JButton("Schnellschnitt erzeugen"));
		JButton createReport;
		temp.add(createReport = new JButton("Bericht erzeugen"));
		JButton addImage;
		temp.add(addImage = new JButton ("Bild hinzufuegen"));
		
		createSchnellSchnitt.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				CaseEditorControll.createSchnellSchnittReport(CaseEditor.this);
			}
		});
		
		createReport.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				CaseEditorControll.addNewReport(CaseEditor.this);
			}
		});
		
		addImage.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				CaseEditorControll.addImage(CaseEditor.this);
			}
		});
		
		return temp;
	}
	
	/**
	 * Gibt das Panel zurück, auf dem die Befunddaten eingegeben werden.
	 * 
	 * @return Befundpanel
	 */
	public DescriptionPanel getDescriptionPanel() {
		// This is null until init() has run. getImageviewer behaves the same way.
		return description;
	}
	
	/**
	 * Gibt das alle Schnellschnitt- und Befundpanels zurück.
	 * 
	 * @return Schnellschnitt- und Befundpanel
	 */
	public Vector<ReportTab> getReports () {
		// This returns the live vector. Changes to it affect getCaption.
		return reports;
	}
	
	/**
	 * Mit dieser Methode kann geändert werden, ob der Fall als modifiziert klassifiziert werden soll oder nicht.
	 * 
	 * @param state Neuer Zustand des Modifizierungs-Status
	 */
	public void setModifiedState(final boolean state) {
		modified = state;
	}
	
	/**
	 * Holt das panel, das die eingebetteten Bilder anzeigt.
	 * 
	 * @return Bildpanel
	 */
	public ImageViewer getImageviewer () {
		return images;
	}

	/**
	 * Mit dieser Methode kann ein spezial initialisierter Editor wieder vollständig hergestellt werden.
	 */
	public void init () {
		
		// The controller must already hold a case for this editor, or c is null and init throws.
		Case c = CaseEditorControll.getOpenedReport(this);
		
		/* Panels erzeugen */
		List<String> 	captions 		= c.getCaptions();
		
		// Tab order is the description, then the reports in caption order, then the images. The
		// reports vector follows the caption order.
		data.add(description = new DescriptionPanel(), "Befunddaten");
		
		Iterator<String> i = captions.iterator();

		while (i.hasNext()) {
			
			ReportTab	temp = new ReportTab(this);
			reports.add(temp);
			data.add(temp, i.next());
		}
		
		/* Bilderansicht hinzufügen */
		
		String path = io.Constants.IMAGES;
		// files and thumbs are paired by index, so both must keep the same length and order.
		Vector<String> files = new Vector<String>();
		files.add(path + "7FF123_Adenokarzinom.jpg");
		files.add(path + "7FF123_Adenokarzinom_mikro.jpg");
		files.add(path + "7FF103_interstitielle_Pneumonie.jpg");
		Vector<String> thumbs = new Vector<String>();
		thumbs.add(path + "7FF123_Adenokarzinom_th.jpg");
		thumbs.add(path + "7FF123_Adenokarzinom_mikro_th.jpg");
		thumbs.add(path + "7FF123_interstitielle_Pneumonie_th.jpg");
		
		data.add(images = new ImageViewer(files, thumbs), "Bilder");
	}
	
	/** 
	 * Die Methode bezieht sich auf die Reports, die im Editor eingeblendet werden und gibt deren Ueberschriften wieder.
	 *
	 * @param position Position des Reports innerhalb des Editors
	 * 
	 * @return Ueberschrift
	 */
	public String getCaption (final int position) {

		// An out-of-range position returns null. The tab is found by component because tab indices
		// are offset. For example, report 0 is tab 1, after the description.
		if ((position >= 0) && (position < reports.size()))
		{
			return data.getTitleAt(data.indexOfComponent(reports.get(position)));
		}

		return null;
	}
	
	/**
	 * Fügt einen neuen Reiteinträge zum Case-Editor hinzu.
	 * 
	 * @param tab Objekt des Reiters
	 * @param caption Überschrift des Reiters
	 */
	public void addReport(final ReportTab tab, final String caption) {
		
		// The tab is appended after the images tab. getCaption still works because it looks the
		// tab up by component.
		reports.add(tab);
		data.add(tab, caption);
	}
}
