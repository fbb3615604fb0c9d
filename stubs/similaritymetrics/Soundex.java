// Stand-in for SimMetrics 1.x (not served): hands on to simmetrics-core.
package similaritymetrics;

import org.simmetrics.metrics.StringMetrics;

@SuppressWarnings("deprecation")
public class Soundex extends StandInMetric {

	public Soundex() {
		super(StringMetrics.soundex());
	}

	@Override
	float compare(String s1, String s2) {
		return super.compare(ascii(s1), ascii(s2));
	}
}
