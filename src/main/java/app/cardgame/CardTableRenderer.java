/*
 * Draws a hand of up to five cards with OpenGL ES 1.x, in layers: blanks and borders, jokers, rank
 * labels, small suit symbols, ace symbols, pips for ranks 2 to 10, then face pictures. Each layer
 * groups cards by texture so each texture is bound once per group. Moves between cards use
 * relative glTranslatef calls, and the current shift is tracked so the matrix ends where it began.
 * The constructor only loads textures; the quads, buffers and index counts must be assigned before
 * drawing. drawBacks tints card backs with the color that applyColorTheme picks.
 */
package app.cardgame;

import android.graphics.RectF;

import com.lambtongames.game.AspectFit;
import com.lambtongames.game.GlUtil;

import com.lambtongames.game.AssetLoader;
import com.lambtongames.game.Size;
import com.lambtongames.game.Sprite;
import com.lambtongames.game.Texture;

import cards.Card;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class CardTableRenderer {
    // Working arrays sized for a 5-card hand.
    public final int[] cardValues = new int[5];
    public int rankIndexCount;
    public int suitIndexCount;
    public int faceIndexCount;
    public int borderIndexCount;
    /**
     * pipIndexCounts and pipIndexBuffers are indexed by rank minus one: entry 0 is the large ace
     * symbol and entries 1 to 9 are the pip layouts of ranks 2 to 10.
     */
    public int[] pipIndexCounts;
    /**
     * These states are reused across draws and only the fields that matter for a card are
     * rewritten; for a joker only rank and joker are set.
     */
    public final CardState[] cardStates = new CardState[5];
    public final Texture cardTexture;
    public final Texture overlayTexture;
    public final Texture tintTexture;
    public final Texture[] suitTextures; // hearts, spades, clubs, diamonds
    public final Texture[] rankTextures; // 13 entries ("1"-"13")
    public final Texture[] faceTextures; // 12 entries — jack, queen, king for each suit
    public final Texture jokerTexture;
    public final Texture jokerIndexTexture;
    public ShortBuffer[] pipIndexBuffers;
    public float cardSpacing;
    public float width, height;
    public Sprite cardQuad, jokerQuad, jokerIndexQuad;
    public FloatBuffer rankVertices, borderVertices;
    public FloatBuffer borderColors;
    public ShortBuffer borderIndices, rankIndices, suitIndices, faceIndices;
    public FloatBuffer rankTexCoords, suitTexCoords; // rank labels; small suit symbols
    public FloatBuffer acePipVertices, pipTexCoords; // big ace symbol; tex coords shared with the pips
    public FloatBuffer pipVertices; // pips of ranks 2-10
    public FloatBuffer suitVertices; // small suit symbol on every non-joker card
    public FloatBuffer faceVertices, faceTexCoords;
    /**
     * Selects the tint in applyColorTheme; values outside 0 to 6 leave the tint unchanged.
     */
    public int colorTheme;
    public final float[] tint;

    public CardTableRenderer(AssetLoader loader) {
        for (int i = 0; i < 5; i++) {
            cardStates[i] = new CardState();
        }
        cardTexture = loader.load("tex/newcards/blank.png");
        overlayTexture = loader.load("tex/newcards/plainBg.png");
        tintTexture = loader.load("tex/newcards/grad.png");

        String[] suitNames = {"h", "s", "c", "d"};
        suitTextures = new Texture[4];
        suitTextures[0] = loader.load("tex/newcards/suith.png");
        suitTextures[1] = loader.load("tex/newcards/suits.png");
        suitTextures[2] = loader.load("tex/newcards/suitc.png");
        suitTextures[3] = loader.load("tex/newcards/suitd.png");

        rankTextures = new Texture[13];
        for (int i = 0; i < 13; i++) {
            rankTextures[i] = loader.load("tex/newcards/" + (i + 1) + ".png");
        }

        // Faces are stored suit-major at index suit * 3 + face. The queen of clubs (suit 2, face
        // 1) lands at 7 and loads the q plus c file, and drawCards computes the same index.
        String[] faceNames = {"j", "q", "k"};
        faceTextures = new Texture[12];
        for (int fi = 0; fi < 3; fi++) {
            for (int si = 0; si < 4; si++) {
                faceTextures[si * 3 + fi] = loader.load("tex/newcards/" + faceNames[fi] + suitNames[si] + ".png");
            }
        }
        jokerTexture = loader.load("tex/newcards/joker.png");
        jokerIndexTexture = loader.load("tex/newcards/jokertext.png");
        tint = new float[3]; // {r,g,b} tint of the card backs
        // A known theme is set before applyColorTheme so that tint gets filled, because only
        // recognized themes write into the array.
        colorTheme = 2; // blue
        applyColorTheme();
    }

    /**
     * Makes two passes over the same positions. The first draws the plain background while
     * stepping right one cardSpacing per card. The second steps back left and draws the gradient
     * tinted by tint, so each card gets both layers and the matrix ends where it started.
     */
    public final void drawBacks(GL10 gl, int numCards) { // plain backgrounds, then the tinted gradient
        cardQuad.prepare(gl);
        overlayTexture.bind();
        for (int i = numCards - 1; i >= 0; i--) {
            Sprite.drawBound(gl);
            gl.glTranslatef(cardSpacing, 0.0f, 0.0f);
        }

        gl.glColor4f(tint[0], tint[1], tint[2], 1.0f);
        tintTexture.bind();
        for (int i = numCards - 1; i >= 0; i--) {
            gl.glTranslatef(-cardSpacing, 0.0f, 0.0f);
            Sprite.drawBound(gl);
        }
        // Resets the color so that later draws are not tinted.
        gl.glColor4f(1f, 1f, 1f, 1f);
    }

    public final void drawCards(GL10 gl, Card[] cards, int numCards) { // drawing cards (shown numbers/symbols)
        final int[] cardValues = this.cardValues;
        for (int i = 0; i < numCards; i++) {
            int cv = cards[i].value;
            cardValues[i] = cv;
        }

        int faceCount = 0; // face cards
        int pipCount = 0; // non-joker cards that are not face cards
        final int[] pipIndexCounts = this.pipIndexCounts;
        final ShortBuffer[] pipIndexBuffers = this.pipIndexBuffers;

        int jokerCount = 0;
        // Values above 13 wrap into 1 to 13 by repeated subtraction, so 27 becomes 14 and then 1.
        // The values -1 and -2 mark jokers and keep their negative rank.
        for (int i = numCards - 1; i >= 0; i--) {
            CardState s = cardStates[i];
            int cv = cardValues[i];
            int rank = cv;
            while (rank > 13) rank -= 13;
            s.rank = rank;
            s.joker = cv == -1 || cv == -2; // joker values
            if (s.joker) {
                jokerCount++;
                continue;
            }
            // This suit index is what every later pass uses to pick entries of suitTextures and
            // faceTextures.
            int suit = Card.suitOf(cv);
            s.suit = suit;
            s.red = suit == 0 || suit == 3; // red: 0=hearts, 3=diamonds
            int rank2 = s.rank;
            s.face = rank2 >= 11 && rank2 <= 13; // 11-13 = jack/queen/king
            if (s.face) {
                faceCount++;
            } else {
                // pipCount includes aces, because only ranks 11 to 13 count as faces; the ace pass
                // depends on this.
                pipCount++;
            }
        }

        // Card blanks go left to right, one cardSpacing apart. The border loop then walks back
        // over the same positions and restores the origin.
        cardTexture.bind();
        cardQuad.prepare(gl);
        for (int i = numCards - 1; i >= 0; i--) {
            Sprite.drawBound(gl);
            gl.glTranslatef(cardSpacing, 0.0f, 0.0f);
        }

        // Borders are opaque, untextured triangles with their own vertex colors, so blending and
        // texturing are turned off here and restored afterwards.
        gl.glDisable(GL10.GL_BLEND);
        GlUtil.untextured(gl);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, borderColors);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, borderVertices);
        for (int i = numCards - 1; i >= 0; i--) {
            gl.glTranslatef(-cardSpacing, 0.0f, 0.0f);
            gl.glDrawElements(GL10.GL_TRIANGLES, borderIndexCount, GL10.GL_UNSIGNED_SHORT, borderIndices);
        }
        GlUtil.textured(gl);
        gl.glEnable(GL10.GL_BLEND);

        // curOffsX is the translation currently applied relative to the first card position. Each
        // card below moves by s.offset - curOffsX, so only the difference is applied.
        float curOffsX = 0;
        // Draw joker cards.
        if (jokerCount != 0) {
            jokerIndexTexture.bind();
            jokerIndexQuad.prepare(gl);

            // Each joker gets two passes: the index layer with jokerIndexQuad, tinted red or
            // black, then the picture with jokerQuad in white. Each loop stops early once all
            // jokers have been drawn.
            int remaining = jokerCount;
            for (int i = numCards - 1; i >= 0; i--) {
                CardState s = cardStates[i];
                if (s.joker) {
                    gl.glTranslatef(-curOffsX + s.offset, 0.0f, 0.0f);
                    curOffsX = s.offset;
                    // joker -1 is drawn red, joker -2 black
                    float c = s.rank == -1 ? 1.0f : 0.0f;
                    gl.glColor4f(c, 0.0f, 0.0f, 1.0f);
                    Sprite.drawBound(gl);
                    if (--remaining == 0) break;
                }
            }

            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            jokerTexture.bind();
            jokerQuad.prepare(gl);

            for (int i = numCards - 1; i >= 0; i--) {
                CardState s = cardStates[i];
                if (s.joker) {
                    gl.glTranslatef(-curOffsX + s.offset, 0.0f, 0.0f);
                    curOffsX = s.offset;
                    Sprite.drawBound(gl);
                    if (--jokerCount == 0) break;
                }
            }
        }

        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, rankTexCoords);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, rankVertices);
        // Remembers the last color set, so glColor4f runs only when a card's color differs from
        // the one before. The cache carries across the rank, suit, ace and pip passes.
        int suitRenderMode = -1; // 0 = red color set, 1 = black color set

        // Rank label on every non-joker card, grouped by rank so each texture is bound once.
        for (int rank = 0; rank < 13; rank++) {
            boolean bindedTex = false;
            for (int cardIndex = numCards - 1; cardIndex >= 0; cardIndex--) {
                CardState s = cardStates[cardIndex];
                // The loop variable rank is 0-based while s.rank is 1-based, so
                // rankTextures[s.rank - 1] is the label for the card's rank.
                if (!s.joker && s.rank - 1 == rank) {
                    if (!bindedTex) {
                        rankTextures[s.rank - 1].bind();
                        bindedTex = true;
                    }
                    gl.glTranslatef(-curOffsX + s.offset, 0, 0);
                    curOffsX = s.offset;
                    if (s.red) {
                        if (suitRenderMode != 0) {
                            gl.glColor4f(1, 0, 0, 1);
                            suitRenderMode = 0;
                        }
                    } else {
                        if (suitRenderMode != 1) {
                            gl.glColor4f(0, 0, 0, 1);
                            suitRenderMode = 1;
                        }
                    }
                    gl.glDrawElements(GL10.GL_TRIANGLES, rankIndexCount, GL10.GL_UNSIGNED_SHORT, rankIndices);
                }
            }
        }

        // Small suit symbol on every non-joker card, grouped by suit.
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, suitTexCoords);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, suitVertices);
        // Jokers are skipped by the joker check, because their suit field is not rewritten during
        // this draw.
        for (int suitIdx = 0; suitIdx < 4; suitIdx++) {
            boolean istextured = false;
            for (int cardIndex = numCards - 1; cardIndex >= 0; cardIndex--) {
                CardState s = cardStates[cardIndex];
                if (s.suit == suitIdx && !s.joker) {
                    if (!istextured) {
                        suitTextures[s.suit].bind();
                        istextured = true;
                    }
                    gl.glTranslatef(-curOffsX + s.offset, 0, 0);
                    curOffsX = s.offset;
                    if (s.red) {
                        if (suitRenderMode != 0) {
                            gl.glColor4f(1, 0, 0, 1);
                            suitRenderMode = 0;
                        }
                    } else {
                        if (suitRenderMode != 1) {
                            gl.glColor4f(0, 0, 0, 1);
                            suitRenderMode = 1;
                        }
                    }
                    gl.glDrawElements(GL10.GL_TRIANGLES, suitIndexCount, GL10.GL_UNSIGNED_SHORT, suitIndices);
                }
            }
        }

        // Ace symbols and pips share pipTexCoords; only the vertex buffer changes between the two
        // passes.
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, pipTexCoords);

        // Draw ace cards: one big symbol each; stops once every non-face card has been counted off.
        boolean aceVerticesSet = false;

        // pipCount counts every non-joker, non-face card, so it reaches 0 here only when all of
        // those cards are aces. In a hand of two aces and three faces, the second ace drops it to
        // 0 and both loops stop; otherwise all four suits are scanned.
        for (int suitIdx = 0; suitIdx < 4; suitIdx++) {
            boolean istextured = false;

            for (int cardIndex = numCards - 1; cardIndex >= 0; cardIndex--) {
                CardState s = cardStates[cardIndex];

                if (s.rank != 1) continue;
                if (s.suit != suitIdx) continue;
                if (s.joker) continue;
                if (!istextured) {
                    suitTextures[s.suit].bind();
                    istextured = true;
                }
                // The vertex pointer is switched to acePipVertices only once an ace is actually
                // found.
                if (!aceVerticesSet) {
                    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, acePipVertices);
                    aceVerticesSet = true;
                }

                gl.glTranslatef(-curOffsX + s.offset, 0, 0);
                curOffsX = s.offset;

                if (s.red) {
                    if (suitRenderMode != 0) {
                        gl.glColor4f(1, 0, 0, 1);
                        suitRenderMode = 0;
                    }
                } else {
                    if (suitRenderMode != 1) {
                        gl.glColor4f(0, 0, 0, 1);
                        suitRenderMode = 1;
                    }
                }
                // Uses entry 0, the ace layout.
                gl.glDrawElements(GL10.GL_TRIANGLES, pipIndexCounts[0], GL10.GL_UNSIGNED_SHORT, pipIndexBuffers[0]);

                if (--pipCount == 0) break;
            }

            if (pipCount == 0) break;

        }

        // Draw number card pips, ranks 2-10.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, pipVertices);

        // Walks suits from 3 down to 0 and ranks 2 to 10, binding each suit texture at most once
        // per rank. The index buffer is chosen by rank, so rank 7 uses pipIndexBuffers[6].
        for (int pipIdx = 3; pipIdx >= 0; pipIdx--) {
            for (int symbolRank = 2; symbolRank <= 10; symbolRank++) {
                boolean istextured = false;
                for (int cardIndex = numCards - 1; cardIndex >= 0; cardIndex--) {
                    CardState s = cardStates[cardIndex];
                    if (pipIdx == s.suit && symbolRank == s.rank && !s.joker && !s.face) {
                        if (!istextured) {
                            suitTextures[pipIdx].bind();
                            istextured = true;
                        }
                        gl.glTranslatef(-curOffsX + s.offset, 0.0f, 0.0f);
                        curOffsX = s.offset;
                        if (s.red) {
                            if (suitRenderMode != 0) {
                                gl.glColor4f(1, 0, 0, 1);
                                suitRenderMode = 0;
                            }
                        } else {
                            if (suitRenderMode != 1) {
                                gl.glColor4f(0, 0, 0, 1);
                                suitRenderMode = 1;
                            }
                        }
                        gl.glDrawElements(GL10.GL_TRIANGLES, pipIndexCounts[symbolRank - 1], GL10.GL_UNSIGNED_SHORT, pipIndexBuffers[symbolRank - 1]);
                    }
                }
            }
        }
        // Face pictures are drawn in their own colors, so the color is reset to white first.
        gl.glColor4f(1, 1, 1, 1);
        // Draw face card pictures.
        if (faceCount != 0) {
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, faceTexCoords);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, faceVertices);

            // The labeled break leaves all three loops as soon as the last face card is drawn,
            // skipping the remaining suit and rank groups.
            faceLoop:
            for (int suitIdx = 0; suitIdx < 4; suitIdx++) {
                for (int rank = 11; rank < 14; rank++) {
                    boolean istextured = false;
                    for (int cardIndex = numCards - 1; cardIndex >= 0; cardIndex--) {
                        CardState s = cardStates[cardIndex];
                        if (s.face && suitIdx == s.suit && s.rank == rank) {
                            if (!istextured) {
                                // Uses the same suit-major index as the constructor, so the king
                                // of diamonds is 3 * 3 + 2 = 11.
                                faceTextures[suitIdx * 3 + (rank - 11)].bind();
                                istextured = true;
                            }
                            gl.glTranslatef(-curOffsX + s.offset, 0.0f, 0.0f);
                            curOffsX = s.offset;
                            gl.glDrawElements(GL10.GL_TRIANGLES, faceIndexCount, GL10.GL_UNSIGNED_SHORT, faceIndices);
                            if (--faceCount == 0) {
                                break faceLoop;
                            }
                        }
                    }
                }
            }
        }

        // Undoes the last relative shift, so the matrix is back where drawCards began.
        gl.glTranslatef(-curOffsX, 0.0f, 0.0f);
    }

    /**
     * Works with y pointing up: the area spans 26% to 92% of the width and 7% to 94.5% of the
     * height, with top above bottom. For a 1000 by 1000 app the area is about 658.6 wide and 875
     * high. AspectFit.fit sizes a 162 by 256 card shape to that area, and the result is centered
     * in it with top again greater than bottom.
     */
    public final RectF getBounds() {
        float appW = width, appH = height;
        RectF area = new RectF(0.26025623f * appW, appH * 0.9453125f,
                appW * 0.9188638f, appH * 0.0703125f);
        float areaWidth = area.width(), areaHeight = area.top - area.bottom;
        Size s = AspectFit.fit(162f, 256f, areaWidth, areaHeight);
        float leftP = area.left + areaWidth / 2.0f - s.width / 2.0f;
        float bottomP = area.bottom + areaHeight / 2.0f - s.height / 2.0f;
        return new RectF(leftP, bottomP + s.height, leftP + s.width, bottomP);
    }

    /**
     * Writes the chosen theme's color into tint, which drawBacks applies to the gradient layer; an
     * unknown theme returns without touching tint.
     */
    public final void applyColorTheme() {
        float tintR, tintG, tintB;
        switch (colorTheme) {
            case 0: // cyan (0,1,1)
                tintR = 0.0f; tintG = 1.0f; tintB = 1.0f; break;
            case 1: // near black (0.025xyz)
                tintR = 0.025f; tintG = 0.025f; tintB = 0.025f; break;
            case 2: // blue (0,0,1)
                tintR = 0.0f; tintG = 0.0f; tintB = 1.0f; break;
            case 3: // green (0,1,0)
                tintR = 0.0f; tintG = 1.0f; tintB = 0.0f; break;
            case 4: // pink (0.82,0.035,0.54)
                tintR = 0.8156863f; tintG = 0.03529412f; tintB = 0.5411765f; break;
            case 5: // red (1,0,0)
                tintR = 1.0f; tintG = 0.0f; tintB = 0.0f; break;
            case 6: // yellow (1,1,0)
                tintR = 1.0f; tintG = 1.0f; tintB = 0.0f; break;
            default:
                return;
        }
        tint[0] = tintR;
        tint[1] = tintG;
        tint[2] = tintB;
    }
}
