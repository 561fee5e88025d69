/*
 * Guards that throw IllegalArgumentException or IllegalStateException, with no message, when the
 * given condition is false.
 */
package app.checks;

/** Argument and state checks. */
public final class Closer {
  public static void checkArgument(boolean ok) {
    if (!ok) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkState(boolean ok) {
    if (!ok) {
      throw new IllegalStateException();
    }
  }
}
