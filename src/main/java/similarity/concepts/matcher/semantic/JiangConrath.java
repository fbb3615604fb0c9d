/*
 * Jiang-Conrath similarity, which takes the inverse of an information-content distance and scales
 * it by a fixed maximum of 100.
 */
package similarity.concepts.matcher.semantic;

import similarity.ontology.Concept;
import similarity.ontology.ConceptNotFoundException;
import similarity.ontology.NoPathException;
import similarity.ontology.Taxonomy;

public class JiangConrath extends AbstractTaxonomicMatcher {

	@Override
    protected double calcSemanticSim(Concept c1, Concept c2, Taxonomy t) throws ConceptNotFoundException, NoPathException {
		double ic_c1 = c1.informationContent();
		double ic_c2 = c2.informationContent();
		double ic_lcs = c1.leastCommonSubsumer(c2).informationContent();
		
		// A zero information content would make the distance meaningless, so in that case
		// identical concepts get the maximum and all other pairs get 0.
		if (ic_c1 == 0.0 || ic_c2 == 0.0 || ic_lcs == 0.0) {
			if (c1.equals(c2)) {
				return maxValue(t);
			}
			return 0.0;
		}
		assert(ic_c1 > 0.0);
		assert(ic_c2 > 0.0);
		assert(ic_lcs > 0.0);
		
		// Zero distance would divide by zero, so it maps straight to the maximum.
		if (ic_c1 + ic_c2 == 2.0 * ic_lcs) {
			return maxValue(t);
		}
		
		double jcn_distance = ic_c1 + ic_c2 - 2.0 * ic_lcs;
		assert(jcn_distance > 0.0);
		
		// Example: ic values of 3 and 4 with an LCS ic of 3 give distance 1, so sim is 1, and
		// after dividing by 100 the result is 0.01.
		return 1.0 / jcn_distance;
    }

	@Override
	protected double maxValue(Taxonomy t) {
		return 100.0;
	}
	
	@Override
	protected double normalize(double sim, double max) {
		assert(sim >= 0.0);
		if (sim > max) {
			System.err.println("sim_jcn = " + sim);
			sim = max;
		}
		return super.normalize(sim, max);
	}
}
