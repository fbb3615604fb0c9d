// Stand-in for SimMetrics 1.x (not served): hands on to simmetrics-core.
package similaritymetrics;

import org.simmetrics.metrics.StringMetrics;

/** Approximated by plain Smith-Waterman-Gotoh (no window on the affine gap). */
public class SmithWatermanGotohWindowedAffine extends StandInMetric {

	public SmithWatermanGotohWindowedAffine() {
		super(StringMetrics.smithWatermanGotoh());
	}
}
