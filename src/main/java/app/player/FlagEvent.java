/*
 * Carries a flag's kind and whether it is now enabled.
 */
package app.player;

/** The flag-changed event. */
public final class FlagEvent {
  public final int kind;
  public final boolean enabled;

  public FlagEvent(int kind, boolean enabled) {
    this.kind = kind;
    this.enabled = enabled;
  }
}
