package gui;

import java.awt.Dimension;

import javax.swing.JPanel;

public class MainPanel extends JPanel {
	
	/**
	 * Dieser Konstruktor erzeugt ein abstraktes Objekt der Oberflächen-Komponente, welches verwendet wird, 
	 * um zentrale gui-Objekte im Navi ersetzen zu können.
	 */
	public MainPanel() {
		// Every swapped panel asks for 850x700, so pack() keeps the window size stable.
		setPreferredSize(new Dimension(850, 700));
		setMinimumSize(new Dimension(850, 700));
	}
}
