package app.tasks;

import app.media.GenericHolder;

/** What a job produced: the action to run, the requesting source, and the key it answers. */
public final class JobOutcome {
  public Runnable action;
  /** Its parent is the source's JobState. */
  public GenericHolder source;
  private final Object key;

  public JobOutcome(Object key) {
    this.key = key;
  }

  public Object key() {
    return key;
  }
}
