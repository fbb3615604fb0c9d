// Stand-in for Java Advanced Imaging's PlanarImage (no jar available): an image read lazily from a URL with javax.imageio.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * The image is read on first use. An image that cannot be read is empty:
 * width and height 0, and getAsBufferedImage() returns null.
 */
public class PlanarImage {

	private final URL url;

	private boolean read;

	private BufferedImage image;

	/**
	 * JAI's PlanarImage is abstract; this one reads its image from a URL itself.
	 */
	PlanarImage(URL url) {
		this.url = url;
	}

	private synchronized BufferedImage image() {
		if (!read) {
			read = true;
			try {
				image = ImageIO.read(url);
				if (image == null)
					System.err.println("Image format not readable: " + url);
			} catch (IOException | RuntimeException e) {
				System.err.println("Image not readable: " + url + " (" + e + ")");
			}
		}
		return image;
	}

	public int getWidth() {
		BufferedImage i = image();
		return i == null ? 0 : i.getWidth();
	}

	public int getHeight() {
		BufferedImage i = image();
		return i == null ? 0 : i.getHeight();
	}

	public BufferedImage getAsBufferedImage() {
		return image();
	}
}
