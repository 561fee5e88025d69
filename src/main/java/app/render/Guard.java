package app.render;

/** The lock guarded runs share, and how many runs have entered it. */
public final class Guard {
  public final Object lock = new Object();
  public int entries;

  /** Called with lock held, as a run starts. */
  public void enter() {
    entries++;
  }
}
