/*
 * Keeps a key-to-value map in which each key has its own read/write lock, while a global
 * read/write lock guards creation of those per-key locks and whole-cache passes. Reads take the
 * key's read lock and writes take its write lock, each found through getLock, which creates the
 * key's lock on first use. A thread that already holds the key's write lock, taken through the
 * public writeLock, acts on the map directly. Callers of writeLock must pair it with writeUnLock
 * on the same thread.
 */
package tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ConcurrentCache<KEY, VALUE> {
	/**
	 * Hashtable rejects null keys and values, so a null that gets past the asserts surfaces as a
	 * NullPointerException.
	 */
	private final Map<KEY, VALUE> innerCache = new Hashtable<KEY, VALUE>();
	private final ReentrantReadWriteLock globalLock = new ReentrantReadWriteLock();
	/**
	 * Locks are created on demand and never removed, so a key keeps the same lock across a remove
	 * and a later put.
	 */
	private final Map<KEY, ReentrantReadWriteLock> entryLocks = new Hashtable<KEY, ReentrantReadWriteLock>();

	public VALUE get(final KEY key) {
		assert key != null;
		if (isWriteLocked(key))
			return innerGet(key);

		readLock(key);
		try {
			return innerGet(key);
		} finally {
			readUnLock(key);
		}

	}

	private VALUE innerGet(final KEY key) {
		assert key != null;
		return innerCache.get(key);
	}

	public Iterable<VALUE> entries() {
		if (globalLock.isWriteLockedByCurrentThread())
			return innerValues();

		globalLock.readLock().lock();
		try {
			return innerValues();
		} finally {
			globalLock.readLock().unlock();
		}
	}

	/**
	 * Copies the values, so the caller iterates a snapshot that later puts and removes do not
	 * change.
	 */
	private Collection<VALUE> innerValues() {
		return Collections.unmodifiableCollection(new ArrayList<VALUE>(innerCache.values()));
	}

	/**
	 * The lookup under the global read lock lets the common case run concurrently. The second
	 * lookup under the write lock makes two threads that race on a new key receive the same lock
	 * object.
	 */
	private ReentrantReadWriteLock getLock(final KEY key) {
		assert key != null;

		globalLock.readLock().lock();
		try {
			final ReentrantReadWriteLock readWriteLock = entryLocks.get(key);
			if (readWriteLock != null)
				return readWriteLock;
		} finally {
			globalLock.readLock().unlock();
		}

		globalLock.writeLock().lock();
		try {
			ReentrantReadWriteLock result = entryLocks.get(key);
			if (!entryLocks.containsKey(key))
				entryLocks.put(key, result = new ReentrantReadWriteLock());
			return result;

		} finally {
			globalLock.writeLock().unlock();
		}
	}

	private boolean isWriteLocked(final KEY key) {
		return getLock(key).isWriteLockedByCurrentThread();
	}

	public void remove(final KEY key) {
		assert key != null;
		if (isWriteLocked(key)) {
			innerRemove(key);
			return;
		}

		writeLock(key);
		try {
			innerRemove(key);
		} finally {
			writeUnLock(key);
		}
	}

	private void innerRemove(final KEY key) {
		assert key != null;
		innerCache.remove(key);
	}

	public void put(final KEY key, final VALUE value) {
		assert key != null;
		assert value != null;
		if (isWriteLocked(key)) {
			innerPut(key, value);
			return;
		}

		writeLock(key);
		try {
			innerPut(key, value);
		} finally {
			writeUnLock(key);
		}

	}

	private void innerPut(final KEY key, final VALUE value) {
		assert key != null;
		assert value != null;
		innerCache.put(key, value);
	}

	public void forEach(final ForEach<VALUE> forEach) {
		assert forEach != null;

		if (globalLock.isWriteLockedByCurrentThread()) {
			innerForEach(forEach);
			return;
		}

		// While this thread holds the global write lock, other threads block inside getLock and so
		// cannot obtain or release an entry lock. The callback runs on this thread and may still
		// call the cache, because the write holder can also take the read lock.
		globalLock.writeLock().lock();
		try {
			innerForEach(forEach);
		} finally {
			globalLock.writeLock().unlock();
		}

	}

	private void innerForEach(final ForEach<VALUE> forEach) {
		assert forEach != null;
		for (final VALUE value : innerValues())
			forEach.each(value);
	}

	public VALUE getOrCreate(final KEY key, final Callable<VALUE> producer) {
		assert key != null;
		assert producer != null;
		final VALUE value = get(key);
		if (value != null)
			return value;

		if (isWriteLocked(key))
			return innerGetOrCreate(key, producer);

		writeLock(key);
		try {
			return innerGetOrCreate(key, producer);
		} finally {
			writeUnLock(key);
		}
	}

	/**
	 * Checks again under the write lock, because another thread may have stored a value between
	 * the read in getOrCreate and taking this lock. An exception from the producer is rethrown
	 * wrapped in a RuntimeException.
	 */
	private VALUE innerGetOrCreate(final KEY key, final Callable<VALUE> producer) {
		assert key != null;
		assert producer != null;
		VALUE result = innerGet(key);
		if (result == null)
			try {
				innerPut(key, result = producer.call());
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		return result;
	}

	private void readLock(final KEY key) {
		getLock(key).readLock().lock();
	}

	private void readUnLock(final KEY key) {
		getLock(key).readLock().unlock();
	}

	public void writeLock(final KEY key) {
		getLock(key).writeLock().lock();
	}

	public void writeUnLock(final KEY key) {
		getLock(key).writeLock().unlock();
	}

}
