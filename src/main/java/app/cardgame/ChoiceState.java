/*
 * Holds the game's state and screen geometry and advances it one step at a time. The constructor
 * builds the renderers and paytable, starts the variant and resumes any saved game. layout fills
 * the card meshes for the current size and ends with update. step, run by the logic thread, moves
 * the phase on and settles credits. Flags set from other threads (advanceRequested, changed,
 * refreshNeeded) are volatile and are consumed only inside step.
 */
package app.cardgame;

import android.content.Context;
import android.os.Handler;

import betting.BettingModel;

import com.lambtongames.game.AssetLoader;
import com.lambtongames.game.GlUtil;
import com.lambtongames.game.Sprite;
import com.lambtongames.game.Texture;
import com.lambtongames.videodoubledownstudpokerfree.GameScreen;

import common.SoundPlayer;

import holders.Triple;
import pairs.Pair;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

import services.ServiceLocator;
import variants.VariantBase;

/**
 * The game's model and layout. Phases: 0 idle (five backs); 1 dealing, one card every 250 ms,
 * 2 from 1000 ms; 2 waits for DOUBLE or DRAW; 3 shows the fifth card, pays and fades the cards
 * that do not make the hand; 4 from 1000 ms later, until the next DEAL. GL y points up.
 */
public final class ChoiceState {

	/** Coin values in the order COIN SIZE cycles them; ButtonPool holds their titles from 4 on. */
	public static final int[] COINS = {1, 2, 5, 10, 25, 50, 100, 200, 500, 1000};
	/** Pip quads of each rank; the ace's one quad is in acePipVertices. */
	private static final int[][] PIPS = {{0}, {8, 10}, {8, 9, 10}, {0, 1, 6, 7}, {0, 1, 6, 7, 9},
		{0, 1, 13, 14, 6, 7}, {0, 1, 13, 14, 6, 7, 11}, {0, 1, 13, 14, 6, 7, 11, 12},
		{0, 1, 2, 3, 4, 5, 6, 7, 9}, {0, 1, 2, 3, 4, 5, 6, 7, 11, 12}, {}, {}, {}};
	/** Pip centres, as shares of the card's width and height. */
	private static final float[] PIP_AT = {0.33f, 0.78f, 0.67f, 0.78f, 0.33f, 0.59f, 0.67f, 0.59f,
		0.33f, 0.41f, 0.67f, 0.41f, 0.33f, 0.22f, 0.67f, 0.22f, 0.5f, 0.78f, 0.5f, 0.5f, 0.5f, 0.22f,
		0.5f, 0.69f, 0.5f, 0.31f, 0.33f, 0.5f, 0.67f, 0.5f};

	public final AssetLoader loader;
	public VariantBase config;
	public final Handler handler;
	public final PlayerHandState handState;
	public final SoundPlayer sound;
	public final ButtonPool pool;
	public final GameState gameState;
	public final BetBarRenderer betBar = new BetBarRenderer(4);
	public final BetBarRenderer decisionBar = new BetBarRenderer(3);
	public final PayTable payTable;
	public final InfoPanel infoPanel;
	public final Texture backgroundTexture;
	public Triple background;
	public Pair footer;
	/** Drawn last, on the GL thread: the info panel makes its label textures there. */
	public InfoPanel foreground;
	public int betLevel;
	public int coinValue;
	public int win;
	/**
	 * When set, the bet shown and the win paid are both twice the stake.
	 */
	public volatile boolean doubled;
	/**
	 * step consumes this: in phase 2 it settles the hand, and in any phase but 1, 2 and 3 it
	 * deals. If set during phase 1 or 3, it stays set and acts as soon as the phase moves on.
	 */
	public volatile boolean advanceRequested;
	public volatile boolean refreshNeeded;
	public int currentIndex;
	public int selectedIndex;
	/**
	 * changed and applied are a handshake with the variant dialog: step applies selectedIndex only
	 * in the idle phases, while changed is set and applied clear, then sets applied and clears
	 * changed.
	 */
	public volatile boolean changed;
	public volatile boolean applied;
	public int width;
	public int height;
	public boolean layoutChanged;

	public ChoiceState(final Context context, final AssetLoader loader, final VariantBase config, final Handler listener) {
		this.loader = loader;
		this.config = config;
		handler = listener;
		handState = ServiceLocator.get(context).profiles;
		sound = new SoundPlayer(context);
		final GameContext gameContext = new GameContext(context, loader);
		pool = new ButtonPool(gameContext);
		pool.buttons = new LabelButton[ButtonPool.labels.length];
		payTable = new PayTable(new FontAtlas(loader, 32f));
		infoPanel = new InfoPanel(gameContext);
		foreground = infoPanel;
		backgroundTexture = loader.load("tex/table.png");
		gameState = new GameState(loader, sound, payTable);
		// Coin and bet settings come from the current profile, so HandSlot carries them across
		// sessions.
		coinValue = stats().coinValue;
		betLevel = stats().betLevel;
		currentIndex = selectedIndex = ((GameScreen) context).variantId;
		// The game is started fresh first, so readFrom below overwrites it; when nothing is saved,
		// the fresh start stands.
		gameState.start(config);
		// A game saved for this profile and variant resumes in its phase, once.
		try (DataInputStream in = new DataInputStream(context.openFileInput(saveName()))) {
			gameState.readFrom(in);
		} catch (final IOException e) {
			// nothing saved
		}
		// The file is deleted whether or not it was read, so a saved game resumes only once and a
		// later start is fresh unless the game is saved again.
		context.deleteFile(saveName());
	}

	public HandStats stats() {
		return handState.current().data;
	}

	/** The private file that keeps the game of the current profile and variant. */
	public String saveName() {
		// Uses the same prefix that HandSlot.delete removes, so deleting a profile also removes
		// its games; a profile id k3 in variant 2 gives game_k3_2.
		return "game_" + handState.current().id + "_" + currentIndex;
	}

	/** The share of queued textures loaded. */
	public float getLoadProgress() {
		// pending is read under queueLock, which guards the loader's queue; only its size is
		// taken.
		loader.queueLock.acquireUninterruptibly();
		final int left = loader.pending.size();
		loader.queueLock.release();
		// A queue of 0 counts as fully loaded and avoids dividing by zero; 8 queued with 2 still
		// pending gives 0.75.
		return loader.queued == 0 ? 1f : 1f - left / (float) loader.queued;
	}

	/** Places everything for width × height: bars at the bottom, the info strip, cards, paytable. */
	public void layout() {
		final float w = width, h = height;
		// GL y points up, so the bars take the bottom 12% of the height and the info strip runs
		// from there up to 20%.
		final float barHeight = h * 0.12f, infoTop = h * 0.2f;
		betBar.layout(w, barHeight);
		decisionBar.layout(w, barHeight);
		pool.buttonSize = barHeight * 0.35f;
		// Button textures are made here, on the GL thread, for every title update may show.
		for (int i = 0; i < ButtonPool.labels.length; i++) {
			pool.getButton(i);
		}
		background = new Triple(backgroundTexture, new float[] {0.1f, 0.45f, 0.2f}, new Sprite(0f, 0f, w, h));
		infoPanel.layout(0f, barHeight, w, infoTop - barHeight);
		// These are two 2 px lines in the paytable backing's colour, one on top of the bars and
		// one on top of the info strip.
		footer = new Pair(PayTable.boxes(new float[] {0f, barHeight - 2f, w, 2f}, 0.84f, 0.69f, 0f, 1f),
			PayTable.boxes(new float[] {0f, infoTop - 2f, w, 2f}, 0.84f, 0.69f, 0f, 1f));
		payTable.layout(config, w * 0.15f, h * 0.97f, w * 0.7f, h * 0.42f);

		final CardTableRenderer cards = gameState.resources;
		// Cards keep the 162:256 shape and take the smaller of 30% of the height and the height a
		// card 17% of the width wide would have. For 1280 × 720 that gives ch 216, cw about 136.7
		// and a spacing of about 150.4.
		final float ch = Math.min(h * 0.3f, w * 0.17f * 256f / 162f), cw = ch * 162f / 256f;
		cards.width = cw;
		cards.height = ch;
		cards.cardSpacing = cw * 1.1f;
		for (int i = 0; i < 5; i++) {
			cards.cardStates[i].offset = i * cards.cardSpacing;
		}
		// Centres the row, whose span is four spacings plus one card width; with the numbers
		// above, posX is about 270.9.
		gameState.posX = (w - cards.cardSpacing * 4f - cw) / 2f;
		gameState.posY = infoTop + h * 0.03f;
		cards.cardQuad = new Sprite(0f, 0f, cw, ch);
		cards.jokerIndexQuad = new Sprite(cw * 0.06f, ch * 0.5f, cw * 0.14f, ch * 0.45f);
		cards.jokerQuad = new Sprite(cw * 0.2f, ch * 0.15f, cw * 0.6f, ch * 0.6f);
		// The border is 2% of the card width but at least 1 px; its four quads are the bottom,
		// top, left and right edges.
		final float t = Math.max(1f, cw * 0.02f);
		cards.borderVertices = GlUtil.floatBuffer(quads(new float[] {0f, 0f, cw, t, 0f, ch - t, cw, t, 0f, 0f, t, ch, cw - t, 0f, t, ch}));
		// 16 vertices (four quads) times RGBA gives 64 values.
		final float[] grey = new float[64];
		Arrays.fill(grey, 0.4f);
		cards.borderColors = GlUtil.floatBuffer(grey);
		cards.borderIndices = GlUtil.shortBuffer(indices(0, 1, 2, 3));
		// Every index count is six per quad: 24 for the four border quads, 12 for the two corner
		// quads, 6 for the face.
		cards.borderIndexCount = 24;
		// Rank and suit each get two quads, one top left and one bottom right; the second quad's
		// texture is turned upside down.
		cards.rankVertices = GlUtil.floatBuffer(quads(new float[] {cw * 0.05f, ch * 0.8f, cw * 0.2f, ch * 0.15f, cw * 0.75f, ch * 0.05f, cw * 0.2f, ch * 0.15f}));
		cards.rankTexCoords = texCoords(false, true);
		cards.rankIndices = GlUtil.shortBuffer(indices(0, 1));
		cards.rankIndexCount = 12;
		cards.suitVertices = GlUtil.floatBuffer(quads(new float[] {cw * 0.07f, ch * 0.67f, cw * 0.16f, ch * 0.12f, cw * 0.77f, ch * 0.21f, cw * 0.16f, ch * 0.12f}));
		cards.suitTexCoords = texCoords(false, true);
		cards.suitIndices = GlUtil.shortBuffer(indices(0, 1));
		cards.suitIndexCount = 12;
		cards.faceVertices = GlUtil.floatBuffer(quads(new float[] {cw * 0.22f, ch * 0.2f, cw * 0.56f, ch * 0.6f}));
		cards.faceTexCoords = texCoords(false);
		cards.faceIndices = GlUtil.shortBuffer(indices(0));
		cards.faceIndexCount = 6;
		cards.acePipVertices = GlUtil.floatBuffer(quads(new float[] {cw * 0.3f, ch * 0.5f - cw * 0.2f, cw * 0.4f, cw * 0.4f}));
		// A pip is a square 16% of the card width, centred on its PIP_AT point; (0.5, 0.5) on a
		// 136.7 × 216 card gives a 21.9 px square at 57.4, 97.1.
		final float p = cw * 0.16f;
		final float[] pips = new float[PIP_AT.length * 2];
		// PIP_AT holds two values per pip and pips holds four, so pips is twice PIP_AT's length.
		for (int i = 0; i < PIP_AT.length / 2; i++) {
			System.arraycopy(new float[] {PIP_AT[i * 2] * cw - p / 2f, PIP_AT[i * 2 + 1] * ch - p / 2f, p, p}, 0, pips, i * 4, 4);
		}
		cards.pipVertices = GlUtil.floatBuffer(quads(pips));
		cards.pipTexCoords = texCoords(new boolean[PIP_AT.length / 2]);
		cards.pipIndexBuffers = new ShortBuffer[13];
		cards.pipIndexCounts = new int[13];
		// Each rank indexes only its listed quads out of the shared pip vertices; a rank with an
		// empty list gets an empty buffer and a count of 0.
		for (int rank = 0; rank < 13; rank++) {
			cards.pipIndexBuffers[rank] = GlUtil.shortBuffer(indices(PIPS[rank]));
			cards.pipIndexCounts[rank] = PIPS[rank].length * 6;
		}
		// update then gives the bars and info strip the buttons and texts for the current bet.
		update();
	}

	/** Refreshes what shows the bet: bar titles, the paytable's bet column, the info labels. */
	public void update() {
		betBar.setSlotButton(0, pool.getButton(20));
		// coinValue must be in COINS, since binarySearch on the sorted array returns a negative
		// number otherwise. A coin of 25 sits at 4 and takes button 8; bet level 3 takes button
		// 16.
		betBar.setSlotButton(1, pool.getButton(4 + Arrays.binarySearch(COINS, coinValue)));
		betBar.setSlotButton(2, pool.getButton(13 + betLevel));
		betBar.setSlotButton(3, pool.getButton(0));
		decisionBar.setSlotButton(0, pool.getButton(20));
		decisionBar.setSlotButton(1, pool.getButton(19));
		decisionBar.setSlotButton(2, pool.getButton(1));
		// Paytable columns count from 0 for bet level 1.
		payTable.selectedColumn = betLevel - 1;
		// The bet is shown in credits: bet level 3 at coin 5 is 1500, or 3000 when doubled.
		infoPanel.set(stats().credits, betLevel * coinValue * 100 * (doubled ? 2 : 1), win);
	}

	/** One step of the game, run by the logic thread under the layout's lock. */
	public void step() {
		// Other threads set this flag instead of calling update; update then runs here, while the
		// logic thread holds the layout's lock.
		if (refreshNeeded) {
			refreshNeeded = false;
			update();
		}
		final GameState game = gameState;
		final long now = System.currentTimeMillis();
		final long elapsed = now - game.startTime;
		// The paytable gets the time since the phase began, which times the blinking of the
		// current hand's row.
		payTable.elapsedMs = elapsed;
		switch (game.phase) {
			case 1:
				// Dealing lasts 1000 ms from startTime before the hand can be decided.
				if (elapsed >= 1000L) {
					game.phase = 2;
				}
				break;
			case 2:
				if (advanceRequested) {
					advanceRequested = false;
					// evaluate marks in heldFlags the cards that make the hand; those are the
					// cards phase 3 leaves unfaded.
					final int hand = game.currentVariant.strategy.evaluate(game.holds, game.heldFlags);
					// The win is payout times coin times 100, doubled if set; a payout of 5 at
					// coin 2 wins 1000, or 2000 doubled. It is credited and saved at once.
					win = config.getPayout(hand, betLevel) * coinValue * 100 * (doubled ? 2 : 1);
					stats().credits += win;
					handState.current().save();
					payTable.currentHand = hand;
					game.phase = 3;
					game.startTime = now;
					update();
				}
				break;
			case 3:
				if (elapsed >= 1000L) {
					game.phase = 4;
				}
				break;
			// Phases 0 and 4, and any other value: both the variant switch and the next deal
			// happen only here.
			default:
				if (changed && !applied) {
					// A variant chosen in the selection dialog: the game restarts on it.
					currentIndex = selectedIndex;
					config = PokerVariant.rules(selectedIndex);
					game.start(config);
					payTable.currentHand = -1;
					// layout refills the paytable for the new variant's rows and calls update.
					layout();
					applied = true;
					changed = false;
				}
				if (advanceRequested) {
					advanceRequested = false;
					// A deal costs bet level × coin × 100 credits, so a new profile's bet 1 at
					// coin 1 costs 100.
					final int cost = betLevel * coinValue * 100;
					if (stats().credits < cost) {
						// With too few credits, the screen's handler gets message 0; nothing is
						// charged or dealt, and the phase stays.
						handler.sendEmptyMessage(0);
						break;
					}
					// The stake is charged and saved before the cards are dealt.
					stats().credits -= cost;
					handState.current().save();
					final BettingModel shoe = game.bettingModel;
					// The shoe is shuffled before every deal, and then five cards are drawn into
					// holds.
					shoe.shuffle();
					for (int i = 0; i < 5; i++) {
						game.holds[i] = shoe.deal();
					}
					game.handCount++;
					game.phase = 1;
					game.startTime = now;
					payTable.currentHand = -1;
					win = 0;
					update();
				}
		}
	}

	/** x, y, z of quads given as x, y, w, h: bottom left, bottom right, top left, top right. */
	static float[] quads(final float[] boxes) {
		// Each 4-value box becomes 12 floats; {0, 0, 2, 1} gives (0,0,0) (2,0,0) (0,1,0) (2,1,0).
		final float[] v = new float[boxes.length * 3];
		for (int i = 0; i < boxes.length; i += 4) {
			final float x = boxes[i], y = boxes[i + 1], x2 = x + boxes[i + 2], y2 = y + boxes[i + 3];
			System.arraycopy(new float[] {x, y, 0f, x2, y, 0f, x, y2, 0f, x2, y2, 0f}, 0, v, i * 3, 12);
		}
		return v;
	}

	/** Two triangles for each of the quads. */
	static short[] indices(final int... quads) {
		final short[] s = new short[quads.length * 6];
		for (int i = 0; i < quads.length; i++) {
			// Quad q owns vertices 4q to 4q+3, so quad 2 gives 8 9 10 10 9 11; as shorts, vertex
			// numbers past 32767 would wrap.
			final int o = quads[i] * 4;
			System.arraycopy(new short[] {(short) o, (short) (o + 1), (short) (o + 2), (short) (o + 2), (short) (o + 1), (short) (o + 3)}, 0, s, i * 6, 6);
		}
		return s;
	}

	/** The whole texture on each quad, upside down where rotated. */
	private static FloatBuffer texCoords(final boolean... rotated) {
		final float[] t = new float[rotated.length * 8];
		for (int i = 0; i < rotated.length; i++) {
			// Unrotated, the bitmap's top (v 0) lands on the quad's top corners; rotated turns the
			// image by 180 degrees.
			System.arraycopy(rotated[i] ? new float[] {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f} : new float[] {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f}, 0, t, i * 8, 8);
		}
		return GlUtil.floatBuffer(t);
	}
}
