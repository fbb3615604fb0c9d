package gui.suchen.graph;

import java.awt.Color;

import tools.Enums;

/**
 * Listener, welcher bei Änderungen an den GUI-Informationen des Suchgraphen
 * informiert wird.
 * 
 */
public interface GraphUIListener {
	/**
	 * Informiert ob Antialising verwendet werden soll.
	 * 
	 * @param value
	 */
	void onAntiAliaseChange(boolean value);

	/**
	 * Informiert über die Sichtbarkeitsänderung des spezifizierten Items.
	 * 
	 * @param ontologie
	 * @param visible
	 */
	void onVisibilityChange(Enums.Ontologie ontologie, boolean visible);

	/**
	 * Informiert über die Sichtbarkeitsänderung des spezifizierten Items.
	 * 
	 * @param relation
	 * @param visible
	 */
	void onVisibilityChange(Enums.Relation relation, boolean visible);

	/**
	 * Informiert über die Farbänderung des spezifizierten Items.
	 * 
	 * @param relation
	 * @param neueFarbe
	 */
	void onColorChange(Enums.Relation relation, Color neueFarbe);

	/**
	 * Informiert über die Farbänderung des spezifizierten Items.
	 * 
	 * @param ontologie
	 * @param neueFarbe
	 */
	void onBackgroundChange(Enums.Ontologie ontologie, Color neueFarbe);

	/**
	 * Informiert über die Farbänderung des spezifizierten Items.
	 * 
	 * @param ontologie
	 * @param neueFarbe
	 */
	void onForegroundChange(Enums.Ontologie ontologie, Color neueFarbe);
}
