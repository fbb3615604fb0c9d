/*
 * Callback applied to each value, as by ConcurrentCache.forEach.
 */
package tools;

public interface ForEach<T> {
	void each(T value);
}
