/*
 * Holds two mutable values of any type, set by the constructor.
 */
package pairs;

/** Two values. */
public final class Pair {
	public Object first, second;

	public Pair(final Object first, final Object second) {
		this.first = first;
		this.second = second;
	}
}
