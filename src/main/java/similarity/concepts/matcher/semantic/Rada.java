/*
 * Rada-style similarity. It decays exponentially with path length, weighted by alpha, and grows
 * with the depth of the least common subsumer through a hyperbolic tangent weighted by beta.
 */
package similarity.concepts.matcher.semantic;

import similarity.ontology.Concept;
import similarity.ontology.ConceptNotFoundException;
import similarity.ontology.NoPathException;
import similarity.ontology.Taxonomy;

public class Rada extends AbstractTaxonomicMatcher {

	public final static double DEFAULT_ALPHA = 0.5;
	public final static double DEFAULT_BETA = 0.3;
	
	private final double alpha;
	private final double beta;
	
	public Rada() {
		this(DEFAULT_ALPHA, DEFAULT_BETA);
	}
	
	public Rada(double alpha, double beta) {
		this.alpha = alpha;
		this.beta = beta;
	}
	
	@Override
    protected double calcSemanticSim(Concept c1, Concept c2, Taxonomy t) throws ConceptNotFoundException, NoPathException {
		// Path length counted one less than distance, so adjacent concepts give l = 0 and no
		// decay.
		double l = c1.distance(c2) - 1;
		double h = t.depthOf(c1.leastCommonSubsumer(c2));
		double t1 = Math.pow(Math.E, beta*h) - Math.pow(Math.E, -beta*h);
		double t2 = Math.pow(Math.E, beta*h) + Math.pow(Math.E, -beta*h);
		// t1/t2 is tanh(beta*h), so an LCS at depth 0 scores 0. Example with the defaults:
		// distance 3 and depth 2 give e^-1 * tanh(0.6) ≈ 0.368 * 0.537 ≈ 0.198.
		return Math.pow(Math.E, -alpha*l) * t1/t2;	    
    }

	@Override
    protected double maxValue(Taxonomy t) {
	    return 1.0;
    }

}
