package gui.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import xml.Constants;

/**
 * This class contains several tables for the contents of the
 * different Categories of the cases, as well as a panel with notes
 * for the PathoHistologist.
 */
public class DescriptionPanel extends JPanel {
	JLabel      jLabel1     = new JLabel();
	/**
	 * notesPane holds free text only and is never put into values, so getValue and setValue cannot
	 * reach the notes.
	 */
	JTextPane 	notesPane   = new JTextPane();
	JScrollPane scrollPane 	= new JScrollPane();
	JPanel      centerPanel = new JPanel();
	
	
	/**
	 * Mapping from Labels of the fields to the JTextFields.
	 */
	private Hashtable<String, JTextField> values = new Hashtable<String, JTextField>();
	
	/**
	 * Constructor.
	 */
	public DescriptionPanel() {
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createEtchedBorder());
		// centerPanel is the view of the scroll pane; initTable fills it afterwards, so all
		// sections scroll together as one block.
		scrollPane.getViewport().add(centerPanel);
		this.add(scrollPane, BorderLayout.CENTER);
		this.initTable();
	}
	
	/**
	 * Method to get the value in the table for the field identified by label.
	 * @param label identifier of the field
	 * @return The current value for the field or null if the field is not found.
	 */
	public String getValue(String label) {
		return values.containsKey(label)? values.get(label).getText() : null;
	}
	
	/**
	 * Method to set the value for the field identified by label.
	 * Does nothing if the field is not found.
	 * @param label identifier of the field
	 * @param value new value
	 */
	public void setValue(String label, String value) {
		if (values.containsKey(label))
			values.get(label).setText(value);
	}
	
	/**
	 * Fills the description tables with the labels from Constants.
	 */
	void initTable() {
		//JPanel panels
		JPanel reportPanel = new JPanel(new GridLayout(0,2));
		// Each label becomes the key of its field in values. A label repeated within or across the
		// four arrays replaces the earlier entry: both fields stay on screen, but only the last
		// one is read or written. GridLayout(0,2) fills row by row, so each label must be added
		// before its field to land in the left column.
		for (int i = 0; i < Constants.CASE_DATA.length; i++) {
			reportPanel.add(new JLabel(Constants.CASE_DATA[i]));
			values.put(Constants.CASE_DATA[i], new JTextField());
			reportPanel.add(values.get(Constants.CASE_DATA[i]));
		}
		JPanel patientPanel = new JPanel(new GridLayout(0,2));
		for (int i = 0; i < Constants.PATIENT_DATA.length; i++) {
			patientPanel.add(new JLabel(Constants.PATIENT_DATA[i]));
			values.put(Constants.PATIENT_DATA[i], new JTextField());
			patientPanel.add(values.get(Constants.PATIENT_DATA[i]));
		}
		JPanel statisticPanel = new JPanel(new GridLayout(0,2));
		for (int i = 0; i < Constants.STATISTIC_DATA.length; i++) {
			statisticPanel.add(new JLabel(Constants.STATISTIC_DATA[i]));
			values.put(Constants.STATISTIC_DATA[i], new JTextField());
			statisticPanel.add(values.get(Constants.STATISTIC_DATA[i]));
			// Statistic fields are read-only for the user; setValue still changes them.
			values.get(Constants.STATISTIC_DATA[i]).setEditable(false);
		}
		JPanel qualityPanel = new JPanel(new GridLayout(0,2));
		for (int i = 0; i < Constants.QUALITY_DATA.length; i++) {
			qualityPanel.add(new JLabel(Constants.QUALITY_DATA[i]));
			// Quality fields start as "Nein" and are read-only for the user, so only setValue
			// changes them.
			values.put(Constants.QUALITY_DATA[i], new JTextField("Nein"));
			qualityPanel.add(values.get(Constants.QUALITY_DATA[i]));
			values.get(Constants.QUALITY_DATA[i]).setEditable(false);
		}
		
		//section headings
		JLabel l1 = new JLabel("Befunddaten");
		// All five headings share one style: blue, bold Dialog at 12 points.
		l1.setForeground(Color.BLUE);
		l1.setFont(new Font("Dialog", Font.BOLD, 12));
		JLabel l2 = new JLabel("Patientendaten");
		l2.setForeground(Color.BLUE);
		l2.setFont(new Font("Dialog", Font.BOLD, 12));
		JLabel l3 = new JLabel("Statistik");
		l3.setForeground(Color.BLUE);
		l3.setFont(new Font("Dialog", Font.BOLD, 12));
		JLabel l4 = new JLabel("Qualitaetssicherung");
		l4.setForeground(Color.BLUE);
		l4.setFont(new Font("Dialog", Font.BOLD, 12));
		JLabel l5 = new JLabel("Notizen");
		l5.setForeground(Color.BLUE);
		l5.setFont(new Font("Dialog", Font.BOLD, 12));
		 
		//Build the description panel
		centerPanel.setLayout(new GridBagLayout());
		// Each heading sits in column 0 and its section in column 1 with the same row index: 0
		// case, 1 patient, 2 statistic, 3 quality, 4 notes. A new section needs a matching row on
		// both sides.
		centerPanel.add(l1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 20), 0, 0));
		centerPanel.add(l2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 20), 0, 0));
		centerPanel.add(l3, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 20), 0, 0));
		centerPanel.add(l4, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 2), 0, 0));
		centerPanel.add(l5, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 20), 0, 0));
		centerPanel.add(reportPanel, new GridBagConstraints(1, 0, 8, 1, 1.0, 1.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 20), 0, 0));
		centerPanel.add(patientPanel, new GridBagConstraints(1, 1, 8, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 20), 0, 0));
		centerPanel.add(statisticPanel, new GridBagConstraints(1, 2, 8, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 20), 0, 0));
		centerPanel.add(qualityPanel, new GridBagConstraints(1, 3, 8, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 20), 0, 0));
		// The notes pane takes row 4, next to the "Notizen" heading.
		centerPanel.add(notesPane, new GridBagConstraints(1, 4, 8, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 20), 0, 0));

		//Hints for writing a pathohistological report.
		notesPane.setText("Die makroskopische Beschreibung einer Einsendung muss enthalten:\n"+
		"- genaue Masse der Exzisate und eventuell vorhandener zusaetzlicher Fragmente\n"+
		"- Gewicht (endokrine Organe, Tumoren, Hyterektomiepraeparate etc.)\n"+
		"- anatomische Lokalisation einer Laesion\n"+
		"- Groesse der Laesion\n"+
		"- Beziehung der Laesion zu bestimmten anatomischen Strukturen\n"+
		"- Beschaffenheit der  Ober- und Schnittflaeche, der Form, Farbe und Konsistenz der Laesion\n"+
		"- die Art, wie eine Laesion anatomische Strukturen veraendert\n"+
		"- Beziehung der Laesion zu den Resektionsraendern\n"+
		"\n"+
		"Die Diagnose  ist nach nationalen und internationalen Richtlinien (z.B.  WHO-Klassifikation \n"+
		"der Tumoren etc.) unter Einbeziehung weiterer Standardisierungsvorhaben \n"+
		"(Staging, Grading nach UICC etc.) abzufassen.\n");
	}
}
