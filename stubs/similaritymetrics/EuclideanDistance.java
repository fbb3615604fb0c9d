// Stand-in for SimMetrics 1.x (not served): hands on to simmetrics-core.
package similaritymetrics;

import org.simmetrics.metrics.StringMetrics;

public class EuclideanDistance extends StandInMetric {

	public EuclideanDistance() {
		super(StringMetrics.euclideanDistance());
	}
}
