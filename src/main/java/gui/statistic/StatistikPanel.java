/*
 * Shows statistics in three tabs: an age chart with a summary label, a chart of the ten most
 * frequent diagnoses, and the custom statistic form. view runs once from the constructor and fills
 * the first two tabs from the database. The custom tab manages its own content.
 */
package gui.statistic;

import io.SQLDBAccess;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class StatistikPanel extends JPanel {
	private StatistikCustomPanel custom;
	private JPanel centerPanel = new JPanel();
	private JPanel mostCommonDiagPanel = new JPanel();
	
	public StatistikPanel() {
		this.setLayout(new BorderLayout());

		JTabbedPane tabbedPane = new JTabbedPane();
		centerPanel.setLayout(new BorderLayout());
		mostCommonDiagPanel.setLayout(new BorderLayout());
		add(tabbedPane,BorderLayout.CENTER);
		tabbedPane.add(centerPanel,"Altersverteilung");
		tabbedPane.add(mostCommonDiagPanel,"Haeufigste Diagnosen");
		custom = new StatistikCustomPanel();
		tabbedPane.add(custom,"Benutzerdefinierte Statistik");
		view();
	}	


private void view() {
	int males = 0;
	int females = 0;
	int totalNumberOfReports = 0;
	int numberOfCases = 0;
	double reportsPerPerson=0;
	String rPP="";
	String fehler="";
	// Age buckets 0 to 9 are pre-zeroed so the increment below always finds a value.
	Hashtable<Integer, Integer> age = new Hashtable<Integer, Integer>();
	Hashtable<String, Integer> diagnosis = new Hashtable<String, Integer>();
	Vector sortedDiagnosis = new Vector<String>();

	for (int i=0;i<10;i++) {
		age.put(new Integer(i),new Integer(0));
	    }

	centerPanel.removeAll();
	mostCommonDiagPanel.removeAll();
	try {
	    String q = "select * from Befunde";
	    ResultSet rs = SQLDBAccess.query(q);
	    while (rs.next()) {
		int alter = rs.getInt(2);
		int klasse = Math.min(alter/10, 9);
		age.put(klasse, age.get(klasse)+1);
		if ((rs.getString(3)).equals("M")) males++;
		else females++;
		// Column 5 of each Befunde row is added up as the number of reports, and each row counts
		// as one case.
		totalNumberOfReports+=rs.getInt(5);
		numberOfCases++;
	    }
		// With no rows this is 0.0/0.0, which is NaN, so the label shows "NaN".
		reportsPerPerson=(double)totalNumberOfReports/(double)numberOfCases;
		rPP+=reportsPerPerson;
		// Cuts the decimal text to four characters without rounding, e.g. 1.6666 becomes "1.66".
		rPP=rPP.substring(0,Math.min(4, rPP.length()));
	} catch (Exception e) {
		e.printStackTrace();
		// The error text is appended to the summary label, so the charts still show whatever was
		// counted before the failure.
		fehler=" - Fehler: "+ e.getMessage();
	}
	// Each occurrence of an entry adds one to its count, so ["a#X", "a#X", "b#Y"] gives a#X=2 and
	// b#Y=1.
	Iterator<String> diseaseIterator = SQLDBAccess.listDiseaseDiagnosis().iterator();
	while (diseaseIterator.hasNext()) {
		String uri = diseaseIterator.next();
		Object exists = diagnosis.get(uri);
		if (exists==null) {
			int freq = 1;
			diagnosis.put(uri, new Integer(freq));
		} else {
			int freq = diagnosis.get(uri) + 1;
			diagnosis.put(uri, new Integer(freq));
		}
	}
	sortedDiagnosis = StatistikLib.biggestTen(diagnosis);
	mostCommonDiagPanel.add(StatistikLib.makeMostCommonDiagChart(diagnosis, sortedDiagnosis),BorderLayout.CENTER);
	centerPanel.add(StatistikLib.makeAgeChart(age),BorderLayout.CENTER);
	centerPanel.add(new JLabel("Berichte insgesamt: "+ numberOfCases + " - Maennlich: "+ males + " - Weiblich: "+ females+ " - Befunde pro Patient: "+ rPP + fehler), BorderLayout.SOUTH);
}


}
