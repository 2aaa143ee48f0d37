/*
 * Lays out and colours the paytable for one variant. layout reads the variant's rows into rowHands
 * and builds a backing, a grid of columns, a shade on every other row and a text mesh of hand
 * names and payouts. It also builds a highlight box. boxes, on top of the quad helpers in
 * ChoiceState, makes every flat-coloured mesh, InfoPanel's too.
 */
package app.cardgame;

import com.lambtongames.game.ColorMesh;

import intlists.IntList;
import meshes.TextMesh;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import variants.VariantBase;

/**
 * The variant's paytable: a label column of hand names and five payout columns (1 to 5 coins).
 * Text cells are stored column by column, (col, row) at col * rowCount + row.
 */
public final class PayTable {

	/** Hand names by hand id. */
	public static final String[] HANDS = {
		"JACKS OR BETTER", "TWO PAIR", "THREE OF A KIND", "STRAIGHT", "FLUSH", "FULL HOUSE",
		"FOUR OF A KIND", "STRAIGHT FLUSH", "ROYAL FLUSH", "SIXES OR BETTER", "SEVENS OR BETTER",
		"EIGHTS OR BETTER", "ONE PAIR", "4 ACES + 2-4", "4 2-4 + A-4", "SIXES OR BETTER",
		"4 DEUCES + ACE", "KINGS OR BETTER", "EIGHTS OR BETTER", "5 OF A KIND 3-5",
		"5 OF A KIND 6-K", "5 ACES", "WILD ROYAL FLUSH", "FIVE OF A KIND", "", "", "", "",
		"4 ACES", "4 2-4", "4 5-K", "", "4 DEUCES", "QUEENS OR BETTER"
	};

	public final FontAtlas font;
	public boolean visible = true;
	public FloatBuffer backVertices, backColors, gridVertices, gridColors, shadeVertices, shadeColors;
	public ShortBuffer backIndices, gridIndices, shadeIndices;
	public ColorMesh highlight;
	public float left, top, labelWidth, columnWidth;
	/** The bet column (bet level less 1), or -1. */
	public int selectedColumn = -1;
	/** The hand id whose row blinks, or -1. */
	public int currentHand = -1;
	public long elapsedMs;
	/**
	 * Holds the hand id of each row, top row first, in the order the variant lists them.
	 */
	public final IntList rowHands = new IntList();
	public TextMesh text;

	public PayTable(final FontAtlas font) {
		this.font = font;
	}

	/** Fills the table for the variant inside the box whose top-left corner is left, top (y up). */
	public void layout(final VariantBase variant, final float left, final float top, final float width, final float height) {
		final int rows = variant.getRowCount();
		rowHands.clear();
		for (int row = 0; row < rows; row++) {
			rowHands.add(variant.getRowIndex(row));
		}
		this.left = left;
		this.top = top;
		// The labels take 40% of the width, and each of five payout columns a fifth of the rest,
		// less 2 px gaps; width 896 gives 356.4 and about 105.9.
		labelWidth = width * 0.4f - 2f;
		columnWidth = (width - labelWidth) / 5f - 2f;
		final float rowHeight = height / rows;
		final float bottom = top - height;
		// The backing reaches 2 px beyond the grid on the left, bottom and top.
		final ColorMesh back = boxes(new float[] {left - 2f, bottom - 2f, width + 2f, height + 4f}, 0.84f, 0.69f, 0f, 1f);
		backVertices = back.vertices;
		backColors = back.colors;
		backIndices = back.indices;
		final float[] columns = new float[24];
		// There is one stripe per two rows, shading rows 1, 3, 5 and so on, counted from the top.
		final float[] stripes = new float[rows / 2 * 4];
		text = new TextMesh(font, rows * 6, 16);
		for (int col = 0; col < 6; col++) {
			// Column 0 starts at left; payout column k starts after the labels and k - 1 payout
			// columns, with a 2 px gap before each.
			final float x = col == 0 ? left : left + labelWidth + 2f + (columnWidth + 2f) * (col - 1);
			final float[] box = {x, bottom, col == 0 ? labelWidth : columnWidth, height};
			System.arraycopy(box, 0, columns, col * 4, 4);
			for (int row = 0; row < rows; row++) {
				final int hand = rowHands.get(row);
				// col runs 1 to 5 here, so each payout cell shows the payout for that many coins.
				final String cell = col == 0 ? HANDS[hand] : Integer.toString(variant.getPayout(hand, col));
				// The index col × rows + row keeps each column's cells together, which
				// drawLabelColumn relies on for column 0.
				text.setCell(col * rows + row, cell, x + 3f, top - (row + 0.85f) * rowHeight, rowHeight * 0.7f);
			}
		}
		for (int i = 0; i < rows / 2; i++) {
			final float[] box = {left, top - (i * 2 + 2) * rowHeight, width, rowHeight};
			System.arraycopy(box, 0, stripes, i * 4, 4);
		}
		final ColorMesh grid = boxes(columns, 0f, 0f, 0.5f, 1f);
		gridVertices = grid.vertices;
		gridColors = grid.colors;
		gridIndices = grid.indices;
		final ColorMesh shade = boxes(stripes, 1f, 1f, 1f, 0.08f);
		shadeVertices = shade.vertices;
		shadeColors = shade.colors;
		shadeIndices = shade.indices;
		// Built at the origin with its top at y 0, one payout column wide and the table's full
		// height.
		highlight = boxes(new float[] {0f, -height, columnWidth, height}, 0.8f, 0f, 0f, 0.6f);
	}

	/** The label column without the blinking row. */
	public void drawLabelColumn(final GL10 g, final int row, final int rowCount) {
		// Draws the label cells before and after row and leaves row out; row -1 draws the whole
		// column, since the second range then spans 0 to rowCount - 1.
		if (row > 0) {
			text.drawRange(g, 0, row - 1);
		}
		if (row < rowCount - 1) {
			text.drawRange(g, row + 1, rowCount - 1);
		}
	}

	/** Labels yellow, the bet column white, the other payouts pale yellow. */
	public void setColumnColor(final GL10 g, final int col) {
		if (col == 0) {
			g.glColor4f(1f, 0.9f, 0.2f, 1f);
		} else if (col == selectedColumn + 1) {
			g.glColor4f(1f, 1f, 1f, 1f);
		} else {
			g.glColor4f(1f, 1f, 0.6f, 1f);
		}
	}

	/** One flat-coloured quad per x, y, w, h in boxes. */
	public static ColorMesh boxes(final float[] boxes, final float r, final float g, final float b, final float a) {
		// Each quad repeats its colour on all four vertices, and the index list numbers the quads
		// 0 to n - 1.
		final int n = boxes.length / 4;
		final float[] colors = new float[n * 16];
		final int[] quads = new int[n];
		for (int i = 0; i < n; i++) {
			quads[i] = i;
			for (int v = 0; v < 4; v++) {
				System.arraycopy(new float[] {r, g, b, a}, 0, colors, i * 16 + v * 4, 4);
			}
		}
		return new ColorMesh(ChoiceState.quads(boxes), colors, ChoiceState.indices(quads));
	}
}
