// Stand-in for SimMetrics 1.x (not served): own code, share of tokens of s1 whose soundex code some token of s2 shares.
package similaritymetrics;

import java.util.HashSet;
import java.util.Set;

import org.simmetrics.simplifiers.Soundex;

@SuppressWarnings("deprecation")
public class ChapmanMatchingSoundex extends StandInMetric {

	private final Soundex soundex = new Soundex();

	@Override
	float compare(String s1, String s2) {
		String[] t1 = tokens(s1);
		String[] t2 = tokens(s2);
		if (t1.length == 0 || t2.length == 0) {
			return t1.length == t2.length ? 1f : 0f;
		}
		Set<String> codes2 = new HashSet<>();
		for (String t : t2) {
			codes2.add(code(t));
		}
		int matched = 0;
		for (String t : t1) {
			if (codes2.contains(code(t))) {
				matched++;
			}
		}
		return (float) matched / t1.length;
	}

	/** Soundex code of a token (umlauts folded); the token itself if it has no letters to code. */
	private String code(String token) {
		String code = soundex.simplify(ascii(token));
		return code.isEmpty() ? "=" + token : code;
	}
}
