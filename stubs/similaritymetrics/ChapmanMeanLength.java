// Stand-in for SimMetrics 1.x (not served): own code, 1 - |len1 - len2| / (2 * mean length).
package similaritymetrics;

public class ChapmanMeanLength extends StandInMetric {

	@Override
	float compare(String s1, String s2) {
		return 1f - (float) Math.abs(s1.length() - s2.length()) / (s1.length() + s2.length());
	}
}
