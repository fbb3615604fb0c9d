/*
 * Wraps another ThreadFactory and adjusts each thread it makes before returning it.
 */
package tools;

import java.util.concurrent.ThreadFactory;

/**
 * A thread factory that produces lower-priority threads.
 */
public class LowPriorityThreadFactory implements ThreadFactory {

	public LowPriorityThreadFactory(final ThreadFactory factory) {
		assert factory != null;
		this.delegateFactory = factory;
	}

	private final ThreadFactory delegateFactory;

	@Override
	public Thread newThread(final Runnable runnable) {
		assert runnable != null;
		final Thread newThread = delegateFactory.newThread(runnable);
		newThread.setPriority(Thread.MIN_PRIORITY);
		// Daemon threads do not keep the JVM running once all non-daemon threads have ended.
		newThread.setDaemon(true);
		return newThread;
	}
}
