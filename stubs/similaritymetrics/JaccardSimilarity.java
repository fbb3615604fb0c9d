// Stand-in for SimMetrics 1.x (not served): hands on to simmetrics-core.
package similaritymetrics;

import org.simmetrics.metrics.StringMetrics;

public class JaccardSimilarity extends StandInMetric {

	public JaccardSimilarity() {
		super(StringMetrics.jaccard());
	}
}
