/*
 * Builds a form for a custom report statistic: one required diagnosis plus at most one extra
 * condition (marker, finding or second diagnosis), and on "Weiter" counts the matching reports by
 * age decade and gender. The constructor first lays out the widgets in jbInit, then fills the
 * combo boxes from three database lists. It keeps the full "#"-separated entries in fields so
 * findURI can map a shown name back to its entry. Each click rebuilds centerPanel with a new age
 * chart and a summary label.
 */
package gui.statistic;

import io.SQLDBAccess;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class StatistikCustomPanel extends JPanel {
	JPanel centerPanel = new JPanel();
	/**
	 * Holds the four option checkboxes so only one is selected at a time; the selected one's
	 * action command picks the branch in weiterButton_actionPerformed.
	 */
	ButtonGroup group = new ButtonGroup();
	/**
	 * Entries have the form "prefix#name"; the combo boxes show only the part after the first "#",
	 * and findURI restores the full entry from that name.
	 */
	Vector<String> diags = new Vector<String>();
	Vector<String> antigens = new Vector<String>();
	Vector<String> findings = new Vector<String>();
	private JComboBox findingComboBox = new JComboBox();
	private JComboBox markerComboBox = new JComboBox();
	private JComboBox diagnosis2ComboBox = new JComboBox();
	private JComboBox diagnosis1ComboBox = new JComboBox();
	
	public StatistikCustomPanel() {
		jbInit();
		this.diags = SQLDBAccess.listGroupDiseaseDiagnosis();
		Iterator<String> diagIterator = diags.iterator();
		
		while (diagIterator.hasNext()) {
			String s = diagIterator.next();
			// For an entry "a#Flu", split("#")[1] is "Flu"; both diagnosis boxes get the same
			// list.
			diagnosis1ComboBox.addItem(s.split("#")[1]);
			diagnosis2ComboBox.addItem(s.split("#")[1]);
		}
		
		this.antigens = SQLDBAccess.listGroupAntigenDiagnosis();
		Iterator<String> antigenIterator = antigens.iterator();
		
		while (antigenIterator.hasNext()) {
			markerComboBox.addItem(antigenIterator.next().split("#")[1]);
		}
		
		this.findings = SQLDBAccess.listGroupFindingsDiagnosis();
		Iterator<String> findingIterator = findings.iterator();
		
		while (findingIterator.hasNext()) {
			findingComboBox.addItem(findingIterator.next().split("#")[1]);
		}
	}
	private void jbInit() {
		JCheckBox antigenOption = new JCheckBox();
		JCheckBox findingOption = new JCheckBox();
		JCheckBox diagnosisOption = new JCheckBox();
		JCheckBox noOption = new JCheckBox();
		JButton weiterButton = new JButton("Weiter");
		JLabel jLabel1 = new JLabel();
		JPanel jPanel4 = new JPanel();
		JPanel jPanel1 = new JPanel(new BorderLayout());
		JPanel menuPanel = new JPanel(new BorderLayout());
		this.setLayout(new BorderLayout());
		weiterButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					weiterButton_actionPerformed();
				}
			}
		);
		
		centerPanel.setLayout(new BorderLayout());

		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel1.setText("Berichte, die folgende Diagnose enthalten:");
		jPanel1.add(jLabel1,BorderLayout.NORTH);
		jPanel1.add(diagnosis1ComboBox, BorderLayout.CENTER);
		// Five rows by two columns: the first row is two empty spacers, then each option sits
		// beside its combo box, with an empty cell next to the no-restriction option.
		JPanel temp = new JPanel(new GridLayout(5,2));
				temp.add(new JPanel());
				temp.add(new JPanel());
				temp.add(noOption);
				temp.add(new JPanel());
				temp.add(antigenOption);
				temp.add(markerComboBox);
				temp.add(findingOption);
				temp.add(findingComboBox);
				temp.add(diagnosisOption);
				temp.add(diagnosis2ComboBox);
		jPanel4.add(weiterButton);
		menuPanel.add(jPanel1, BorderLayout.NORTH);
		menuPanel.add(temp, BorderLayout.CENTER);
		menuPanel.add(jPanel4, BorderLayout.SOUTH);
		antigenOption.setText("Bericht muss einen Marker enthalten: ");
		findingOption.setText("Bericht muss folgenden Befund enthalten: ");
		diagnosisOption.setText("Bericht muss folgende weitere Diagnose enthalten: ");
		noOption.setText("Keine weitere Einschraenkungen");
		group.add(diagnosisOption);
		group.add(antigenOption);
		group.add(findingOption);
		group.add(noOption);

		diagnosisOption.setSelected(false);
		// Preselecting this option means group.getSelection() is not null on the first click.
		noOption.setSelected(true);
		// These commands are the strings compared against in weiterButton_actionPerformed.
		noOption.setActionCommand("no");
		diagnosisOption.setActionCommand("diag");
		antigenOption.setActionCommand("antigen");
		findingOption.setActionCommand("finding");
		add(menuPanel, BorderLayout.NORTH);

		add(centerPanel,BorderLayout.CENTER);
	}

	public void weiterButton_actionPerformed() {


		// Keys 0 to 9 are age decades; starting each at zero lets later code add one to
		// age.get(klasse) without a missing key.
		Hashtable<Integer,Integer> age = new Hashtable<Integer,Integer>();
		int males = 0;
		int females = 0;
		int numberOfCases = 0;

		for (int i=0;i<10;i++) {
			age.put(new Integer(i),new Integer(0));
		}

		try {
			String q = "";
			String uri1 = "";
			String uri2 = "";
			// The shown diagnosis name is turned back into its full list entry, which is the value
			// stored in the database.
			uri1 = findURI(diagnosis1ComboBox.getSelectedItem().toString(), diags); 
			String choice = group.getSelection().getActionCommand();
			// This branch reads Befunde rows joined to Diagnosen for the chosen diagnosis, taking
			// column 2 as age and column 3 as gender.
			if (choice == "no") {
				q = "select Befunde.* from Befunde, Diagnosen where Befunde.befund = Diagnosen.befund and Diagnosen.diagnose = '" + uri1 + "'";
				ResultSet rs = SQLDBAccess.query(q);
				while (rs.next()) {
					int alter = rs.getInt(2);
					// Age 37 gives 37/10 = 3; age 104 gives 10, which min caps to 9, so the last
					// decade also holds everyone older.
					int klasse = Math.min(alter/10, 9);
					age.put(klasse, age.get(klasse)+1);
					if ((rs.getString(3)).equals("M")) males++;
					else females++;
				}
			} else if (choice == "diag") {
				uri2 = findURI(diagnosis2ComboBox.getSelectedItem().toString(), diags);
			} else if (choice == "antigen") {
				uri2 = findURI(markerComboBox.getSelectedItem().toString(), antigens);
			} else if (choice == "finding") {
				uri2 = findURI(findingComboBox.getSelectedItem().toString(), findings);
			}
			// Collects each report id found in both lists once; for uris1 [a, b, b] and uris2 [b,
			// c] the result is [b].
			Vector<String> matches = new Vector<String>();
			Vector<String> uris1 = SQLDBAccess.listBefundeWithDiagnosis(uri1);
			Vector<String> uris2 = SQLDBAccess.listBefundeWithDiagnosis(uri2);
			for (int i=0 ; i < uris1.size() ; i++) {
				String uri = uris1.get(i);
				if (uris2.contains(uri)) {
					if (!matches.contains(uri)) matches.add(uri);
				}
			}
			for (int i=0 ; i < uris2.size() ; i++) {
				String uri = uris2.get(i);
				if (uris1.contains(uri)) {
					if (!matches.contains(uri)) matches.add(uri);
				}
			}
			// Age and gender are fetched per matched id, bucketed the same way as above; any
			// gender other than "M" counts as female.
			for (int i=0 ; i < matches.size() ; i++) {
				String bid = matches.get(i);
				int alter = SQLDBAccess.getAgeFromBefund(bid);
				int klasse = Math.min(alter/10, 9);
				age.put(new Integer(klasse), new Integer(age.get(new Integer(klasse)).intValue()+1));
				if (SQLDBAccess.getGenderFromBefund(bid).equals("M")) males++;
				else females++;
			}
		numberOfCases = males + females;
		// The old chart and label are cleared and the panel removed and re-added; add without a
		// constraint places it in the BorderLayout center.
		centerPanel.removeAll();
		this.remove(centerPanel);
		centerPanel.add(StatistikLib.makeAgeChart(age),BorderLayout.CENTER);
		centerPanel.add(new JLabel("Berichte insgesamt: "+ numberOfCases + " - Maennlich: "+ males + " - Weiblich: "+ females), BorderLayout.SOUTH);
		this.add(centerPanel);
		centerPanel.repaint();
		paintAll(this.getGraphics());

		} catch (Exception ex) {ex.printStackTrace();}
	}
	/**
	 * Returns the first entry ending in "#" plus the name, so "Flu" finds "a#Flu"; returns null
	 * when no entry matches.
	 */
	private String findURI(String name, Vector<String> list) {
		String diag;
		for (int i=0 ; i < list.size() ; i++) {
			diag = list.get(i);
			if (diag.endsWith("#"+name)) return diag;
		}
		return null;
	}
	
}
