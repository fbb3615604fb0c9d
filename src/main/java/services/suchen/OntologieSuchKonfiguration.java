/*
 * Immutable settings for a concept search: the raw input text and how its terms combine.
 */
package services.suchen;

public class OntologieSuchKonfiguration {
	
	public OntologieSuchKonfiguration(String suchEingaben, SuchService.Suchmodus suchmodus) {
		assert suchEingaben != null;
		assert suchmodus != null;
		// These checks only run with assertions enabled; the input must be non-null and non-blank,
		// which the search relies on to get at least one term.
		assert suchEingaben.trim().length() > 0;
		
		this.sucheEingaben = suchEingaben;
		this.suchmodus = suchmodus;
	}



	public String getSucheEingaben() {
		return sucheEingaben;
	}

	public SuchService.Suchmodus getSuchmodus() {
		return suchmodus;
	}

	private final String sucheEingaben;
	private final SuchService.Suchmodus suchmodus;

	
}
