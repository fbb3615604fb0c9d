// Stand-in for SimMetrics 1.x (not served): own code, shorter length over longer length.
package similaritymetrics;

public class ChapmanLengthDeviation extends StandInMetric {

	@Override
	float compare(String s1, String s2) {
		return (float) Math.min(s1.length(), s2.length()) / Math.max(s1.length(), s2.length());
	}
}
