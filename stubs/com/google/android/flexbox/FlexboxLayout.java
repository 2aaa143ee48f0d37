package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the flexbox library's layout: children left to right in rows that wrap. */
public class FlexboxLayout extends ViewGroup {
	private int usedWidth;

	public FlexboxLayout(final Context context) {
		super(context);
	}

	public FlexboxLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(final int widthSpec, final int heightSpec) {
		measureChildren(widthSpec, heightSpec);
		final int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthSpec);
		final int height = place(width, false);
		setMeasuredDimension(resolveSize(usedWidth, widthSpec), resolveSize(height, heightSpec));
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		place(r - l, true);
	}

	/** Places the children (or only measures their rows), a new row where one would overflow; returns the height. */
	private int place(final int width, final boolean layout) {
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			final int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			x += w;
			rowHeight = Math.max(rowHeight, h);
			usedWidth = Math.max(usedWidth, x + getPaddingRight());
		}
		return y + rowHeight + getPaddingBottom();
	}
}
