/*
 * Callback that receives a concept string when one is chosen.
 */
package gui.suchen.listeners;

public interface KonzeptSelectionListener {
	void onConceptChosen(String concept);
}
