/*
 * Leacock-Chodorow similarity: the negative log of the path distance divided by twice the
 * taxonomy's maximum depth.
 */
package similarity.concepts.matcher.semantic;

import similarity.ontology.Concept;
import similarity.ontology.NoPathException;
import similarity.ontology.Taxonomy;

public class LeacockChodorow extends AbstractTaxonomicMatcher {

	@Override
    protected double calcSemanticSim(Concept c1, Concept c2, Taxonomy t) throws NoPathException {
		return -Math.log(c1.distance(c2) / (2.0 * t.getMaxDepth()));
    }

	@Override
    protected double maxValue(Taxonomy t) {
	    // The score for a distance of 1. Example with max depth 5: this gives ln 10 ≈ 2.303, and a
	    // distance of 4 gives -ln 0.4 ≈ 0.916, which normalises to about 0.40.
	    return -Math.log(1.0 / (2.0 * t.getMaxDepth()));
    }
}
