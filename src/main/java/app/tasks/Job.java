package app.tasks;

/** A background job: its outcome once done, and what runs after it is stored. */
public final class Job {
  public JobOutcome outcome;
  public Runnable onComplete;
}
