package gui.suchen.graph;

/**
 * Listener auf die Veränderung der Steuer-Kontrolle Zoom etc. für den
 * Suchgraph.
 * 
 */
public interface GraphControlListener {
	/**
	 * Wird aufgerufen, wenn der Radius geändert wurde.
	 * @param value neuer Wert
	 */
	void onRadiusChange(int value);

	/**
	 * Wird aufgerufen, wenn der Zoom geändert wurde.
	 * @param value neuer Wert
	 */
	void onZoomChange(int value);

	/**
	 * Wird aufgerufen, wenn die Rotation des Graphen geändert wurde.
	 * @param value neuer Wert
	 */
	void onRotationChange(int value);

	/**
	 * Wird aufgerufen, wenn die hyperbolische Darstellung geändert wurde.
	 * @param value neuer Wert
	 */
	void onHyperbolicChange(int value);
}
