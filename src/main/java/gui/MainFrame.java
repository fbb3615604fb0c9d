package gui;

import controll.MainControll;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class MainFrame extends JFrame {
	
	private JPanel mainpanel = new JPanel();
	
	/**
	 * Dieser Konstruktor erzeugt ein Objekt des Hauptfensters des Programms.
	 */
	public MainFrame() {
		// The look and feel is set before any component is built, so that every component uses it.
		konfiguriereLookAndFeel();
		// This runs before Navi is built, and Navi's constructor already registers with
		// MainControll.
		MainControll.init(this);
		setTitle("Semantic Web der Pathologie");
		setLocation(0, 0);
		setContentPane(new JPanel(new BorderLayout()));
		getContentPane().add(new Navi(), BorderLayout.WEST);
		// The field now points to this panel. changeMainPanel swaps content inside it.
		getContentPane().add(mainpanel = new JPanel(), BorderLayout.CENTER);
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		pack();
		setVisible(true);
	}
	
	/**
	 * Mit dieser Methode, kann die mainpanel zur Laufzeit gegen ein anderes Panel ersetzt werden.
	 * 
	 * @param newComponent Das neue Objekt des JPanels
	 */
	public void changeMainPanel (MainPanel newComponent) {
		
		// Only one MainPanel is kept at a time. pack() then resizes the window to fit it.
		mainpanel.removeAll();
		mainpanel.add(newComponent);
		pack();
	}
	
	/**
	 * Konfiguriert das Look & Feel der Applikation.
	 */
	private static void konfiguriereLookAndFeel () {
		try {
			final String systemLookAndFeelClassName = UIManager.getSystemLookAndFeelClassName();
			UIManager.setLookAndFeel (systemLookAndFeelClassName);
			UIManager.put("TitledBorder.font", new Font("Verdana", Font.BOLD, 12));
		}
		catch (Exception e) {
			Logger.global.warning("System Look and Feel nicht gefunden.");
		}
	}
	
	public static void main(String[] args) {

		new MainFrame();
	}
}
