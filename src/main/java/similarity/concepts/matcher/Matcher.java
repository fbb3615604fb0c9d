/*
 * Common contract for every similarity measure between two concepts.
 */
package similarity.concepts.matcher;

import similarity.ontology.Concept;

public interface Matcher {
	float calcSim(Concept c1, Concept c2);
}
