package app.util;

/** Holds the player state whose wake lock is managed. */
public final class WakeLockController {
  public app.media.StateHolder state;
}
