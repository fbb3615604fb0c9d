/*
 * Static factory with one method per string metric class. Each method builds a new metric and
 * wraps it in a GenericStringMatcher, so every call returns a distinct Matcher that compares
 * concept labels. Nothing is cached or shared between calls, and callers see only the Matcher
 * interface.
 */
package similarity.concepts.matcher.string;

import similarity.concepts.matcher.Matcher;

import similaritymetrics.BlockDistance;
import similaritymetrics.ChapmanLengthDeviation;
import similaritymetrics.ChapmanMatchingSoundex;
import similaritymetrics.ChapmanMeanLength;
import similaritymetrics.CosineSimilarity;
import similaritymetrics.DiceSimilarity;
import similaritymetrics.EuclideanDistance;
import similaritymetrics.JaccardSimilarity;
import similaritymetrics.Jaro;
import similaritymetrics.JaroWinkler;
import similaritymetrics.Levenshtein;
import similaritymetrics.MatchingCoefficient;
import similaritymetrics.MongeElkan;
import similaritymetrics.NeedlemanWunch;
import similaritymetrics.OverlapCoefficient;
import similaritymetrics.QGramsDistance;
import similaritymetrics.SmithWaterman;
import similaritymetrics.SmithWatermanGotoh;
import similaritymetrics.SmithWatermanGotohWindowedAffine;
import similaritymetrics.Soundex;

public class StringMatcherFactory {
	/**
	 * Even for metrics whose name says distance, the matcher uses getSimilarity, so the score is
	 * that method's result and not a raw distance.
	 */
	public static Matcher createBlockDistanceMatcher() {
		return new GenericStringMatcher(new BlockDistance());
	}

	public static Matcher createChapmanLengthDeviationMatcher() {
		return new GenericStringMatcher(new ChapmanLengthDeviation());
	}

	/**
	 * Wraps a different metric class from createSoundexMatcher, so the two can give different
	 * scores for the same labels.
	 */
	public static Matcher createChapmanMatchingSoundexMatcher() {
		return new GenericStringMatcher(new ChapmanMatchingSoundex());
	}

	public static Matcher createChapmanMeanLengthMatcher() {
		return new GenericStringMatcher(new ChapmanMeanLength());
	}

	public static Matcher createCosineSimilarityMatcher() {
		return new GenericStringMatcher(new CosineSimilarity());
	}

	public static Matcher createDiceSimilarityMatcher() {
		return new GenericStringMatcher(new DiceSimilarity());
	}

	/**
	 * Like BlockDistance, this goes through getSimilarity rather than a distance value.
	 */
	public static Matcher createEuclideanDistanceMatcher() {
		return new GenericStringMatcher(new EuclideanDistance());
	}

	public static Matcher createJaccardSimilarityMatcher() {
		return new GenericStringMatcher(new JaccardSimilarity());
	}

	public static Matcher createJaroMatcher() {
		return new GenericStringMatcher(new Jaro());
	}

	public static Matcher createJaroWinklerMatcher() {
		return new GenericStringMatcher(new JaroWinkler());
	}

	/**
	 * Used in Engine's default string group, added with weight 2.
	 */
	public static Matcher createLevenshteinMatcher() {
		return new GenericStringMatcher(new Levenshtein());
	}

	public static Matcher createMatchingCoefficientMatcher() {
		return new GenericStringMatcher(new MatchingCoefficient());
	}

	public static Matcher createMongeElkanMatcher() {
		return new GenericStringMatcher(new MongeElkan());
	}

	public static Matcher createNeedlemanWunchMatcher() {
		return new GenericStringMatcher(new NeedlemanWunch());
	}

	public static Matcher createOverlapCoefficientMatcher() {
		return new GenericStringMatcher(new OverlapCoefficient());
	}

	/**
	 * Scores also come from getSimilarity, despite the name.
	 */
	public static Matcher createQGramsDistanceMatcher() {
		return new GenericStringMatcher(new QGramsDistance());
	}

	public static Matcher createSmithWatermanMatcher() {
		return new GenericStringMatcher(new SmithWaterman());
	}

	public static Matcher createSmithWatermanGotohMatcher() {
		return new GenericStringMatcher(new SmithWatermanGotoh());
	}

	public static Matcher createSmithWatermanGotohWindowedAffineMatcher() {
		return new GenericStringMatcher(new SmithWatermanGotohWindowedAffine());
	}

	/**
	 * Used in Engine's default string group, added with weight 1.
	 */
	public static Matcher createSoundexMatcher() {
		return new GenericStringMatcher(new Soundex());
	}
	
}
