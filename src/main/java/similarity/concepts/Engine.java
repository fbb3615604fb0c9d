/*
 * Scores how similar two concepts are by handing them to one Matcher, chosen when the engine is
 * built, and wrapping both concepts and the score in a Result. The no-argument constructor uses a
 * shared default that mixes three taxonomy-based matchers with two label-based string matchers.
 */
package similarity.concepts;

import similarity.concepts.matcher.Matcher;
import similarity.concepts.matcher.semantic.LeacockChodorow;
import similarity.concepts.matcher.semantic.Lin;
import similarity.concepts.matcher.semantic.WuPalmer;
import similarity.concepts.matcher.string.StringMatcherFactory;
import similarity.concepts.matcher.util.CombinedMatcher;
import similarity.concepts.matcher.util.MultiMatcher;
import similarity.ontology.Concept;

public class Engine {

	/**
	 * Built once and shared by every engine made with the no-argument constructor. The semantic
	 * matchers form one MultiMatcher and the string matchers another, each added with its own
	 * float weight; 0.75 is passed to CombinedMatcher as its third argument.
	 */
	public static final Matcher DEFAULT_MATCHER = new CombinedMatcher(
			new MultiMatcher()
				.addMatcher(new LeacockChodorow(), 3f)
				.addMatcher(new WuPalmer(), 5f)
				.addMatcher(new Lin(), 2f)
			,
			new MultiMatcher()
				.addMatcher(StringMatcherFactory.createLevenshteinMatcher(), 2f)
				.addMatcher(StringMatcherFactory.createSoundexMatcher(), 1f)
			,
			0.75f);
	
	private final Matcher matcher;
	
	public Engine() {
		this(DEFAULT_MATCHER);
	}
	
	public Engine(Matcher matcher) {
		this.matcher = matcher;
	}
	
	/**
	 * The Result keeps the arguments in call order, so getFirstConcept returns c1.
	 */
	public Result calcSim(Concept c1, Concept c2) {
		return new Result(c1, c2, matcher.calcSim(c1, c2));
	}
}
