/*
 * Bundles the pieces one game screen shares: three chip buttons built from the asset loader, the
 * owning context, a three-slot hand array whose entries start null, and a timer. The constructor
 * leaves camera null and cardScale at 0.
 */
package app.cardgame;

import com.lambtongames.game.AssetLoader;
import com.lambtongames.game.Viewport;

import cards.ChipButton;
import common.Timer;

public final class GameComponents {

  public final ChipButton[] buttons = new ChipButton[3];

  public final GameContext host;
  public final LabelButton[] hands;
  public final Timer timer;

  public Viewport camera;
  public float cardScale;

  public GameComponents(AssetLoader assets, GameContext host) {
    buttons[0] = new ChipButton(assets, 4);
    buttons[1] = new ChipButton(assets, 8);
    buttons[2] = new ChipButton(assets, 9);
    this.host = host;
    hands = new LabelButton[3];
    timer = new Timer(4, (byte) 0);
  }
}
