package gui.suchen.graph;

import com.syviria.graphlayout.Edge;
import com.syviria.graphlayout.Node;
import com.syviria.graphlayout.TGPanel;

import controll.ConceptCacheControll;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tools.Enums;
import tools.GUITools;

/**
 * Zeichenflaeche des Suchgraphen: zeigt das zentrierte Konzept mit seinen
 * Nachbarn (Eltern und Kinder) entlang der angezeigten Relationen bis zum
 * eingestellten Radius und folgt den Einstellungen des {@link GraphUI}.
 * 
 */
public class MyTGPanel extends TGPanel implements GraphUIListener {

	private final DefaultGraphUI graphUI;
	/** URI des zentrierten Konzepts. */
	private String zentrum;
	/** Der Radius-Regler beginnt bei 1. */
	private int radius = 1;

	public MyTGPanel(GrafischeSucheUI grafischeSucheUI, DefaultGraphUI graphUI) {
		assert grafischeSucheUI != null;
		assert graphUI != null;
		this.graphUI = graphUI;
		graphUI.addGraphUIListener(this);
	}

	/**
	 * Zeigt das Konzept zentriert und ausgewaehlt mit seinen Nachbarn bis zum
	 * Radius.
	 */
	public void center(String uri) {
		assert uri != null;
		zentrum = uri;
		aufbauen();
	}

	public void setVisibleRadius(int radius) {
		assert radius > 0;
		this.radius = radius;
		aufbauen();
	}

	/** Baut den Graphen um das Zentrum neu auf, Ring fuer Ring bis zum Radius. */
	private void aufbauen() {
		if (zentrum == null) {
			return;
		}
		clearAll();
		OntologyNode mitte = knoten(zentrum, false);
		List<OntologyNode> rand = Collections.singletonList(mitte);
		for (int i = 0; i < radius; i++) {
			List<OntologyNode> neu = new ArrayList<>();
			for (OntologyNode node : rand) {
				neu.addAll(ausklappen(node));
			}
			rand = neu;
		}
		super.centerNode(mitte);
	}

	/**
	 * Fuegt die Nachbarn des Knotens entlang der angezeigten Relationen hinzu.
	 * 
	 * @return die neu hinzugekommenen Knoten.
	 */
	private List<OntologyNode> ausklappen(OntologyNode node) {
		List<OntologyNode> neu = new ArrayList<>();
		KonzeptModel model = ConceptCacheControll.getOrCreate(node.getURL());
		for (Enums.Relation relation : graphUI.getAngezeigteRelationen()) {
			for (boolean eltern : new boolean[] { true, false }) {
				for (String uri : model.getNeighbors(eltern, relation)) {
					// nur Konzepte der bekannten Ontologien
					if (uri == null || uri.equals(node.getURL()) || OntologyNode.ontologie(uri) == null) {
						continue;
					}
					OntologyNode nachbar = (OntologyNode) findNode(uri);
					if (nachbar == null) {
						neu.add(nachbar = knoten(uri, eltern));
					}
					OntologyEdge kante = (OntologyEdge) findEdge(node, nachbar);
					if (kante == null) {
						addEdge(kante = eltern ? new OntologyEdge(nachbar, node, relation) : new OntologyEdge(node, nachbar, relation));
					}
					kante.addRelation(relation);
					graphUI.updateUI(kante);
				}
			}
		}
		return neu;
	}

	private OntologyNode knoten(String uri, boolean alsEltern) {
		OntologyNode node = new OntologyNode(uri, this);
		graphUI.updateUI(node, alsEltern);
		node.setVisible(graphUI.isVisible(node.getOntologie()));
		addNode(node);
		return node;
	}

	/** "Ausklappen": die Nachbarn des Knotens kommen hinzu. */
	@Override
	public void expandNode(Node node) {
		ausklappen((OntologyNode) node);
		repaintAfterMove();
	}

	/** "Zentrieren": der Graph wird um den Knoten neu aufgebaut. */
	@Override
	public void centerNode(Node node) {
		center(node.getURL());
	}

	@Override
	public void paint(Graphics g) {
		GUITools.antiAlialise((Graphics2D) g, graphUI.getAntiAlialising());
		super.paint(g);
	}

	@Override
	public void onAntiAliaseChange(boolean value) {
		repaint();
	}

	@Override
	public void onVisibilityChange(Enums.Ontologie ontologie, boolean visible) {
		for (Node node : getNodes()) {
			if (((OntologyNode) node).getOntologie() == ontologie) {
				node.setVisible(visible);
			}
		}
		repaint();
	}

	@Override
	public void onVisibilityChange(Enums.Relation relation, boolean visible) {
		aufbauen();
	}

	@Override
	public void onColorChange(Enums.Relation relation, Color neueFarbe) {
		for (Edge edge : getEdges()) {
			graphUI.updateUI((OntologyEdge) edge);
		}
		repaint();
	}

	@Override
	public void onBackgroundChange(Enums.Ontologie ontologie, Color neueFarbe) {
		neuGestalten();
	}

	@Override
	public void onForegroundChange(Enums.Ontologie ontologie, Color neueFarbe) {
		neuGestalten();
	}

	/** Elternknoten (Typ 1) bleiben als solche gestaltet. */
	private void neuGestalten() {
		for (Node node : getNodes()) {
			graphUI.updateUI((OntologyNode) node, node.getType() == 1);
		}
		repaint();
	}
}
