package gui.suchen.graph;

import java.awt.Color;

/**
 * Dient als Listener fuer Farb-Wechsel.
 * 
 */
public interface ColorListener {

	/**
	 * Wird aufgerufen, wenn die Farbe, zu der der Listener registiert wurde,
	 * geändert wurde.
	 * 
	 * @param neueFarbe
	 */
	void onColorChange(Color neueFarbe);

}
