// Stand-in for SimMetrics 1.x (not served): hands on to simmetrics-core.
package similaritymetrics;

import org.simmetrics.metrics.StringMetrics;

public class SmithWaterman extends StandInMetric {

	public SmithWaterman() {
		super(StringMetrics.smithWaterman());
	}
}
