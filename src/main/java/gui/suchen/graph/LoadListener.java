package gui.suchen.graph;

/**
 * Wird informiert, wenn die Befunde eines {@link KonzeptModel} geladen sind.
 * 
 */
public interface LoadListener {

	void onLoaded();
}
