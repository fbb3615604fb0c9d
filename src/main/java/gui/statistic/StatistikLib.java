/*
 * Static helpers that turn count tables into vertical 3D bar chart panels from JFreeChart, each
 * with a date subtitle, and that rank a table's ten largest counts. StatistikPanel first calls
 * biggestTen to get an order, then passes that order with the same table to
 * makeMostCommonDiagChart. makeAgeChart expects Integer keys 0 to 9.
 */
package gui.statistic;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.title.DateTitle;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public class StatistikLib {

    /**
     * Bars appear in the order of the order vector; each key must be present in data, and its
     * label is the text after the first "#".
     */
    public static ChartPanel makeMostCommonDiagChart(Hashtable data,Vector order) {

	    DefaultCategoryDataset dataset = new DefaultCategoryDataset();
	    for (int i=0;i<order.size();i++) {
	    	String uri = (String) order.get(i);
			int freq = (Integer) data.get(uri);
			uri = (uri.split("#"))[1];
			dataset.setValue(freq,"Anzahl Faelle",uri);
	    }

		JFreeChart barchart = ChartFactory.createBarChart3D("Haeufigste Diagnosen", "Diagnose", "Anzahl Faelle", dataset, PlotOrientation.VERTICAL, false, true, false);
		DateTitle dateTitle = new DateTitle();
		barchart.addSubtitle(dateTitle);
	    return (new ChartPanel(barchart));	
    }

    public static ChartPanel makeAgeChart(Hashtable data) {

	    DefaultCategoryDataset dataset = new DefaultCategoryDataset();
	    for (int i=0;i<10;i++) {
			// Bucket i is labelled i*10 to i*10+9, e.g. 3 gives "30-39".
			String text = (new Integer(i*10).toString()) + "-" + (new Integer(i*10+9).toString());
			dataset.setValue((Integer)data.get((new Integer(i))),"Anzahl Faelle",text);
	    }

		JFreeChart barchart = ChartFactory.createBarChart3D("Altersverteilung", "Alter", "Anzahl Faelle", dataset, PlotOrientation.VERTICAL, false, true, false);
		DateTitle dateTitle = new DateTitle();
		barchart.addSubtitle(dateTitle);
	    return (new ChartPanel(barchart));	
    }

    /**
     * Works on a shallow clone so the caller's table keeps all entries; each pass picks the key
     * with the largest count and removes it, giving at most ten keys in descending order. For
     * {a=5, b=9, c=2} the result is [b, a, c]; ties go to whichever key the enumeration yields
     * first.
     */
    public static Vector<String> biggestTen (Hashtable hashtable) {
	Hashtable h = (Hashtable) hashtable.clone();
	Vector<String> result = new Vector<String>();
	for (int i=0;i<10;i++) {
	    if (!h.isEmpty()) {
			int biggest = 0;
			String elem = "";
			Enumeration e = h.keys();
			while (e.hasMoreElements()) {
				String word = (String) e.nextElement();
				int key = ((Integer) h.get(word)).intValue();
				if (key > biggest) {
					biggest = key;
					elem = word;
				}
			}
			result.add(elem);
			h.remove(elem);
	    }
	}
	return (result);
    }
}
