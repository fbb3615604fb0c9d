/*
 * Wu-Palmer similarity: twice the depth of the least common subsumer, divided by the sum of both
 * concepts' depths.
 */
package similarity.concepts.matcher.semantic;

import similarity.ontology.Concept;
import similarity.ontology.ConceptNotFoundException;
import similarity.ontology.NoPathException;
import similarity.ontology.Taxonomy;

public class WuPalmer extends AbstractTaxonomicMatcher {

	@Override
	protected double calcSemanticSim(Concept c1, Concept c2, Taxonomy t) throws ConceptNotFoundException, NoPathException {
		// Example: depths 3 and 4 with an LCS at depth 2 give 4 / 7 ≈ 0.571. Equal depths for the
		// LCS and both concepts give 1.
		return 2.0 * t.depthOf(c1.leastCommonSubsumer(c2)) / (t.depthOf(c1) + t.depthOf(c2));
	}

	@Override
    protected double maxValue(Taxonomy t) {
	    return 1.0;
    }
}
