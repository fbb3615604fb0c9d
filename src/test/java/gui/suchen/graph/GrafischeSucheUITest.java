/*
 * Checks the search graph that GrafischeSucheUI builds around the concept Karzinom. The class
 * setup loads the ontology and the relation cache, builds the UI once, and takes its MyTGPanel
 * from the UI's direct children. Each test sets a radius and a centre, or hides a relation, and
 * then compares the panel's node URLs and edges. It compares them either with fixed neighbour
 * names or with a hull computed independently from the concept cache. Both tests share the static
 * UI and panel, so each one sets the radius it needs. The second test restores radius 1 and IS_A
 * visibility in a finally block.
 */
package gui.suchen.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syviria.graphlayout.Node;

import controll.ConceptCacheControll;
import controll.JenaControll;
import controll.MainControll;
import controll.RelationCacheControll;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import tools.Enums;
import tools.Enums.Relation;

/**
 * Der Suchgraph, wie ihn die Suchmaske baut, zentriert auf "Karzinom" der
 * mitgelieferten Ontologie (Systemeigenschaft swpatho.ontology).
 */
public class GrafischeSucheUITest {

	/**
	 * Namespace prefix that turns the local names used below, such as "Lunge", into full concept
	 * URIs.
	 */
	private static final String NS = Enums.Namespace.SWPATHO2.getURI();
	private static final String KARZINOM = NS + "Karzinom";
	private static GrafischeSucheUI ui;
	private static MyTGPanel graph;

	@BeforeClass
	public static void init() {
		// wie MainControll.init, ohne Datenbanken
		JenaControll.init();
		RelationCacheControll.init();
		ui = new GrafischeSucheUI();
		graph = finde(ui);
	}

	/**
	 * Looks only at the container's direct children, not nested ones. If no MyTGPanel sits
	 * directly in the UI, the AssertionError makes the whole class setup fail.
	 */
	private static MyTGPanel finde(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof MyTGPanel) {
				return (MyTGPanel) c;
			}
		}
		throw new AssertionError("kein MyTGPanel im GrafischeSucheUI");
	}

	@Test
	public void zeigtNachbarnJeRelation() {
		// The radius is set before centring, so this test does not depend on the radius the other
		// test left behind.
		ui.onRadiusChange(1);
		ui.center(KARZINOM);
		assertEquals(KARZINOM, graph.getSelect().getURL());
		erwarteKante(Relation.IS_A, "Neoplasma", "Adenokarzinom", "Plattenepithelkarzinom", "Kleinzelliges_Karzinom", "Grosszelliges_Karzinom");
		erwarteKante(Relation.CONCEPTUAL_PART_OF, "Tumornekrose");
		erwarteKante(Relation.LOCATION_OF, "Lunge");
		// There are 8 nodes: Karzinom, its 5 IS_A neighbours, Tumornekrose and Lunge. So radius 1
		// shows no neighbour other than those listed.
		assertEquals(8, knoten().size());
		assertEquals(Enums.Ontologie.SWPATH02, ((OntologyNode) graph.findNode(KARZINOM)).getOntologie());
	}

	@Test
	public void folgtRadiusUndAbgeschalteterRelation() {
		ui.onRadiusChange(1);
		ui.center(KARZINOM);
		assertNull(graph.findNode(NS + "Atemwege"));
		// Only the radius changes here, with no new center call, so the graph must rebuild around
		// the current centre.
		ui.onRadiusChange(2);
		// zwei Schritte: Karzinom -location_of- Lunge -is_a- Atemwege
		assertNotNull(graph.findNode(NS + "Atemwege"));
		// With every relation visible, the shown nodes must equal the radius-2 hull that huelle
		// derives from the concept cache.
		assertEquals(huelle(2, Relation.values()), knoten());
		// The visibility lives on the shared MainControll.DEFAULT_GRAPH_UI and takes effect
		// without another center call, as the assertions below expect. That is why it is switched
		// back in finally.
		MainControll.DEFAULT_GRAPH_UI.setVisibility(Relation.IS_A, false);
		try {
			Relation[] ohneIsA = { Relation.PHYSICAL_PART_OF, Relation.CONCEPTUAL_PART_OF, Relation.LOCATION_OF, Relation.HAS_LOCATION };
			assertEquals(huelle(2, ohneIsA), knoten());
			// Neoplasma is reached only through IS_A. Atemwege is reached only through the IS_A
			// step behind Lunge, so both vanish.
			assertNull(graph.findNode(NS + "Neoplasma"));
			assertNull(graph.findNode(NS + "Atemwege"));
		} finally {
			MainControll.DEFAULT_GRAPH_UI.setVisibility(Relation.IS_A, true);
			// Goes back to radius 1, so the final count of 8 matches the first test's graph.
			ui.onRadiusChange(1);
		}
		assertEquals(8, knoten().size());
	}

	/**
	 * Each named neighbour must be a node, and the edge between it and Karzinom must list the
	 * given relation among its relations.
	 */
	private void erwarteKante(Relation relation, String... namen) {
		Node mitte = graph.findNode(KARZINOM);
		for (String name : namen) {
			Node nachbar = graph.findNode(NS + name);
			assertNotNull(name, nachbar);
			OntologyEdge kante = (OntologyEdge) graph.findEdge(mitte, nachbar);
			assertTrue(name + " " + relation, kante.getRelations().contains(relation));
		}
	}

	/**
	 * Collects node URLs into a set, so the comparisons ignore the panel's node order.
	 */
	private Set<String> knoten() {
		Set<String> result = new HashSet<>();
		for (Node node : graph.getNodes()) {
			result.add(node.getURL());
		}
		return result;
	}

	/** Alle Konzepte bis zum Radius entlang der Relationen, laut Konzept-Cache. */
	private static Set<String> huelle(int radius, Relation... relationen) {
		// Expands in rounds, reading each concept's neighbours in both directions for every given
		// relation. Iterating a copy keeps concepts added in this round from being expanded until
		// the next one. Example for radius 2: round one adds Lunge, round two adds Atemwege.
		Set<String> result = new HashSet<>(Arrays.asList(KARZINOM));
		for (int i = 0; i < radius; i++) {
			for (String uri : new HashSet<>(result)) {
				for (Relation relation : relationen) {
					result.addAll(ConceptCacheControll.getOrCreate(uri).getNeighbors(true, relation));
					result.addAll(ConceptCacheControll.getOrCreate(uri).getNeighbors(false, relation));
				}
			}
		}
		return result;
	}
}
