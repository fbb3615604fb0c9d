// Stand-in for SimMetrics 1.x (not served): only the members this project calls.
package api;

public abstract class AbstractStringMetric {

	/** Similarity of the two strings, from 0 (unlike) to 1 (alike). */
	public abstract float getSimilarity(String s1, String s2);

	public abstract String getShortDescriptionString();
}
