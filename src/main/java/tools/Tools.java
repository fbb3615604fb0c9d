/*
 * Splits an IRI-like string at '#' into its namespace and its local name.
 */
package tools;

public class Tools {
	public static String localName(final String string) {
		assert string != null;
		return extract(string, false);
	}

	public static String namespace(final String string) {
		assert string != null;
		return extract(string, true);
	}

	private static String extract(final String string, final boolean getNamespace) {
		assert string != null;
		// Limit -1 keeps empty parts: "a#b" gives "a#" and "b", and "a#" gives the local name "".
		// A string without '#' is returned whole by both methods.
		final String[] split = string.split("#", -1);
		if (split.length == 1)
			return split[0];

		return getNamespace ? split[0] + "#" : split[1];
	}

}
