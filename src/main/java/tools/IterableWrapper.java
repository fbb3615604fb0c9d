package tools;

import java.util.Iterator;

/**
 * Macht einen Iterator in einer for-each-Schleife verwendbar.
 */
public class IterableWrapper<T> implements Iterable<T> {
	private final Iterator<T> iterator;

	public IterableWrapper(final Iterator<T> iterator) {
		assert iterator != null;
		this.iterator = iterator;
	}

	public Iterator<T> iterator() {
		return iterator;
	}
}
