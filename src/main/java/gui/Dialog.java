package gui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class Dialog {
	
	private static final String BASE_DIR = "Z:\\eclipseworkspace\\swpathoold\\material\\Testset\\testset1\\";
	
	/**
	 * Diese Methode generiert ein Fenster, mit welchem Benutzer XML-Dateien auswählen können.
	 * 
	 * @return Dateiauswahl-Fenster
	 */
	public static JFileChooser generateFileChooser () {
		
		// Both choosers open in this fixed base directory and allow only one file to be selected.
		JFileChooser fc = new JFileChooser(BASE_DIR);
		fc.setMultiSelectionEnabled(false);
		fc.setFileFilter(new FileFilter() {
			public boolean accept(File file) {
				// Directories must pass the filter, or the user could not navigate into
				// subfolders.
				if (file.isDirectory()) {
					return true;
				}
				// The suffix check is case-sensitive, so "case.XML" is hidden.
				if (file.getName().endsWith(".xml")) {
					return true;
				}
				return false;
			}
			public String getDescription() {
				return "XML-Dateien (*.xml)";
			}
		});
		
		return fc;
	}
	
	/**
	 * Diese Methode generiert ein Fenster, mit welchem Benutzer Bilder auswählen können.
	 * 
	 * @return Dateiauswahl-Fenster
	 */
	public static JFileChooser generateImageChooser () {
		
		JFileChooser fc = new JFileChooser(BASE_DIR);
		fc.setMultiSelectionEnabled(false);
		fc.setFileFilter(new FileFilter() {
			public boolean accept(File file) {
				if (file.isDirectory()) {
					return true;
			}
				// This is the same case-sensitive check, so ".JPG" or ".jpeg" files are not
				// listed.
				if (file.getName().endsWith(".jpg") ||
					file.getName().endsWith(".gif") ||
					file.getName().endsWith(".png")
				){
					return true;
				}
				return false;
			}
			public String getDescription() {
				return "Bilder (*.jpg, *.gif, *.png)";
		}	});
		
		return fc;
	}
	
	/**
	 * Diese Methode generiert ein Popup, in dem zwischen allen in der Datenbank vorhandenen Fällen 
	 * auswählbar ist.
	 * 
	 * @param initList Liste aller IDs in der Datenbank
	 */
	public static OpenDialog generateDBFileChooser (String[] initList) {
		
		// The dialog has no owner frame and is modal. It is returned unshown, so the caller must
		// call setVisible.
		OpenDialog t = new OpenDialog(null, initList);
		return t;
	}
}
