package gui.suchen.graph;

import com.syviria.graphlayout.Node;

import controll.ConceptCacheControll;

import java.awt.Component;

import services.suchen.ReportSuchErgebnis;

import tools.Enums;
import tools.Tools;

/**
 * Graphknoten eines Konzepts: URL ist die URI, Beschriftung der lokale Name,
 * sind Befunde zum Konzept geladen, steht ihre Anzahl dahinter.
 * 
 */
public class OntologyNode extends Node implements LoadListener {

	private final KonzeptModel model;
	/** Wird neu gezeichnet, wenn die Befunde geladen sind. */
	private final Component anzeige;

	public OntologyNode(String uri, Component anzeige) {
		super(uri, Tools.localName(uri));
		this.anzeige = anzeige;
		model = ConceptCacheControll.getOrCreate(uri);
		model.setListener(this);
	}

	/**
	 * @return die Ontologie der URI, null wenn ihr Namensraum keiner bekannten
	 *         Ontologie gehoert.
	 */
	public static Enums.Ontologie ontologie(String uri) {
		Enums.Namespace namespace = Enums.Namespace.fromURI(Tools.namespace(uri));
		return namespace == null ? null : Enums.Ontologie.fromNameSpace(namespace);
	}

	public Enums.Ontologie getOntologie() {
		return ontologie(getURL());
	}

	public boolean hasReports() {
		try {
			return model.reportsLoaded() && !model.getReports().isEmpty();
		} catch (RuntimeException e) {
			// Befundsuche fehlgeschlagen, etwa ohne Datenbank
			return false;
		}
	}

	public ReportSuchErgebnis getReportErgebnisse() {
		return model.getReportErgebnisse();
	}

	@Override
	public String getLabel() {
		return hasReports() ? super.getLabel() + " (" + model.getReports().size() + ")" : super.getLabel();
	}

	@Override
	public void onLoaded() {
		anzeige.repaint();
	}
}
