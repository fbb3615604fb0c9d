/*
 * Switches shape and text anti-aliasing together on a Graphics2D and returns the same object, so
 * calls can be chained.
 */
package tools;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class GUITools {
	public static Graphics2D antiAlialise(final Graphics2D graphics) {
		assert graphics != null;
		return antiAlialise(graphics, true);
	}

	public static Graphics2D deAntiAlialise(final Graphics2D graphics) {
		assert graphics != null;
		return antiAlialise(graphics, false);
	}

	/**
	 * Sets the general anti-aliasing hint and then the text hint to match the flag: true turns
	 * both on and false turns both off.
	 */
	public static Graphics2D antiAlialise(final Graphics2D graphics, final boolean antiAlialise) {
		assert graphics != null;
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAlialise ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		setTextAntiAlialise(graphics, antiAlialise);
		return graphics;
	}

	public static void setTextAntiAlialise(final Graphics2D graphics, final boolean antiAlialise) {
		assert graphics != null;
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antiAlialise ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
	}

}
