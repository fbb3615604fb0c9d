/*
 * Stores similarity values keyed by pairs of concepts.
 */
package similarity.concepts.matcher.util;

import similarity.ontology.Concept;

public interface Cache
{
    boolean contains(Concept c1, Concept c2);
    void put(Concept c1, Concept c2, float sim);
    /**
     * CachedMatcher treats a negative result as a missing entry.
     */
    float get(Concept c1, Concept c2);
    void reset();
}
