/*
 * Draws the video poker game with OpenGL ES 1.x on the GLSurfaceView render thread, working in
 * step with a logic thread that shares the GameLayout. onSurfaceCreated sets the fixed GL state,
 * builds the asset loader, backdrop and ChoiceState, creates the shared lock and starts the logic
 * thread. onSurfaceChanged sets up a pixel-space projection and lays the screen out again. Each
 * onDrawFrame waits for frameState to mark a frame ready, loads at most one queued texture, and
 * then draws either the loading screen or the game screen. It holds state.lock for the whole
 * frame, so anything else that takes that lock waits until the frame is done.
 */
package app.cardgame;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;

import cards.Card;
import cards.TextLabel;

import com.lambtongames.game.Interpolation;
import com.lambtongames.game.GlUtil;
import com.lambtongames.game.AssetLoader;
import com.lambtongames.game.Backdrop;
import com.lambtongames.game.ColorMesh;
import com.lambtongames.game.Sprite;
import com.lambtongames.game.Texture;
import com.lambtongames.game.TextureRequest;

import holders.Triple;
import intlists.IntList;
import meshes.TextMesh;
import pairs.Pair;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer implements GLSurfaceView.Renderer {

	public final Context context;
	/**
	 * Stays null until onSurfaceCreated runs. onDrawFrame uses it without a check, so it relies on
	 * GLSurfaceView calling onSurfaceCreated first.
	 */
	public AssetLoader assets;
	public final GameLayout state;

	public GameRenderer(final GameLayout state, final Context context) {
		this.context = context;
		assets = null;
		this.state = state;
	}

	@Override
	public void onDrawFrame(final GL10 g) {
		// The loop only ends when frameState is 1, and it ends with state.lock still acquired.
		boolean draw = true;

		// Wait until a frame is ready; the lock stays held while it is drawn.
		do {
			state.lock.acquireUninterruptibly();
			if (state.frameState == 1) {
				draw = false;
			} else if (state.frameState == 2) {
				// When frameState is 2, the frame is dropped: the lock is released and nothing is
				// drawn. frameState is left at 2, so every later call also returns at once until
				// something else changes it.
				state.lock.release();
				return;
			} else {
				state.lock.release();
				try {
					// For any other frameState the lock is released and sleep(0) lets other
					// threads run before the next poll.
					Thread.sleep(0);
				} catch (final InterruptedException e) { }
			}
		} while (draw);

		// Load at most one queued texture per frame.
		final Semaphore queueLock = assets.queueLock;
		// queueLock guards the pending list, which other users of the AssetLoader share with this
		// thread.
		queueLock.acquireUninterruptibly();
		final ArrayList pending = assets.pending;
		if (!pending.isEmpty()) {
			final TextureRequest request = (TextureRequest) pending.get(0);
			try {
				request.texture.load(request.resource);
			} catch (final IOException e) {
				Log.e("TextureManager", "Error loading texture: " + request.resource, e);
			}
			// The request is removed even after an IOException, so one bad resource cannot block
			// the rest of the queue.
			pending.remove(0);
		}
		queueLock.release();
		g.glLoadIdentity();

		// The loading screen shows until state.loaded is set, with its bar driven by ChoiceState's
		// load progress.
		if (!state.loaded) {
			final Backdrop backdrop = state.backdrop;
			final float progress = state.choiceState.getLoadProgress();
			g.glClear(GL10.GL_COLOR_BUFFER_BIT);
			GlUtil.textured(g);
			backdrop.backgroundTexture.bind();
			backdrop.backgroundQuad.draw(g);
			backdrop.logoTexture.bind();
			backdrop.logoQuad.draw(g);
			GlUtil.untextured(g);
			g.glColorPointer(4, GL10.GL_FLOAT, 0, backdrop.barColors);
			// Stretch the progress bar's right edge.
			final float barEnd = Interpolation.clamped(progress, backdrop.barMin, backdrop.barMax);
			final FloatBuffer barVertices = backdrop.barVertices;
			((Buffer) barVertices).position(27);
			// glVertexPointer below reads 3 floats per vertex, so floats 27 and 30 are the x
			// values of vertices 9 and 10. Both move to the progress value, clamped to the range
			// [barMin, barMax].
			barVertices.put(barEnd);
			((Buffer) barVertices).position(30);
			barVertices.put(barEnd);
			((Buffer) barVertices).position(0);
			// The position was reset to 0 just above because GL reads a buffer from its current
			// position.
			g.glVertexPointer(3, GL10.GL_FLOAT, 0, barVertices);
			final Buffer barIndices = backdrop.barIndices;
			g.glDrawElements(GL10.GL_TRIANGLES, barIndices.capacity(), GL10.GL_UNSIGNED_SHORT, barIndices);
		} else {
			final ChoiceState screen = state.choiceState;
			final Triple background = screen.background;
			// The background Triple holds a Texture, an RGB float array and a Sprite. Nothing on
			// the game screen is drawn until that texture has loaded.
			if (background != null && ((Texture) background.first).loaded) {
				g.glEnable(GL10.GL_BLEND);
				GlUtil.textured(g);
				((Texture) background.first).bind();
				final float[] backgroundColor = (float[]) background.second;
				// After drawing, the colour is reset to white so the tint does not carry into
				// later draws.
				g.glColor4f(backgroundColor[0], backgroundColor[1], backgroundColor[2], 1.0f);
				((Sprite) background.third).draw(g);
				g.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

				final PayTable table = screen.payTable;
				if (table.visible) {
					g.glDisable(GL10.GL_BLEND);
					GlUtil.untextured(g);
					g.glVertexPointer(3, GL10.GL_FLOAT, 0, table.backVertices);
					g.glColorPointer(4, GL10.GL_FLOAT, 0, table.backColors);
					g.glDrawElements(GL10.GL_TRIANGLES, table.backIndices.capacity(), GL10.GL_UNSIGNED_SHORT, table.backIndices);
					g.glVertexPointer(3, GL10.GL_FLOAT, 0, table.gridVertices);
					g.glColorPointer(4, GL10.GL_FLOAT, 0, table.gridColors);
					g.glDrawElements(GL10.GL_TRIANGLES, table.gridIndices.capacity(), GL10.GL_UNSIGNED_SHORT, table.gridIndices);
					g.glEnable(GL10.GL_BLEND);
					g.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					g.glVertexPointer(3, GL10.GL_FLOAT, 0, table.shadeVertices);
					g.glColorPointer(4, GL10.GL_FLOAT, 0, table.shadeColors);
					g.glDrawElements(GL10.GL_TRIANGLES, table.shadeIndices.capacity(), GL10.GL_UNSIGNED_SHORT, table.shadeIndices);
					final int selected = table.selectedColumn;
					if (selected != -1) {
						final float labelEnd = table.left + table.labelWidth + 2.0f;
						// Columns are columnWidth plus a 2-pixel gap wide, and they start after
						// the label column. For example, with left 10, labelWidth 100, columnWidth
						// 50 and selected 2, labelEnd is 112 and offset is 104 + 112 = 216.
						final float offset = (table.columnWidth + 2.0f) * selected + labelEnd;
						g.glTranslatef(offset, table.top, 0.0f);
						table.highlight.render(g);
						g.glTranslatef(-offset, -table.top, 0.0f);
					}
					g.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					final int rowCount = table.rowHands.size();

					// Find the row of the current hand, or -1.
					final int currentHand = table.currentHand;
					int row;
					// A labeled block: break search keeps the matching row. Falling through, or a
					// negative currentHand, sets row to -1.
					search: {
						if (currentHand >= 0) {
							final IntList rowHands = table.rowHands;
							final int count = rowHands.size();
							for (row = 0; row < count; row++) {
								if (currentHand == rowHands.get(row)) {
									break search;
								}
							}
						}
						row = -1;
					}
					// The blink is on during the first 501 ms of each second. For example,
					// elapsedMs 1300 gives 300, so blink is true and the cell is hidden; 1700
					// gives 700, so the cell shows.
					final boolean blink = row != -1 && table.elapsedMs % 1000L <= 500L;

					final TextMesh text = table.text;
					text.font.texture.bind();
					GlUtil.textured(g);
					g.glEnable(GL10.GL_BLEND);
					g.glVertexPointer(3, GL10.GL_FLOAT, 0, text.vertices);
					g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, text.texCoords);

					// Shadow pass, offset by one pixel.
					g.glColor4f(0.0f, 0.0f, 0.0f, 0.8f);
					// The projection runs y upward, so (1, -1) puts the shadow one pixel right and
					// one pixel down.
					g.glTranslatef(1.0f, -1.0f, 0.0f);
					if (!blink) {
						g.glDrawElements(GL10.GL_TRIANGLES, text.indices.capacity(), GL10.GL_UNSIGNED_SHORT, text.indices);
					} else {
						table.drawLabelColumn(g, row, rowCount);
						for (int col = 1; col < 6; col++) {
							// Text cells are stored column by column. Column col uses indices
							// col*rowCount to col*rowCount + rowCount - 1, and column 0 holds the
							// labels.
							int first = col * rowCount;
							final int lastRow = rowCount - 1;
							final int last = first + lastRow;
							// The +1 skips the label column. Only the selected column leaves out
							// the current row's cell. For example, with rowCount 9, column 2 and
							// row 3, it draws 18 to 20 and 22 to 26, skipping 21. Row 0 draws 19
							// to 26, and the last row draws 18 to 25.
							if (col == table.selectedColumn + 1) {
								if (row == 0) {
									first++;
									text.drawRange(g, first, last);
								} else {
									int split = first + row;
									text.drawRange(g, first, split - 1);
									if (row != lastRow) {
										split++;
										text.drawRange(g, split, last);
									}
								}
							} else {
								text.drawRange(g, first, last);
							}
						}
					}
					g.glTranslatef(-1.0f, 1.0f, 0.0f);

					// The coloured pass draws the same ranges as the shadow pass, with each column
					// tinted through setColumnColor.
					table.setColumnColor(g, 0);
					if (!blink) {
						final int lastRow = rowCount - 1;
						text.drawRange(g, 0, lastRow);
						for (int col = 1; col < 6; col++) {
							table.setColumnColor(g, col);
							final int first = col * rowCount;
							text.drawRange(g, first, first + lastRow);
						}
					} else {
						table.drawLabelColumn(g, row, rowCount);
						for (int col = 1; col < 6; col++) {
							table.setColumnColor(g, col);
							int first = col * rowCount;
							final int lastRow = rowCount - 1;
							final int last = first + lastRow;
							if (col == table.selectedColumn + 1) {
								if (row == 0) {
									first++;
									text.drawRange(g, first, last);
								} else {
									int split = first + row;
									text.drawRange(g, first, split - 1);
									if (row != lastRow) {
										split++;
										text.drawRange(g, split, last);
									}
								}
							} else {
								text.drawRange(g, first, last);
							}
						}
					}
					g.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				}

				final GameState cardHand = screen.gameState;
				// isBetting selects decisionBar, and otherwise betBar is drawn.
				if (cardHand.isBetting()) {
					screen.decisionBar.draw(g);
				} else {
					screen.betBar.draw(g);
				}

				final InfoPanel panel = screen.infoPanel;
				g.glDisable(GL10.GL_BLEND);
				GlUtil.untextured(g);
				panel.backing.render(g);
				final Pair bars = panel.bars;
				GlUtil.untextured(g);
				final ColorMesh solid = (ColorMesh) bars.first;
				g.glColorPointer(4, GL10.GL_FLOAT, 0, solid.colors);
				g.glVertexPointer(3, GL10.GL_FLOAT, 0, solid.vertices);
				g.glDrawElements(GL10.GL_TRIANGLES, solid.indices.capacity(), GL10.GL_UNSIGNED_SHORT, solid.indices);
				g.glEnable(GL10.GL_BLEND);
				final ColorMesh blended = (ColorMesh) bars.second;
				g.glColorPointer(4, GL10.GL_FLOAT, 0, blended.colors);
				g.glVertexPointer(3, GL10.GL_FLOAT, 0, blended.vertices);
				g.glDrawElements(GL10.GL_TRIANGLES, blended.indices.capacity(), GL10.GL_UNSIGNED_SHORT, blended.indices);
				GlUtil.textured(g);
				for (final TextLabel label : panel.labels) {
					final Texture labelTexture = label.texture;
					// A label is skipped while its texture is missing or unloaded, or while its
					// index is negative.
					if (labelTexture != null && labelTexture.loaded && label.index >= 0) {
						labelTexture.bind();
						g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, label.texCoords);
						g.glVertexPointer(3, GL10.GL_FLOAT, 0, label.vertices);
						final Buffer labelIndices = label.indices;
						g.glDrawElements(GL10.GL_TRIANGLES, labelIndices.capacity(), GL10.GL_UNSIGNED_SHORT, labelIndices);
					}
				}
				g.glEnable(GL10.GL_BLEND);
				g.glColor4f(0.84313726f, 0.6862745f, 0.0f, 1.0f);
				for (final Marker marker : panel.markers) {
					marker.render(g);
				}
				g.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

				g.glTranslatef(cardHand.posX, cardHand.posY, 0.0f);
				// Phase 0 draws five backs. Phase 1 deals the cards face up. Phase 2 draws four
				// cards plus the overlay on the fifth. Phases 3 and 4 darken the cards that are
				// not held. Any other phase draws no cards.
				final int phase = cardHand.phase;
				final CardTableRenderer cards = cardHand.resources;
				if (phase != 0) {
					final Card[] dealt = cardHand.holds;
					if (phase != 1) {
						if (phase != 2) {
							if (phase == 3 || phase == 4) {
								// Fade out the cards that are not held.
								cards.drawCards(g, dealt, 5);
								// The darkening alpha grows with time and is capped at 0.75. For
								// example, after 400 ms the alpha is 0.4, and from 750 ms on it
								// stays at 0.75.
								g.glColor4f(0.0f, 0.0f, 0.0f, Interpolation.clamped((System.currentTimeMillis() - cardHand.startTime) / 1000.0f, 0.0f, 0.75f));
								g.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
								final float step = cards.cardSpacing;
								for (int i = 0; i < 5; i++) {
									if (!cardHand.heldFlags[i]) {
										cards.cardTexture.bind();
										cards.cardQuad.draw(g);
									}
									g.glTranslatef(step, 0.0f, 0.0f);
								}
								// This undoes the five steps taken in the loop, so the hand origin
								// is restored.
								g.glTranslatef(-(step * 5.0f), 0.0f, 0.0f);
								g.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
								g.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
							}
						} else {
							cards.drawCards(g, dealt, 4);
							// The fifth slot sits four spacings to the right of the first.
							final float shift = cards.cardSpacing * 4.0f;
							g.glTranslatef(shift, 0.0f, 0.0f);
							cards.cardQuad.prepare(g);
							cards.overlayTexture.bind();
							Sprite.drawBound(g);
							final float[] cardTint = cards.tint;
							g.glColor4f(cardTint[0], cardTint[1], cardTint[2], 1.0f);
							cards.tintTexture.bind();
							Sprite.drawBound(g);
							g.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
							g.glTranslatef(-shift, 0.0f, 0.0f);
						}
					} else {
						// Deal one more card every 250 ms.
						final int shown = (int) Math.min(5L, (System.currentTimeMillis() - cardHand.startTime) / 250L);
						final float step = cards.cardSpacing;
						for (int i = 0; i < shown; i++) {
							int value = dealt[i].value;
							// The values -1 and -2 mark jokers. Any other card whose suit falls
							// outside 0 to 3 draws nothing, but its slot still advances.
							final boolean joker = value == -1 || value == -2;
							final int suit = Card.suitOf(value);
							if (joker || suit >= 0 && suit <= 3) {
								cards.cardTexture.bind();
								cards.cardQuad.draw(g);
								// This reduces the value to a rank from 1 to 13; for example, 27
								// becomes 14 and then 1.
								while (value > 13) {
									value -= 13;
								}
								if (joker) {
									g.glColor4f(value == -1 ? 1.0f : 0.0f, 0.0f, 0.0f, 1.0f);
									cards.jokerIndexTexture.bind();
									cards.jokerIndexQuad.draw(g);
								} else {
									// Suits 0 and 3 get a red channel of 1 and the other suits get
									// 0, with green and blue always 0.
									g.glColor4f(suit != 0 && suit != 3 ? 0.0f : 1.0f, 0.0f, 0.0f, 1.0f);
									final int rankIndex = value - 1;
									if (rankIndex >= 0 && rankIndex < 13) {
										cards.rankTextures[rankIndex].bind();
										g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, cards.rankTexCoords);
										g.glVertexPointer(3, GL10.GL_FLOAT, 0, cards.rankVertices);
										g.glDrawElements(GL10.GL_TRIANGLES, cards.rankIndexCount, GL10.GL_UNSIGNED_SHORT, cards.rankIndices);
									}
								}
								// The border is drawn untextured and without blending, and the
								// textured, blended state is then restored for the suit art.
								g.glDisable(GL10.GL_BLEND);
								GlUtil.untextured(g);
								g.glColorPointer(4, GL10.GL_FLOAT, 0, cards.borderColors);
								g.glVertexPointer(3, GL10.GL_FLOAT, 0, cards.borderVertices);
								g.glDrawElements(GL10.GL_TRIANGLES, cards.borderIndexCount, GL10.GL_UNSIGNED_SHORT, cards.borderIndices);
								GlUtil.textured(g);
								g.glEnable(GL10.GL_BLEND);
								if (!joker) {
									cards.suitTextures[suit].bind();
									g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, cards.suitTexCoords);
									g.glVertexPointer(3, GL10.GL_FLOAT, 0, cards.suitVertices);
									g.glDrawElements(GL10.GL_TRIANGLES, cards.suitIndexCount, GL10.GL_UNSIGNED_SHORT, cards.suitIndices);
								}
								if (joker) {
									g.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
									cards.jokerTexture.bind();
									cards.jokerQuad.draw(g);
								} else if (value >= 11 && value <= 13) {
									// Face textures are grouped three per suit. For example, a
									// queen (12) of suit 2 uses index 2*3 + 1 = 7.
									final int court = value == 11 ? 0 : value == 12 ? 1 : 2;
									g.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
									cards.faceTextures[suit * 3 + court].bind();
									g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, cards.faceTexCoords);
									g.glVertexPointer(3, GL10.GL_FLOAT, 0, cards.faceVertices);
									g.glDrawElements(GL10.GL_TRIANGLES, cards.faceIndexCount, GL10.GL_UNSIGNED_SHORT, cards.faceIndices);
								} else {
									g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, cards.pipTexCoords);
									// An ace (value 1) uses its own pip layout. The value is then
									// lowered by one to index the per-rank pip tables, so a 7 uses
									// entry 6.
									g.glVertexPointer(3, GL10.GL_FLOAT, 0, value == 1 ? cards.acePipVertices : cards.pipVertices);
									value--;
									g.glDrawElements(GL10.GL_TRIANGLES, cards.pipIndexCounts[value], GL10.GL_UNSIGNED_SHORT, cards.pipIndexBuffers[value]);
									g.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
								}
							}
							g.glTranslatef(step, 0.0f, 0.0f);
						}
						// The slots not yet dealt show backs.
						cards.drawBacks(g, 5 - shown);
						g.glTranslatef(-(shown * step), 0.0f, 0.0f);
					}
				} else {
					cards.drawBacks(g, 5);
				}
				g.glTranslatef(-cardHand.posX, -cardHand.posY, 0.0f);

				final Pair footer = screen.footer;
				GlUtil.untextured(g);
				g.glDisable(GL10.GL_BLEND);
				((ColorMesh) footer.second).render(g);
				final ColorMesh border = (ColorMesh) footer.first;
				g.glColorPointer(4, GL10.GL_FLOAT, 0, border.colors);
				g.glVertexPointer(3, GL10.GL_FLOAT, 0, border.vertices);
				g.glDrawElements(GL10.GL_TRIANGLES, border.indices.capacity(), GL10.GL_UNSIGNED_SHORT, border.indices);
				g.glEnable(GL10.GL_BLEND);
				GlUtil.textured(g);
				screen.foreground.render(g);
			}
		}

		// Clearing frameState makes the next call wait for a new frame. This release pairs with
		// the acquire that ended the wait loop.
		state.frameState = 0;
		state.lock.release();
	}

	@Override
	public void onSurfaceChanged(final GL10 g, final int width, final int height) {
		state.width = width;
		state.height = height;
		ChoiceState c = state.choiceState;
		c.width = width;
		c.height = height;
		// layoutChanged is set after layout so that other code reading ChoiceState can tell that
		// the size changed.
		c.layout();
		c.layoutChanged = true;

		if (state.backdrop != null) {
			state.backdrop.resize(state.width, state.height);
		}

		g.glViewport(0, 0, width, height);
		g.glMatrixMode(GL10.GL_PROJECTION);
		g.glLoadIdentity();
		// Units are pixels, with the origin at the bottom-left corner.
		GLU.gluOrtho2D(g, 0.0f, width, 0.0f, height);
		g.glMatrixMode(GL10.GL_MODELVIEW);
		g.glLoadIdentity();
	}

	@Override
	public void onSurfaceCreated(final GL10 g, final EGLConfig unused) {
		g.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		g.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		g.glEnable(GL10.GL_TEXTURE_2D);
		g.glEnable(GL10.GL_DITHER);
		g.glDisable(GL10.GL_LIGHTING);
		g.glDisable(GL10.GL_DEPTH_TEST);
		// Premultiplied-alpha blending is the default that onDrawFrame returns to after any pass
		// that changes it.
		g.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		g.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		g.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		assets = new AssetLoader(context, g);

		// A fair semaphore with one permit is made each time the surface is created, and
		// onDrawFrame waits on it.
		state.lock = new Semaphore(1, true);
		state.frameState = 0;
		state.loaded = false;
		state.backdrop = new Backdrop(assets);
		state.backdrop.resize(state.width, state.height);
		state.choiceState = new ChoiceState(context, assets, state.config, state.listener);
		state.finished = false;
		// The logic thread starts last, once the lock, backdrop and ChoiceState it shares already
		// exist.
		state.logicThread = new Thread(state.logic, "VideoPokerLogic");
		state.logicThread.start();
	}
}
