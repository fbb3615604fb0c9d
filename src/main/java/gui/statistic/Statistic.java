/*
 * Main-panel screen whose whole area holds one StatistikPanel with the statistics tabs.
 */
package gui.statistic;

import gui.MainPanel;

import java.awt.BorderLayout;

public class Statistic extends MainPanel {

	public Statistic() {
		setLayout(new BorderLayout());
		add(new StatistikPanel(), BorderLayout.CENTER);
	}
	
}
