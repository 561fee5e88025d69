package app.player;

/** Receives the events of the player's components on behalf of the player. */
public final class ComponentListener {
  public PlayerImpl player;
}
