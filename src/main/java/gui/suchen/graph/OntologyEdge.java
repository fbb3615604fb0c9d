/*
 * An edge between two concept nodes that collects every relation linking them, each at most once
 * and in insertion order; the constructor records the first relation, and later ones join through
 * addRelation.
 */
package gui.suchen.graph;

import com.syviria.graphlayout.Edge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tools.Enums;

/**
 * Kante zwischen zwei Konzepten; traegt alle Relationen, die die beiden
 * verbinden.
 * 
 */
public class OntologyEdge extends Edge {

	private final List<Enums.Relation> relations = new ArrayList<>();

	public OntologyEdge(OntologyNode eltern, OntologyNode kind, Enums.Relation relation) {
		super(eltern, kind);
		addRelation(relation);
	}

	public void addRelation(Enums.Relation relation) {
		assert relation != null;
		// A relation already on the edge is skipped, so repeated calls with the same relation
		// leave the list unchanged.
		if (!relations.contains(relation)) {
			relations.add(relation);
		}
	}

	public List<Enums.Relation> getRelations() {
		return Collections.unmodifiableList(relations);
	}
}
