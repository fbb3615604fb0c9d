package gui.suchen.graph;

import java.awt.Color;
import java.util.Collection;

import tools.Enums;

/**
 * Speicher der GUI-Informationen des Suchgraphen.
 * 
 */
public interface GraphUI {

	/**
	 * 
	 * @param ontologie
	 * @return Sichtbarkeit der Ontologie.
	 */
	boolean isVisible(Enums.Ontologie ontologie);

	/**
	 * 
	 * @param relation
	 * @return Sichtbarkeit der Relation.
	 */
	boolean isVisible(Enums.Relation relation);

	/**
	 * 
	 * @param ontologie
	 * @return Vordergrundfarbe.
	 */
	Color getOntologieForeground(Enums.Ontologie ontologie);

	/**
	 * 
	 * @param ontologie
	 * @return Hintergrundfarbe.
	 */
	Color getOntologieBackground(Enums.Ontologie ontologie);

	/**
	 * 
	 * @param relation
	 * @return Kantenfarbe.
	 */
	Color getRelationColor(Enums.Relation relation);

	/**
	 * 
	 * @return alle angezeigten Relationen.
	 */
	Collection<Enums.Relation> getAngezeigteRelationen();

	/**
	 * 
	 * @return Kantenglättung an/aus
	 */
	boolean getAntiAlialising();

	/**
	 * Ändert die Sichtbarkeit.
	 * 
	 * @param ontologie
	 * @param visible
	 *            neue Sichtbarkeit.
	 * @throws AssertionError
	 *             wenn ontologie==null
	 */
	void setVisibility(Enums.Ontologie ontologie, boolean visible);

	/**
	 * Ändert die Sichtbarkeit.
	 * 
	 * @param relation
	 * @param visible
	 *            neue Sichtbarkeit.
	 * @throws AssertionError
	 *             wenn relation==null
	 */
	void setVisibility(Enums.Relation relation, boolean visible);

	/**
	 * Ändert die Farbe.
	 * 
	 * @param ontologie
	 * @param neueFarbe
	 * @throws AssertionError
	 *             wenn ontologie==null or neueFarbe==null
	 */
	void setColor(Enums.Ontologie ontologie, Color neueFarbe);

	/**
	 * Ändert die Farbe.
	 * 
	 * @param relation
	 * @param neueFarbe
	 * @throws AssertionError
	 *             wenn relation==null or neueFarbe==null
	 */
	void setColor(Enums.Relation relation, Color neueFarbe);

	/**
	 * Ändert die Vordergrundfarbe.
	 * 
	 * @param ontologie
	 * @param neueFarbe
	 * @throws AssertionError
	 *             wenn ontologie==null or neueFarbe==null
	 */
	void setForeground(Enums.Ontologie ontologie, Color neueFarbe);

	/**
	 * 
	 * @param neuerWert
	 */
	void setAntiAlialising(boolean neuerWert);

	/**
	 *
	 * @param listener
	 *            dieser wird bei Veränderung der GUI-Informationen informiert.
	 * @throws AssertionError
	 *             wenn listener==null
	 */
	void addGraphUIListener(GraphUIListener listener);

	/**
	 * Führt ein Update der UI des OntologyEdge anhand der Informationen des
	 * GraphUI (Farbe) durch.
	 * 
	 * @param edge
	 *            wird verändert (Farbe)
	 * @throws AssertionError
	 *             wenn edge==null
	 */
	void updateUI(OntologyEdge edge);

	/**
	 * Führt das Update der grafischen Komponenten des OntologieNode anhand der
	 * Informationen des GraphUI durch.
	 * 
	 * @param node
	 *            wird verändert
	 * @throws AssertionError
	 *             wenn node==null
	 */
	void updateUI(OntologyNode node);
}
