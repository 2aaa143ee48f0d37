/*
 * A mutable, untyped holder: every slot is an Object, so readers must cast back to the type they
 * stored.
 */
package holders;

/** Three values. */
public final class Triple {
	public Object first, second, third;

	public Triple(final Object first, final Object second, final Object third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
