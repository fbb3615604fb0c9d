// Stand-in for Java Advanced Imaging's JAI (no jar available): only the "url" operation, read through javax.imageio.
package javax.media.jai;

import java.net.URL;

public final class JAI {

	private JAI() {
	}

	public static PlanarImage create(String operation, Object parameter) {
		if (!"url".equalsIgnoreCase(operation))
			throw new IllegalArgumentException("JAI operation not supported: " + operation);
		return new PlanarImage((URL) parameter);
	}
}
