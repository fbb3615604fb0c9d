package gui.suchen.graph;

/**
 * Wird informiert, wenn ein Konzept im Suchgraphen fuer die Suche uebernommen
 * wird.
 * 
 */
public interface OntologySelectListener {

	/**
	 * @param url
	 *            URI des gewaehlten Konzepts.
	 */
	void onOntologySelect(String url);
}
