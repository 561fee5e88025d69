package app.media;

/** Hands player events from a decoder or output to the player's component listener. */
public final class PlayerEventBridge {
  public app.player.ComponentListener listener;
}
