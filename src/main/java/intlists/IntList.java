/*
 * Stores ints in an array that doubles when full: 8, then 16, then 32. clear resets only the size
 * and keeps the capacity. get reads items[i] directly, so i must stay below size.
 */
package intlists;

import java.util.Arrays;

/** A growing list of ints. */
public final class IntList {
	private int[] items = new int[8];
	private int size;

	public void add(final int value) {
		if (size == items.length) {
			items = Arrays.copyOf(items, size * 2);
		}
		items[size++] = value;
	}

	public int size() {
		return size;
	}

	public int get(final int i) {
		return items[i];
	}

	public void clear() {
		size = 0;
	}
}
