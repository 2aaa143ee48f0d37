/*
 * Holds the state of one five-card hand and writes it to, or restores it from, a binary stream.
 * That state is the phase, five held cards with their hold flags, the variant rules and the
 * betting model. start must run before readFrom or writeTo, because both go through bettingModel.
 * isBetting treats phases 2 and 3 as the betting phases.
 */
package app.cardgame;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import betting.BettingModel;
import cards.Card;
import com.lambtongames.game.AssetLoader;
import common.SoundPlayer;
import variants.VariantBase;

/**
 * Game state container for 5-card games.
 */
public final class GameState {

  public final SoundPlayer sound;
  public final PayTable panel;

  public final CardTableRenderer resources;
  public final Card[] holds;
  public VariantRules currentVariant;
  public BettingModel bettingModel;
  public int phase;
  public float posX;
  public float posY;
  public final boolean[] heldFlags;
  public float animOffset;
  public long startTime;
  public int handCount;

  public GameState(AssetLoader assets, SoundPlayer sound, PayTable panel) {
    this.panel = panel;
    this.sound = sound;
    this.phase = 0;
    this.holds = new Card[5];
    this.heldFlags = new boolean[5];
    this.resources = new CardTableRenderer(assets);
  }

  /**
   * Reads exactly what writeTo writes, in the same order; the two version ints are read and
   * discarded.
   */
  public final void readFrom(DataInputStream stream) throws IOException {
    stream.readInt(); // version
    phase = stream.readInt();
    handCount = stream.readInt();
    startTime = stream.readLong();
    for (int i = 0; i < 5; i++) {
      heldFlags[i] = stream.readBoolean();
      int cardType = stream.readInt();
      // A stored 0 means an empty slot, so a card whose value is 0 would come back as null.
      holds[i] = (cardType == 0) ? null : new Card(cardType);
    }
    BettingModel model = this.bettingModel;
    stream.readInt(); // version
    int n = stream.readInt();
    model.position = stream.readInt();
    ArrayList<Card> cards = model.cards;
    // Cleared first so the restored cards replace the current ones rather than adding to them.
    cards.clear();
    for (int i = 0; i < n; i++) {
      cards.add(new Card(stream.readInt()));
    }
  }

  public final void writeTo(DataOutputStream stream) throws IOException {
    stream.writeInt(1); // version
    stream.writeInt(phase);
    stream.writeInt(handCount);
    stream.writeLong(startTime);
    // Each slot is written as a flag, then a card int; posX, posY and animOffset are not saved.
    for (int i = 0; i < 5; i++) {
      stream.writeBoolean(heldFlags[i]);
      Card card = holds[i];
      if (card == null) {
        stream.writeInt(0);
      } else {
        stream.writeInt(card.value);
      }
    }
    BettingModel model = bettingModel;
    ArrayList<Card> cards = model.cards;
    int n = cards.size();
    stream.writeInt(1); // version
    stream.writeInt(n);
    stream.writeInt(model.position);
    for (int i = 0; i < n; i++) {
      stream.writeInt(cards.get(i).value);
    }
  }

  public final void start(VariantBase variantBase) {
    currentVariant = variantBase.create();
    bettingModel = new BettingModel(currentVariant.getDeck(), 2);
    phase = 0;
  }

  public final boolean isBetting() {
    return phase == 2 || phase == 3;
  }

}
