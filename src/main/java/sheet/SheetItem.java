/*
 * Immutable record of one menu-sheet row: two resource ids and the Runnable run when the row is
 * chosen.
 */
package sheet;

/** One entry of the menu sheet: icon, label and what it runs. */
public final class SheetItem {
	public final int iconRes;
	public final int labelRes;
	public final Runnable action;

	public SheetItem(final int iconRes, final int labelRes, final Runnable action) {
		this.iconRes = iconRes;
		this.labelRes = labelRes;
		this.action = action;
	}
}
