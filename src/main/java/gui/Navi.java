/*
 * Builds the left-hand navigation column and also acts as the progress display for long-running
 * work. The constructor lays out headings, buttons and spacer panels in a five-column
 * GridBagLayout. The main buttons only hand control to MainControll, which swaps the central
 * panel. After the layout is built, the panel registers itself with the service coordinator for
 * SHOW_PROGRESS. From then on, performService receives start and stop reports and switches the
 * progress bar between an animated, labelled state and an idle, empty one.
 */
package gui;

import controll.MainControll;

import io.SQLDBAccess;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import services.coordination.Parameter;
import services.coordination.ServiceID;
import services.coordination.ServiceProvider;
import services.suchen.FortschrittInfo;

public class Navi extends JPanel implements ServiceProvider {
	
	/**
	 * The only state shared between the constructor's layout and performService; every progress
	 * report changes this bar.
	 */
	private final JProgressBar 	progressBar = new JProgressBar();
	
	/**
	 * Dieser Konstruktor erzeugt ein Objekt der grafischen Komponente, welche ausgewählte Funktionalitäten
	 * zugänglicher für den Benutzer macht.
	 */
	public Navi () {
		
		// Headings and spacers span columns 0 to 4 and buttons span columns 1 to 3, so the buttons
		// sit indented. Every cell has a 20-pixel right inset.
		setLayout(new GridBagLayout());
		
		/* Funktionsknöpfe */

		add(new JPanel(), new GridBagConstraints(0,0,5,1,  0.,0., GridBagConstraints.CENTER, GridBagConstraints.BOTH,   new Insets(5,5,5,20), 0,0));
		add(new JLabel("Hauptfunktionen", SwingConstants.CENTER), new GridBagConstraints(0,1,5,1,  0.,0., GridBagConstraints.CENTER, GridBagConstraints.BOTH,   new Insets(5,5,5,20), 0,0));
		
		final JButton reportedit = new JButton("Befundeditor");
		add(reportedit, new GridBagConstraints(1,2,3,1,  0.,0., GridBagConstraints.CENTER, GridBagConstraints.BOTH,   new Insets(5,5,5,20), 0,0));
		
		final JButton search = new JButton("Suchen");
		add(search, new GridBagConstraints(1,3,3,1,  0.,0., GridBagConstraints.CENTER, GridBagConstraints.BOTH,   new Insets(5,5,5,20), 0,0));
		
		final JButton statistic = new JButton ("Statistiken");
		add(statistic, new GridBagConstraints(1,4,3,1,  0.,0., GridBagConstraints.CENTER, GridBagConstraints.BOTH,   new Insets(5,5,5,20), 0,0));
		
		// This spacer and the one in rows 10 to 14 are the only cells with weight 1.0, so they
		// take up all extra height. The main buttons stay at the top, the test section in the
		// middle and the progress bar at the bottom.
		add(new JPanel(), new GridBagConstraints(0,5,5,3,  1.,1., GridBagConstraints.CENTER, GridBagConstraints.BOTH,   new Insets(5,5,5,20), 0,0));
		
		add(new JLabel("Testfunktionen", SwingConstants.CENTER), new GridBagConstraints(0,8,5,1,  0.,0., GridBagConstraints.CENTER, GridBagConstraints.BOTH,   new Insets(5,5,5,20), 0,0));
		
		final JButton	fill = new JButton ("DatenBank Fuellen");
		add(fill, new GridBagConstraints(1,9,3,1,  0.,0., GridBagConstraints.CENTER, GridBagConstraints.BOTH,   new Insets(5,5,5,20), 0,0));
		
		add(new JPanel(), new GridBagConstraints(0,10,5,5,  1.,1., GridBagConstraints.CENTER, GridBagConstraints.BOTH,   new Insets(5,5,5,20), 0,0));
		
		add(progressBar, new GridBagConstraints(1,15,3,1,  0.,0., GridBagConstraints.CENTER, GridBagConstraints.BOTH,   new Insets(5,5,5,20), 0,0));
		
		fill.addActionListener (new ActionListener () {
			public void actionPerformed (final ActionEvent event) {
				
				// Runs on the Swing event thread, so the window stops responding until fillDB
				// returns.
				SQLDBAccess.fillDB(null);
			}
		});
		
		reportedit.addActionListener (new ActionListener () {
			public void actionPerformed (final ActionEvent event) {
				
				MainControll.showCaseEditorPanel();
			}
		});
		
		search.addActionListener (new ActionListener () {
			public void actionPerformed (final ActionEvent event) {
				
				MainControll.showSearchPanel();
			}
		});
		
		statistic.addActionListener (new ActionListener () {
			public void actionPerformed (final ActionEvent event) {
				
				MainControll.showStatisticPanel();
			}
		});

		// Registration comes last so the progress bar is already in the layout when the
		// coordinator first calls performService.
		MainControll.SERVICECOORDINATOR.registerServiceProvider(this, ServiceID.SHOW_PROGRESS);
	}
	
	/**
	 * Synchronized so that two reports on this panel cannot interleave their updates to the bar.
	 */
	public synchronized void performService(final ServiceID serviceType, final Parameter param) {
		
		assert serviceType != null;
		assert param != null;
		
		// Assumes every SHOW_PROGRESS parameter carries a FortschrittInfo; any other value type
		// throws ClassCastException.
		final FortschrittInfo info = (FortschrittInfo) param.value;
		final boolean start = info.getIsStarting();
		
		// Example: a start report with message "Suche..." shows that text with a moving bar; a
		// stop report clears the text, hides it and stops the animation.
		progressBar.setString(start ? info.getMessage() : "");
		progressBar.setStringPainted(start);
		
		// Changes the mode only when it differs, so a second start report leaves the running
		// animation alone.
		if (start != progressBar.isIndeterminate()) {
			progressBar.setIndeterminate(start);
		}
	}
}
