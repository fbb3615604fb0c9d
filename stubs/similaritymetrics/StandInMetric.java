// Stand-in for SimMetrics 1.x (not served): shared base, hands on to simmetrics-core.
package similaritymetrics;

import java.text.Normalizer;

import org.simmetrics.StringMetric;

import api.AbstractStringMetric;

/** Handles null/empty strings and keeps the result in 0..1; the metric itself is in compare. */
abstract class StandInMetric extends AbstractStringMetric {

	private final StringMetric metric;

	/** For metrics written here: they override compare. */
	StandInMetric() {
		this(null);
	}

	/** For metrics handed on to simmetrics-core. */
	StandInMetric(StringMetric metric) {
		this.metric = metric;
	}

	@Override
	public float getSimilarity(String s1, String s2) {
		String a = s1 == null ? "" : s1;
		String b = s2 == null ? "" : s2;
		if (a.isEmpty() || b.isEmpty()) {
			return a.isEmpty() && b.isEmpty() ? 1f : 0f;
		}
		float sim = compare(a, b);
		return Float.isNaN(sim) ? 0f : Math.max(0f, Math.min(1f, sim));
	}

	/** Similarity of two non-empty strings. */
	float compare(String s1, String s2) {
		return metric.compare(s1, s2);
	}

	@Override
	public String getShortDescriptionString() {
		return getClass().getSimpleName();
	}

	/** Whitespace tokens of a string (none for a blank one). */
	static String[] tokens(String s) {
		String t = s.trim();
		return t.isEmpty() ? new String[0] : t.split("\\s+");
	}

	/** ASCII folding for soundex, which cannot code umlauts: "Größe" becomes "Grosse". */
	static String ascii(String s) {
		String folded = Normalizer.normalize(s.replace("ß", "ss"), Normalizer.Form.NFD);
		return folded.replaceAll("[^\\p{ASCII}]", "");
	}
}
