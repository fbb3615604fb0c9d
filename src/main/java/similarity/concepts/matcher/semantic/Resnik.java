/*
 * Resnik similarity: the information content of the least common subsumer, divided by the natural
 * log of the root's total individual count.
 */
package similarity.concepts.matcher.semantic;

import similarity.ontology.Concept;
import similarity.ontology.ConceptNotFoundException;
import similarity.ontology.NoPathException;
import similarity.ontology.Taxonomy;

public class Resnik extends AbstractTaxonomicMatcher {

	@Override
	protected double calcSemanticSim(Concept c1, Concept c2, Taxonomy t) throws ConceptNotFoundException, NoPathException {
		// Depends only on the shared subsumer, so every pair with the same LCS gets the same
		// score.
		return c1.leastCommonSubsumer(c2).informationContent();
	}
	
	@Override
    protected double maxValue(Taxonomy t) {
	    return Math.log(t.getRoot().getTotalIndividualCount());
    }
}
