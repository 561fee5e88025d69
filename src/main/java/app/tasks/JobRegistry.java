package app.tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Consumer;

/** Tracks running and finished jobs and the waiter (a Consumer of the outcome) for each key. */
public final class JobRegistry {
  public final HashSet running = new HashSet();
  /** Finished jobs whose outcome no waiter has taken yet. */
  public final HashSet finished = new HashSet();
  public final HashMap byKey = new HashMap();

  /** Hands a finished job's outcome to the waiter for its key, once; without one it stays. */
  public void dispatch(Job job) {
    Consumer waiter = (Consumer) byKey.get(job.outcome != null ? job.outcome.key() : null);
    if (waiter != null && finished.remove(job)) {
      waiter.accept(job.outcome);
    }
  }
}
