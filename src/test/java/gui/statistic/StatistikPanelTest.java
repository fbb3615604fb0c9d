/*
 * Checks the statistic panels against fixed table contents. Before each test both tables are
 * emptied and filled with three reports and six diagnoses. The tests read the chart datasets and
 * the summary label of StatistikPanel, expect an error part in that label when the tables are
 * missing, and count reports in StatistikCustomPanel for each restriction. alle and text walk the
 * component tree to find charts, combo boxes, buttons and labels.
 */
package gui.statistic;

import static org.junit.Assert.*;

import io.SQLDBAccess;
import io.SQLDBAccessTest;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.Before;
import org.junit.Test;

public class StatistikPanelTest {
	/**
	 * Namespace URI put before each diagnosis name, so the table holds full URIs while the
	 * assertions use the bare names.
	 */
	private static final String DIAG = tools.Enums.Namespace.SWPATHO2.getURI();

	@Before
	public void fuelleTabellen() {
		SQLDBAccess.initConnection();
		SQLDBAccess.execute("delete from Befunde");
		SQLDBAccess.execute("delete from Diagnosen");
		// Ages 34, 38 and 71 with sexes M, W, M: two reports in 30-39, one in 70-79, none in 0-9,
		// and two male and one female in the summary.
		SQLDBAccess.execute("insert into Befunde values ('S1', 34, 'M', 'p1', 1), ('S2', 38, 'W', 'p2', 2), ('S3', 71, 'M', 'p3', 1)");
		String[][] diagnosen = { { "S1", "Adenokarzinom", "disease_or_syndrome" }, { "S2", "Adenokarzinom", "disease_or_syndrome" },
				{ "S1", "Pneumonie", "disease_or_syndrome" }, { "S3", "Bronchitis", "disease_or_syndrome" },
				{ "S1", "CK7", "antigen" }, { "S2", "Nekrose", "finding" } };
		for (String[] d : diagnosen)
			SQLDBAccess.execute("insert into Diagnosen values ('" + d[0] + "', '" + DIAG + d[1] + "', '" + d[2] + "', 'i', '')");
	}

	/**
	 * Collects every component of the type in depth-first order, c included, into list and returns
	 * that list.
	 */
	static <T> List<T> alle(Component c, Class<T> type, List<T> list) {
		if (type.isInstance(c))
			list.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				alle(child, type, list);
		return list;
	}

	/**
	 * Returns the first label whose text starts with anfang, or null.
	 */
	static String text(Container c, String anfang) {
		for (JLabel l : alle(c, JLabel.class, new ArrayList<JLabel>()))
			if (l.getText() != null && l.getText().startsWith(anfang))
				return l.getText();
		return null;
	}

	@Test
	public void diagrammeZaehlenWasDieTabellenHalten() {
		StatistikPanel panel = new StatistikPanel();
		List<ChartPanel> charts = alle(panel, ChartPanel.class, new ArrayList<ChartPanel>());
		CategoryDataset alter = charts.get(0).getChart().getCategoryPlot().getDataset();
		CategoryDataset haeufigste = charts.get(1).getChart().getCategoryPlot().getDataset();
		assertEquals(2, alter.getValue("Anzahl Faelle", "30-39").intValue());
		assertEquals(1, alter.getValue("Anzahl Faelle", "70-79").intValue());
		assertEquals(0, alter.getValue("Anzahl Faelle", "0-9").intValue());
		assertTrue(text(panel, "Berichte insgesamt").startsWith("Berichte insgesamt: 3 - Maennlich: 2 - Weiblich: 1"));
		// Adenokarzinom occurs in S1 and S2, so it counts 2 and comes first; Pneumonie occurs only
		// in S1.
		assertEquals(2, haeufigste.getValue("Anzahl Faelle", "Adenokarzinom").intValue());
		assertEquals(1, haeufigste.getValue("Anzahl Faelle", "Pneumonie").intValue());
		assertEquals("Adenokarzinom", haeufigste.getColumnKey(0));
	}

	@Test
	public void fehlendeTabellenWerdenAngezeigt() {
		// ohneTabellen gets both table names; a panel built inside must show " - Fehler: " in its
		// summary label.
		SQLDBAccessTest.ohneTabellen(new Runnable() {
			public void run() {
				assertTrue(text(new StatistikPanel(), "Berichte insgesamt").contains(" - Fehler: "));
			}
		}, "Befunde", "Diagnosen");
	}

	@Test
	public void benutzerdefinierteStatistikJeEinschraenkung() {
		StatistikCustomPanel panel = new StatistikCustomPanel();
		List<JComboBox> boxen = alle(panel, JComboBox.class, new ArrayList<JComboBox>());
		boxen.get(0).setSelectedItem("Adenokarzinom");
		boxen.get(1).setSelectedItem("CK7");
		boxen.get(2).setSelectedItem("Nekrose");
		boxen.get(3).setSelectedItem("Pneumonie");
		// Adenokarzinom is in S1 (M) and S2 (W); CK7 and Pneumonie occur only with S1, and Nekrose
		// only with S2, which gives the single male and single female counts.
		assertEquals("Berichte insgesamt: 2 - Maennlich: 1 - Weiblich: 1", zaehle(panel, "Keine weitere"));
		assertEquals("Berichte insgesamt: 1 - Maennlich: 1 - Weiblich: 0", zaehle(panel, "Bericht muss folgende weitere Diagnose"));
		assertEquals("Berichte insgesamt: 1 - Maennlich: 1 - Weiblich: 0", zaehle(panel, "Bericht muss einen Marker"));
		assertEquals("Berichte insgesamt: 1 - Maennlich: 0 - Weiblich: 1", zaehle(panel, "Bericht muss folgenden Befund"));
	}

	/**
	 * Selects each button whose label starts with the restriction text, runs the continue action
	 * and returns the summary label.
	 */
	private static String zaehle(StatistikCustomPanel panel, String einschraenkung) {
		for (AbstractButton b : alle(panel, AbstractButton.class, new ArrayList<AbstractButton>()))
			if (b.getText().startsWith(einschraenkung))
				b.setSelected(true);
		panel.weiterButton_actionPerformed();
		return text(panel, "Berichte insgesamt");
	}
}
