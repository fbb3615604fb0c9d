/*
 * Adapts an AbstractStringMetric to Matcher. The metric's getSimilarity result for the two labels
 * becomes the score.
 */
package similarity.concepts.matcher.string;

import api.AbstractStringMetric;

public class GenericStringMatcher extends AbstractStringMatcher {

	private final AbstractStringMetric metric;

	/**
	 * Protected, so outside the package and subclasses, instances come from StringMatcherFactory.
	 */
	protected GenericStringMatcher(AbstractStringMetric metric) {
		this.metric = metric;
	}

	@Override
	protected float calcStringSim(String string1, String string2) {
	    return metric.getSimilarity(string1, string2);
	}
	
	@Override
	public String toString() {
		// Uses the metric's short description, so two matchers over the same metric class print
		// the same.
		return metric.getShortDescriptionString();
	}
}
