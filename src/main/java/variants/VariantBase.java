/*
 * Abstract description of a poker variant: subclasses supply the strategy, name and paytable
 * lookups, and create wraps a freshly made strategy in new VariantRules on every call.
 */
package variants;

import app.cardgame.HandStrategy;
import app.cardgame.VariantRules;

/** A game's name, paytable and strategy. */
public abstract class VariantBase {

	/** The rules of this variant: its deck and the strategy that evaluates its hands. */
	public VariantRules create() {
		return new VariantRules(createStrategy());
	}

	public abstract HandStrategy createStrategy();

	public abstract String getName();

	public abstract int getRowCount();

	public abstract int getRowIndex(int displayIndex);

	public abstract int getPayout(int handID, int bet);
}
