/*
 * Draws a horizontal bar of equal-width slots with OpenGL ES 1.x. layout computes the slot width
 * and builds one shared set of vertices. draw renders every slot from those vertices by
 * translating the model-view matrix, and setSlotButton centers a label inside a slot. layout must
 * run before draw, because frameVertices and outlineVertices are null until then, and before
 * setSlotButton, which reads slotWidth and barHeight. hitTest and draw read the per-slot flags
 * kept in BarSlot objects, and layout resets those flags.
 */
package app.cardgame;

import com.lambtongames.game.GlUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class BetBarRenderer {
    public final BarSlot[] slots;
    public float slotWidth;
    public float barHeight;
    public final FloatBuffer activeColors; // gradient for enabled slots
    public final FloatBuffer highlightColors; // red gradient for a highlighted slot
    public final FloatBuffer inactiveColors; // gray for disabled slots
    public final ShortBuffer quadIndices; // 0-1-3-0-3-2, 2-3-5-2-5-4, 4-5-7-4-7-6 — the three stacked quads of one slot
    public FloatBuffer frameVertices; // 8 vertices x 3, the fill of one slot
    public FloatBuffer outlineVertices; // thin divider quad at a slot's right edge
    public final FloatBuffer dividerColors; // translucent white for the dividers
    public final ShortBuffer dividerIndices; // 0-1-2-0-2-3

    public BetBarRenderer(int numSlots) {
        slots = new BarSlot[numSlots];
        for (int i = 0; i < numSlots; i++) {
            slots[i] = new BarSlot(this);
        }
        // Each gradient passes the band-edge color first and the middle-band color last;
        // createGradientColors maps them onto the eight slot vertices.
        activeColors = createGradientColors(0f, 0f, 0.3529412f, 0f, 0.49019608f, 0.7490196f);
        highlightColors = createGradientColors(0.15686275f, 0f, 0f, 1f, 0.078431375f, 0f);
        inactiveColors = createGradientColors(0.1f, 0.1f, 0.1f, 0.55f, 0.55f, 0.55f);
        quadIndices = GlUtil.shortBuffer(new short[]{
                0, 1, 3, 0, 3, 2,
                2, 3, 5, 2, 5, 4,
                4, 5, 7, 4, 7, 6
        });
        dividerColors = GlUtil.floatBuffer(new float[]{
                1f,1f,1f,0.15f, 1f,1f,1f,0.15f, 1f,1f,1f,0.15f, 1f,1f,1f,0.15f
        });
        dividerIndices = GlUtil.shortBuffer(new short[]{0,1,2, 0,2,3});
    }

    /**
     * Splits the width evenly, so width 800 with 4 slots gives slotWidth 200 and slots at x = 0,
     * 200, 400 and 600. Every slot is reset to active, pressable and not hovered, so a relayout
     * clears any earlier state.
     */
    public final void layout(float width, float height) {
        final BarSlot[] slots = this.slots;
        final int numSlots = slots.length;
        slotWidth = width / numSlots;
        barHeight = height;
        for (int i = 0; i < numSlots; i++) {
            BarSlot slot = slots[i];
            slot.offsetX = i * slotWidth;
            slot.active = true;
            slot.pressable = true;
            slot.hoverOver = false;
            slot.hoverDown = false;
        }
        // The middle band is 15% of the bar height and centered: with height 100 it runs from
        // slotTop 42.5 to slotBottom 57.5.
        final float barHeightP = barHeight, scale = 0.15f;
        final float slotHeight = barHeightP * scale;
        final float slotTop = barHeightP / 2f - slotHeight / 2f;
        final float slotBottom = slotTop + slotHeight;
        // The divider is 2% of the slot width but at least 2 units thick. For slotWidth 200 it is
        // 4 thick and starts at x 198, so it straddles the slot's right edge.
        final float lineThickness = Math.max(2f, slotWidth * 0.02f);
        final float lineXOff = slotWidth - lineThickness / 2f;
        final float barBottom = barHeightP;

        // Four rows of two vertices at y 0, slotTop, slotBottom and barBottom; quadIndices pairs
        // consecutive rows into the top, middle and bottom bands.
        frameVertices = GlUtil.floatBuffer(new float[]{
                0f, 0f, 0f,
                slotWidth, 0f, 0f,
                0f, slotTop, 0f,
                slotWidth, slotTop, 0f,
                0f, slotBottom, 0f,
                slotWidth, slotBottom, 0f,
                0f, barBottom, 0f,
                slotWidth, barBottom, 0f
        });
        // The divider is inset by lineThickness at top and bottom, so it stops short of the bar's
        // edges.
        outlineVertices = GlUtil.floatBuffer(new float[]{
                lineXOff, lineThickness, 0f,
                lineXOff + lineThickness, lineThickness, 0f,
                lineXOff + lineThickness, barHeight - lineThickness, 0f,
                lineXOff, barHeight - lineThickness, 0f
        });
    }

    /**
     * Returns the highest index whose slot was flagged hoverOver and also contains the point, or
     * -1. Every slot's hoverOver flag is cleared along the way, so a second call without fresh
     * flags returns -1.
     */
    public final int hitTest(float x, float y) {
        final BarSlot[] slots = this.slots;
        final int numSlots = slots.length;

        int hoverIndex = -1;
        for (int i = 0; i < numSlots; i++) {
            BarSlot slot = slots[i];
            final boolean slotHover = slot.hoverOver && slot.contains(x, y);
            slot.hoverOver = false;
            if (slotHover) hoverIndex = i;
        }
        return hoverIndex;
    }

    /**
     * Colors follow the frameVertices order. Vertices 0-1 and 6-7 (the outer edges) get the edge
     * color and vertices 2-5 get w0-w2, so the outer bands fade toward the middle color and the
     * middle band is solid; alpha is 1 throughout.
     */
    public static FloatBuffer createGradientColors(float vertR, float vertG, float vertB, float w0, float w1, float w2) {
        final float vertA = 1f;
        return GlUtil.floatBuffer(new float[]{
                vertR, vertG, vertB, vertA,
                vertR, vertG, vertB, vertA,
                w0, w1, w2, vertA,
                w0, w1, w2, vertA,
                w0, w1, w2, vertA,
                w0, w1, w2, vertA,
                vertR, vertG, vertB, vertA,
                vertR, vertG, vertB, vertA
        });
    }

    public final void draw(GL10 gl) {
        final BarSlot[] slots = this.slots;
        final int numSlots = slots.length;
        GlUtil.untextured(gl);

        gl.glDisable(GL10.GL_BLEND);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, frameVertices); // one slot's quads, translated per slot
        for (int i = 0; i < numSlots; i++) {
            BarSlot slot = slots[i];
            BetBarRenderer owner = slot.owner;
            if (slot.active) {
                // A slot uses the highlight gradient only while it is both hovered and pressed.
                final FloatBuffer colorBuffer = (slot.hoverOver && slot.hoverDown)
                        ? owner.highlightColors : owner.activeColors;
                gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
            } else {
                gl.glColorPointer(4, GL10.GL_FLOAT, 0, owner.inactiveColors);
            }
            gl.glDrawElements(GL10.GL_TRIANGLES, 18, GL10.GL_UNSIGNED_SHORT, owner.quadIndices);
            gl.glTranslatef(slotWidth, 0f, 0f); // advance to the next slot
        }

        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, outlineVertices); // one small quad, reused per divider line
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, dividerColors);
        // After the fill loop the origin sits numSlots widths to the right. With 4 slots it is at
        // 4w; this step moves it to 3w, and the loop then draws at 2w, w and 0. That puts dividers
        // on the right edges of slots 2, 1 and 0 and ends back at the origin.
        gl.glTranslatef(-slotWidth, 0f, 0f); // step back from past the last slot
        // a divider on the right edge of every slot but the last
        for (int i = 0; i < numSlots - 1; i++) {
            gl.glTranslatef(-slotWidth, 0f, 0f); // step to the previous slot
            gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, dividerIndices);
        }
        // Switches to premultiplied-alpha blending for the textured titles drawn next.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        GlUtil.textured(gl);

        for (int i = 0; i < numSlots; i++) {
            BarSlot slot = slots[i];
            if (slot.titleSprite != null) {
                // Inactive slots draw their title in dark gray, and white is restored afterwards
                // so later draws are not tinted.
                if (!slot.active) gl.glColor4f(0.2f, 0.2f, 0.2f, 1f);
                // center the title inside the slot
                gl.glTranslatef(slot.titleOffsetX, slot.titleOffsetY, 0f);
                slot.titleSprite.draw(gl);
                gl.glTranslatef(-slot.titleOffsetX, -slot.titleOffsetY, 0f);
                if (!slot.active) gl.glColor4f(1f, 1f, 1f, 1f);
            }
            gl.glTranslatef(slotWidth, 0f, 0f);
        }
        // Undoes the numSlots forward steps of the title loop, leaving the matrix where draw
        // started.
        gl.glTranslatef(-(slotWidth * numSlots), 0f, 0f);
    }

    /**
     * Offsets come from the current slotWidth and barHeight, and a later layout does not recompute
     * them. With slotWidth 200 and a button 120 wide, titleOffsetX is 40. A null button clears the
     * title but leaves the old offsets.
     */
    public final void setSlotButton(int slotIndex, LabelButton button) {
        BarSlot slot = slots[slotIndex];
        slot.titleSprite = button;
        if (button != null) {
            BetBarRenderer owner = slot.owner;
            slot.titleOffsetX = owner.slotWidth / 2f - button.width / 2f;
            slot.titleOffsetY = owner.barHeight / 2f - button.height / 2f;
        }
    }
}
