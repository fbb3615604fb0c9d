/*
 * Holds three values of independent types, fixed at construction and read back through one getter
 * each; null values are accepted.
 */
package tools;

/**
 * Ein Tripel aus drei Werten.
 */
public class Triple<A, B, C> {
	private final A a;
	private final B b;
	private final C c;

	public Triple(final A a, final B b, final C c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}

	public A getA() {
		return a;
	}

	public B getB() {
		return b;
	}

	public C getC() {
		return c;
	}
}
