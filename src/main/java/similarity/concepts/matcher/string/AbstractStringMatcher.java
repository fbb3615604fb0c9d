/*
 * Base class for string matchers, which compare only the concepts' labels and ignore the taxonomy.
 */
package similarity.concepts.matcher.string;

import similarity.concepts.matcher.Matcher;
import similarity.ontology.Concept;

public abstract class AbstractStringMatcher implements Matcher {

	public float calcSim(Concept c1, Concept c2) {
		return calcStringSim(c1.getLabel(), c2.getLabel());
	}
	
	protected abstract float calcStringSim(String string1, String string2);
}
