/*
 * Immutable pair holding a concept search's raw result string and the search terms it was run
 * with.
 */
package services.suchen;

public class KonzeptSuchErgebnis {
	
	public KonzeptSuchErgebnis(String resultat, String suchBegriffe) {
		this.resultat = resultat;
		this.suchBegriffe = suchBegriffe;
	}

	
	public String getResultat() {
		return resultat;
	}

	public String getSuchBegriffe() {
		return suchBegriffe;
	}



	private final String resultat;
	private final String suchBegriffe;
}
