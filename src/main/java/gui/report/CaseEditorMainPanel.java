package gui.report;

import controll.CaseEditorControll;

import gui.MainPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This main panel holds one tab per open CaseEditor, with file buttons above the tabs.
 */
public class CaseEditorMainPanel extends MainPanel {
	
	private JTabbedPane caseEditors;
	
	/**
	 * Dieser Konstruktor erzeugt ein Objekt, das weitere Editierungsfenster für Fälle verwaltet
	 * und den entsprechenden Einblick gewährt.
	 */
	public CaseEditorMainPanel () {
		
		setLayout(new BorderLayout());
		add(createButtonPanel(), BorderLayout.NORTH);
		add(caseEditors = createCasePanel(), BorderLayout.CENTER);
	}
	
	/**
	 * Diese Methode gibt das Panel zurück, welches alle offenen Editoren anzeigt.
	 * 
	 * @return Panel des Reiters zur Navigation
	 */
	public JTabbedPane getTabbedPane () {
		return caseEditors;
	}
	
	/**
	 * In dieser Methode wird das Panel erzeugt, welches alle offenen Editor-Fenster enthaelt.
	 * 
	 * @return Panel bestehend aus den einzelnen Editoren
	 */
	private JTabbedPane createCasePanel () {
		
		final JTabbedPane reportPanel = new JTabbedPane();

		return reportPanel;
	}
	
	/**
	 * Diese Methode oeffnet einen Befundeditor und nimmt ihn in die Oberflaeche auf.
	 * 
	 * @param editor Neuer Fall-Editor
	 * @param name Kennung des Editors in der Navigationsleiste
	 */
	public void openNewReportEditor (final CaseEditor editor, final String name) {
		
		// The tab title is later passed to saveRemoteCase as the case name. If the editor is added
		// again, JTabbedPane removes its old tab first.
		caseEditors.add(editor, name);
	}
	
	/**
	 * Diese Methode erzeugt die Leiste aus Knoepfen zur Veraenderung der Fallebene.
	 * 
	 * @return Panel mit Knoepfen
	 */
	private JPanel createButtonPanel () {
		
		JPanel buttonpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton create;
		
		buttonpanel.add(create = new JButton("Neue Datei"));
		
		create.addActionListener (new ActionListener () {
			public void actionPerformed (final ActionEvent event) {
				
				CaseEditorControll.createNewCase();
			}
		});
		
		JButton openremote;
		
		buttonpanel.add(openremote = new JButton("Datei oeffnen"));
		
		openremote.addActionListener (new ActionListener () {
			public void actionPerformed (final ActionEvent event) {
				
				CaseEditorControll.openRemoteCase();
			}
		});
		
		JButton openlocal;

		buttonpanel.add(openlocal = new JButton("Datei importieren"));
		
		openlocal.addActionListener (new ActionListener () {
			public void actionPerformed (final ActionEvent event) {
				
				CaseEditorControll.openLocalCase();
			}
		});
		
		JButton saveremote;

		buttonpanel.add(saveremote = new JButton("Datei speichern"));
		
		saveremote.addActionListener (new ActionListener () {
			public void actionPerformed (final ActionEvent event) {
				
				// An index of -1 means no editor is open, and saving then does nothing. The cast
				// requires every tab to be a CaseEditor. getTabbedPane lets callers add other
				// components.
				if (caseEditors.getSelectedIndex() != -1)
					CaseEditorControll.saveRemoteCase((CaseEditor) caseEditors.getSelectedComponent(), 
							caseEditors.getTitleAt(caseEditors.getSelectedIndex()));
			}
		});
		
		JButton savelocal;

		buttonpanel.add(savelocal = new JButton("Datei exportieren"));
		
		savelocal.addActionListener (new ActionListener () {
			public void actionPerformed (final ActionEvent event) {
				
				// This uses the same guard and the same cast requirement as saving remotely.
				if (caseEditors.getSelectedIndex() != -1)
					CaseEditorControll.saveLocalCase((CaseEditor) caseEditors.getSelectedComponent());
			}
		});
		
		return buttonpanel;
	}
}
