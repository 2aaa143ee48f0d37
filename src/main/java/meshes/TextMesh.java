/*
 * Lays out fixed-size blocks of character quads in one shared mesh. The constructor allocates
 * cellCount × maxChars quads and their two-triangle indices. setCell overwrites one block's
 * vertices and texcoords from the font atlas metrics, and drawRange draws a run of consecutive
 * blocks in one call. Each character advances by its own atlas width, so the text is proportional.
 * Both buffers are rewound after each write, so drawing may follow setCell directly.
 */
package meshes;

import app.cardgame.FontAtlas;

import com.lambtongames.game.GlUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Cells of text in one mesh: cell c holds quads c * maxChars onwards, one per character; unused
 * quads are degenerate. The caller binds the font and sets the vertex and texcoord pointers.
 */
public final class TextMesh {
	/**
	 * Twelve zero floats, one quad's vertices; the first eight also serve as one quad's zero
	 * texcoords.
	 */
	private static final float[] NONE = new float[12];
	public final FontAtlas font;
	public final int maxChars;
	public final FloatBuffer vertices;
	public final FloatBuffer texCoords;
	public final ShortBuffer indices;

	public TextMesh(final FontAtlas font, final int cellCount, final int maxChars) {
		this.font = font;
		this.maxChars = maxChars;
		// GL reads the indices as unsigned shorts, so at most 65536 vertices, that is 16384 quads,
		// can be addressed.
		final int quads = cellCount * maxChars;
		vertices = GlUtil.floatBuffer(new float[quads * 12]);
		texCoords = GlUtil.floatBuffer(new float[quads * 8]);
		final short[] order = new short[quads * 6];
		for (int q = 0; q < quads; q++) {
			// Quad q uses vertices 4q to 4q+3, split into 0-1-2 and 0-2-3 as Sprite's quads are.
			final int v = q * 4;
			order[q * 6] = (short) v;
			order[q * 6 + 1] = (short) (v + 1);
			order[q * 6 + 2] = (short) (v + 2);
			order[q * 6 + 3] = (short) v;
			order[q * 6 + 4] = (short) (v + 2);
			order[q * 6 + 5] = (short) (v + 3);
		}
		indices = GlUtil.shortBuffer(order);
	}

	/** The cell's text, bottom left at (x, y), height high; characters past maxChars are dropped. */
	public void setCell(final int cell, final String text, final float x, final float y, final float height) {
		final FontAtlas f = font;
		// Glyph sizes in the atlas are in pixels, and scale converts them to the requested height;
		// for example, cellHeight 32 at height 16 halves every width.
		final float scale = height / f.cellHeight, tw = f.texture.width, th = f.texture.height;
		float left = x;
		// Offsets count floats, 12 per quad for vertices and 8 for texcoords; cell 2 with maxChars
		// 10 starts at 240 and 160.
		vertices.position(cell * maxChars * 12);
		texCoords.position(cell * maxChars * 8);
		for (int i = 0; i < maxChars; i++) {
			if (i >= text.length()) {
				// Unused slots become zero-area quads, which draw nothing but keep the index count
				// of every cell fixed.
				vertices.put(NONE);
				texCoords.put(NONE, 0, 8);
				continue;
			}
			int c = text.charAt(i) - 32;
			// Codes outside the 95 printable ASCII characters, space (32) to '~' (126), are drawn
			// as '?'.
			if (c < 0 || c > 94) {
				c = '?' - 32;
			}
			final float right = left + f.widths[c] * scale, top = y + height;
			// The glyph's column in the atlas grid gives u0, one texel in from the cell's left
			// edge; u1 adds the glyph's own width.
			final float u0 = (c % FontAtlas.COLUMNS * f.cellWidth + 1) / tw, u1 = u0 + f.widths[c] / tw;
			// The glyph's row times the cell height gives v0; v1 lies at the row's bottom and
			// pairs with the quad's bottom edge, as in Sprite.
			final float v0 = c / FontAtlas.COLUMNS * f.cellHeight / th, v1 = v0 + f.cellHeight / th;
			vertices.put(left).put(y).put(0f).put(right).put(y).put(0f).put(right).put(top).put(0f).put(left).put(top).put(0f);
			texCoords.put(u0).put(v1).put(u1).put(v1).put(u1).put(v0).put(u0).put(v0);
			left = right;
		}
		// Rewound because the pointer calls read from the current position, and they must start at
		// the first quad.
		vertices.position(0);
		texCoords.position(0);
	}

	/** Draws cells first to last, inclusive. */
	public void drawRange(final GL10 g, final int first, final int last) {
		final int perCell = maxChars * 6;
		// Each cell has maxChars * 6 indices; for example, first 1, last 2 and maxChars 10 start
		// at index 60 and draw 120. The position is reset to 0 afterwards.
		indices.position(first * perCell);
		g.glDrawElements(GL10.GL_TRIANGLES, (last - first + 1) * perCell, GL10.GL_UNSIGNED_SHORT, indices);
		indices.position(0);
	}
}
