/*
 * Base class for taxonomy-based matchers. calcSim finds a taxonomy shared by both concepts, asks
 * the subclass for a raw score and that taxonomy's maximum score, and divides one by the other to
 * get a value in the 0 to 1 range. If the concepts share no taxonomy, the result is 0.
 */
package similarity.concepts.matcher.semantic;

import similarity.concepts.matcher.Matcher;
import similarity.ontology.Concept;
import similarity.ontology.ConceptNotFoundException;
import similarity.ontology.NoPathException;
import similarity.ontology.Taxonomy;

public abstract class AbstractTaxonomicMatcher implements Matcher {

	/**
	 * Final, so every subclass goes through the same lookup and normalisation. If a lookup
	 * exception occurs here, the assert fails when assertions are enabled; otherwise the method
	 * returns 0.
	 */
	public final float calcSim(Concept c1, Concept c2) {
		Taxonomy t = Taxonomy.commonTaxonomy(c1, c2);
		if (t == null) {
			return 0f;
		}
		try {
			return (float) normalize(calcSemanticSim(c1, c2, t), maxValue(t));
		} catch (ConceptNotFoundException e) {
			assert false;
			return 0f;
		} catch (NoPathException e) {
			assert false;
			return 0f;
		}
	}

	protected abstract double calcSemanticSim(Concept c1, Concept c2, Taxonomy t) throws ConceptNotFoundException, NoPathException;

	protected abstract double maxValue(Taxonomy t);

	/**
	 * Subclasses must keep 0 <= value <= max with max > 0. For example, a raw 3 with max 5 gives
	 * 0.6.
	 */
	protected double normalize(double value, double max) {
		assert(max > 0.0);
		assert(value >= 0.0);
		assert(value <= max);
		return value / max;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
