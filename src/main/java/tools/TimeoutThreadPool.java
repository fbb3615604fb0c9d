/*
 * Submits tasks to a fixed pool of 20 minimum-priority daemon threads and records their futures.
 * waitForCompletion waits on the futures recorded so far, one at a time, and empties the list.
 */
package tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Executes threads with a given timeout.
 */
public class TimeoutThreadPool {
	private static final int NUM_THREADS = 20;
	/**
	 * Seconds allowed per future, counted from when the wait on that future starts, so with many
	 * tasks the total wait can exceed ten minutes.
	 */
	private static final int TIMEOUT = 600;

	private final ExecutorService originalThreadsExcecutor = Executors.newFixedThreadPool(NUM_THREADS, new LowPriorityThreadFactory(Executors.defaultThreadFactory()));
	private final List<Future<?>> futures = new ArrayList<Future<?>>();

	public void execute(final Runnable runnable) {
		assert runnable != null;
		futures.add(originalThreadsExcecutor.submit(runnable));
	}


	public void waitForCompletion() {
		Exception failure = null;
		while (futures.size() > 0) {
			final Future<?> future = futures.get(0);
			try {
				future.get(TIMEOUT, TimeUnit.SECONDS);
			} catch (final Exception e) {
				future.cancel(true);
				if (e instanceof InterruptedException)
					Thread.currentThread().interrupt();
				if (failure == null)
					failure = e;
			} finally {
				futures.remove(future);
			}
		}

		futures.clear();
		if (failure != null)
			throw new RuntimeException(failure);
	}

}
