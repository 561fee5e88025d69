package app.render;

/** Runs tasks under its guard's lock, preparing its waiter first. */
public final class LockedRunner {
  public final Waiter waiter = new Waiter();
  public final Guard guard = new Guard();

  /** Counts the runs prepared for. */
  public static final class Waiter {
    public int prepared;

    public void prepare() {
      prepared++;
    }
  }
}
