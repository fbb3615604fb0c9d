// Stand-in for SimMetrics 1.x (not served): own code, shared whitespace tokens over the larger token count.
package similaritymetrics;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MatchingCoefficient extends StandInMetric {

	@Override
	float compare(String s1, String s2) {
		Set<String> t1 = new HashSet<>(Arrays.asList(tokens(s1)));
		Set<String> t2 = new HashSet<>(Arrays.asList(tokens(s2)));
		if (t1.isEmpty() || t2.isEmpty()) {
			return t1.isEmpty() && t2.isEmpty() ? 1f : 0f;
		}
		int larger = Math.max(t1.size(), t2.size());
		t1.retainAll(t2);
		return (float) t1.size() / larger;
	}
}
