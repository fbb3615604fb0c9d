package services.suchen;

/**
 * Ein Objekt der Klasse {@link FortschrittInfo} wird verwendet, um die gui anzuweisen den Fortschritt einer
 * laufenden Befundbericht-Suche anzuzeigen.
 *
 */
public class FortschrittInfo {

	/**
	 * Ist true, wenn eine Suche gerade gestartet wurde.
	 */
	private final boolean isStarting;
	
	
	
	/**
	 * Erzeugt ein neues <code>FortschrittInfo</code>.
	 * @param isStarting true, wenn eine Befundbericht-Suche gerade gestartet wurde.
	 * @param message Eine Nachricht, die die gui anzeigen kann, aber nicht muss.
	 */
	public FortschrittInfo(boolean isStarting, String message) {
		// Pass true when a search starts and false when it ends. The message only matters for the
		// end event; getMessage says it has no meaning while starting.
		this.isStarting = isStarting;
		this.message = message;
	}
	
	
	/**
	 * Erzeugt ein neues <code>FortschrittInfo</code> mit <code>message == null</code>.
	 * @param isStarting true, wenn eine Befundbericht-Suche gerade gestartet wurde.
	 */
	public FortschrittInfo(boolean isStarting) {
		// The message stays null, so readers of getMessage must handle null as well as empty text.
		this(isStarting, null);
	}



	/**
	 * Wurde eine Suche gerade gestartet?
	 * @return true, wenn eine Suche gerade gestartet wurde; false, wenn eine Suche gerade beendet wurde.
	 */
	public boolean getIsStarting() {
		return isStarting;
	}


	/**
	 * Gibt die Nachricht zurück, die die gui anzeigen soll.
	 * @return
	 * <ul>
	 * <li> Ohne Bedeutung, wenn <code>getIsStarting() == true</code>.</li>
	 * <li> Vielleicht <code>null</code>, </li>
	 * <li> oder leer.</li>
	 * </ul>
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * Eine Nachricht, die die gui anzeigen kann, aber nicht muss.
	 * @see #getMessage()
	 */
	private final String message;
	
	
}
