package app.player;

/** An event of the player's output. */
public final class OutputEvent {}
