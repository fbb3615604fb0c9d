package services.suchen;

import java.util.Collection;

import tools.Enums;

/**
 * Bildet alle Daten ab, die zur erfolgreichen Suche nach Befundberichten erforderlich sind.
 * Objekte dieser Klasse werden an den {@link services.suchen.SuchService} weitergereicht.
 */
public class ReportSuchKonfiguration {
	
	/**
	 * Erzeugt ein neues ReportSuchKonfiguration.
	 * @param suchSections Die Abschnitte, die in die Suche einbezogen werden sollen.
	 * @param undVerknuepft true, wenn alle übergebenen konzepte vorkommen müssen. Sind diese Parameter
	 * 		false und der ungünstigste Fall tritt ein, sind alle Befundberichte mögliche Treffer.
	 */
	public ReportSuchKonfiguration(Collection<Enums.Section> suchSections, boolean undVerknuepft) {

		// The section collection is stored as given, not copied, so later changes by the caller
		// show through getSuchSections.
		this.undVerknuepft = undVerknuepft;
		this.suchSections = suchSections;
	}
	
	public Collection<Enums.Section> getSuchSections() {
		return suchSections;
	}

	public boolean isUndVerknuepft() {
		return undVerknuepft;
	}

	/**
	 * Null until setConcepts is called. sucheReports iterates this array and needs it set first.
	 */
	public String[] getKonzepte() {
		return konzepte;
	}

	/**
	 * With no arguments the array is empty, and a report search then finds nothing.
	 */
	public void setConcepts(String ... konzepte) {
		assert konzepte != null;
		this.konzepte = konzepte;
	}

	private final Collection<Enums.Section> suchSections;
	private final boolean undVerknuepft;
	private String[] konzepte;
	
	
	/**
	 * Each constant's label is its display text. Section-based labels are built from the section
	 * display names when the enum is initialised.
	 */
	public enum Sortiermodus {
		NACH_AEHNLICHKEIT ("Ähnlichkeit"),
		NACH_AEHNLICHKEIT_MIKR ("Ähnlichkeit in " + Enums.Section.MIKROSKOPIE.getDisplayName()),
		NACH_AEHNLICHKEIT_MAKR ("Ähnlichkeit in " + Enums.Section.MAKROSKOPIE.getDisplayName()),
		NACH_AEHNLICHKEIT_DIAG ("Ähnlichkeit in " + Enums.Section.DIAGNOSE.getDisplayName()),
		NACH_AEHNLICHKEIT_KOMM ("Ähnlichkeit in " + Enums.Section.KOMMENTAR.getDisplayName()),
		NACH_ID ("ID"),
		NACH_ALTER ("Alter"),
		NACH_GESCHLECHT ("Geschlecht");
		
		/**
		 * Returns the label, so a constant can be shown directly in a list or combo box.
		 */
		public String toString() {
			return displayName;
		}
		
		private Sortiermodus(String displayName) {
			this.displayName = displayName;
		}
		
		private final String displayName;

		
	}
	
	public Sortiermodus getSortiermodus() {
		return sortiermodus;
	}
	
	public void setSortiermodus(Sortiermodus modus) {
		sortiermodus = modus;
	}
	
	/**
	 * Sorting is by ID until setSortiermodus is called. The setter stores its argument as given,
	 * null included.
	 */
	private Sortiermodus sortiermodus = Sortiermodus.NACH_ID;
	

}
