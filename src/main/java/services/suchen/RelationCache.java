/*
 * Answers neighbor lookups between ontology classes. IS_A lookups and parent lookups read the
 * class's direct superclasses or subclasses straight from Jena. Child lookups for other relations
 * read a map built once from SuchService.findeNachbarschaften. The map is filled lazily on the
 * first child lookup, and both methods hold the instance lock.
 */
package services.suchen;

import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntProperty;
import com.hp.hpl.jena.ontology.SomeValuesFromRestriction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.Enums;
import tools.IterableWrapper;
import tools.Triple;

public class RelationCache {


	/**
	 * If fromURI yields null for an unknown property URI, equals returns false, so such a
	 * restriction never matches.
	 */
	private static boolean matches(OntProperty onProperty, Enums.Relation relation) {
		assert onProperty != null;
		assert relation != null;
		
		return relation.equals(Enums.Relation.fromURI(onProperty.getURI()));
		
	}
	
	/**
	 * Results go through a HashSet, so duplicates are dropped and the order is undefined. Example:
	 * if class A has the superclass restriction "R some B", then (A, true, R) gives B's URI, and
	 * (B, false, R) gives A via the cache.
	 */
	public synchronized List<String> getNeighbors(OntClass ontClass, boolean findParents, Enums.Relation relation) {
		assert ontClass != null;
		assert relation != null;
		Set<String> result = new HashSet<String>();
		if (relation.equals(Enums.Relation.IS_A)) {
			Iterator<OntClass> iterator;
			if (findParents)
				iterator = ontClass.listSuperClasses(true);
			else 
				iterator = ontClass.listSubClasses(true);
			for (OntClass neighborClass : new IterableWrapper<OntClass>(iterator)) {
				// Anonymous superclasses, such as restrictions, have no URI and are skipped.
				if (neighborClass.isAnon())
						continue;
				result.add(neighborClass.getURI());
			}
			return new ArrayList<String>(result);
		}
		if (findParents) {
			IterableWrapper<OntClass> iterable = new IterableWrapper<OntClass>(ontClass.listSuperClasses(true));
			for (OntClass neighborClass : iterable) {
				if (!(neighborClass.isRestriction() && neighborClass.asRestriction().isSomeValuesFromRestriction()))
					continue;
				SomeValuesFromRestriction restriction = neighborClass.asRestriction().asSomeValuesFromRestriction();
				if (!matches(restriction.getOnProperty(), relation))
					continue;
				result.add(restriction.getSomeValuesFrom().getURI());
			}
			return new ArrayList<String>(result);
		}
		String uri = ontClass.getURI();
		// Children can't be read from the class itself, since they hold the restriction, so the
		// inverted cache built from all restrictions is used.
		if (!cached)
			fillCache();
		Map<Enums.Relation, Set<String>> relations = cache.get(uri);
		if (relations == null)
			return Collections.emptyList();
		Set<String> list = relations.get(relation);
		if (list == null)
			return Collections.emptyList();
		return new ArrayList<String>(list);
	}






	/**
	 * parent -> (relation -> child).
	 */
	private Map<String, Map<Enums.Relation, Set<String>>> cache = new HashMap<String, Map<Enums.Relation,Set<String>>>(); 
	
	/**
	 * Read and written only inside synchronized methods of this instance.
	 */
	private boolean cached;


	private synchronized void fillCache() {
		if (cached)
			return;
		// Each triple is (child, relation, parent) and is stored under parent, then relation. A
		// null child still creates the parent and relation entries with an empty set.
		for (Triple<String, Enums.Relation, String> nachbarschaft : new SuchService().findeNachbarschaften()) {
			String parent = nachbarschaft.getC();
			Map<Enums.Relation, Set<String>> map = cache.get(parent);
			if (map == null) {
				cache.put(parent, map = new HashMap<Enums.Relation, Set<String>>());
			}
			Enums.Relation relation = nachbarschaft.getB();
			Set<String> list = map.get(relation);
			if (list == null) {
				map.put(relation, list = new HashSet<String>());
			}
			String child = nachbarschaft.getA();
			if (child != null) // Ka, wieso es dann Nullen gibt...
				list.add(child);
		}
		cached = true;
	}
	
}
