/*
 * Checks two concurrent uses of ConcurrentCache. forEach must run to its end while another thread
 * is inside getOrCreate for a new key. An iterator over entries() must keep its values when
 * another thread removes one. The timeout turns a hang in the first test into a failure.
 */
package tools;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;

public class ConcurrentCacheTest {

	/**
	 * Fills a cache in which each key maps to itself.
	 */
	private static ConcurrentCache<String, String> cache(String... werte) {
		ConcurrentCache<String, String> cache = new ConcurrentCache<String, String>();
		for (String wert : werte)
			cache.put(wert, wert);
		return cache;
	}

	/** forEach laeuft, waehrend ein anderer Thread unter seiner Schluesselsperre einen Wert einfuegt. */
	@Test(timeout = 10000)
	public void forEachNebenGetOrCreate() throws Exception {
		// The writer signals imErzeuger from inside its creator and then waits for weiter. forEach
		// therefore starts while the writer is still creating "d".
		final ConcurrentCache<String, String> cache = cache("a", "b", "c");
		final CountDownLatch imErzeuger = new CountDownLatch(1);
		final CountDownLatch weiter = new CountDownLatch(1);
		final Thread schreiber = new Thread(new Runnable() {
			public void run() {
				cache.getOrCreate("d", new Callable<String>() {
					public String call() throws Exception {
						imErzeuger.countDown();
						weiter.await();
						return "d";
					}
				});
			}
		});
		schreiber.start();
		imErzeuger.await();
		final List<String> gesehen = new ArrayList<String>();
		// On the first value, forEach releases the writer and spins until the writer is parked on
		// a ReentrantReadWriteLock, which forEach is assumed to hold. Only then does it record
		// values.
		cache.forEach(new ForEach<String>() {
			public void each(String value) {
				if (gesehen.isEmpty()) {
					weiter.countDown();
					// der Schreiber hat "d" eingefuegt, sobald er an der Sperre des Caches wartet
					while (!String.valueOf(LockSupport.getBlocker(schreiber)).contains("ReentrantReadWriteLock"))
						Thread.yield();
				}
				gesehen.add(value);
			}
		});
		schreiber.join();
		// Only a, b and c are seen, because "d" is stored only after forEach releases the lock.
		assertEquals(3, gesehen.size());
	}

	/** Die Werte aus entries() lassen sich durchlaufen, waehrend ein anderer Thread einen Wert entfernt. */
	@Test
	public void entriesNebenRemove() throws Exception {
		final ConcurrentCache<String, String> cache = cache("a", "b", "c");
		// The iterator is created and has handed out its first value before the other thread
		// removes that value. join makes sure the removal has finished before iteration continues.
		Iterator<String> werte = cache.entries().iterator();
		final String erster = werte.next();
		Thread entferner = new Thread(new Runnable() {
			public void run() {
				cache.remove(erster);
			}
		});
		entferner.start();
		entferner.join();
		int anzahl = 1;
		for (; werte.hasNext(); werte.next())
			anzahl++;
		// That gives 1 value read before the removal plus 2 after it, so all three original values
		// stay visible to the iterator.
		assertEquals(3, anzahl);
	}
}
