package app.tasks;

/** The state of a job's source. */
public interface JobState {
  boolean isActive();
}
