/*
 * An immutable pair of a label and a payout; the profile home creates one with a payout of 100000.
 */
package items;

/** The earn-credits row of the profile home: its button's label and the credits an ad pays. */
public final class ItemModel {

	public final String label;
	public final int payout;

	public ItemModel(final String label, final int payout) {
		this.label = label;
		this.payout = payout;
	}
}
