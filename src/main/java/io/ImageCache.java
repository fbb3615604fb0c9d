/*
 * Memoizes images loaded through JAI from URL strings, keeping one map for full images and another
 * for thumbnails, so the same path can have a separate entry in each. Entries are never evicted.
 */
package io;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

public class ImageCache {

	private static Hashtable<String, PlanarImage> imagecache = new Hashtable<String, PlanarImage>();
	private static Hashtable<String, PlanarImage> thumbcache = new Hashtable<String, PlanarImage>();

	public static PlanarImage loadImage(String path) {
		return loadImageFromCache(imagecache, path);
	}

	public static PlanarImage loadThumb(String path) {
		return loadImageFromCache(thumbcache, path);
	}
	
	/**
	 * A malformed URL is only printed, nothing is stored, and the final get returns null. A null
	 * path throws NullPointerException, because Hashtable rejects null keys.
	 */
	private static PlanarImage loadImageFromCache(Hashtable<String, PlanarImage> cache, String path) {
		if (!cache.containsKey(path)) {
			try {
				cache.put(path, JAI.create("url", new URL(path)));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		return cache.get(path);
	}

}
