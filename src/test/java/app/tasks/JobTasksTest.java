/*
 * Checks two ways TaskDispatcher hands a JobOutcome on. The first delivers to one Job, where the
 * outcome's action runs before onComplete. The second delivers to a JobRegistry, where outcomes
 * reach the consumers in byKey only while the outcome source's parent reports active.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import app.media.GenericHolder;
import app.media.TaskDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobTasksTest {
  @Test
  public void onCompleteSeesTheOutcome() {
    List seen = new ArrayList();
    Job job = new Job();
    JobOutcome outcome = new JobOutcome("k");
    outcome.action = () -> seen.add("action");
    // onComplete reads job.outcome at the moment it runs, so the expected list shows that the
    // action ran first and that the outcome was already stored.
    job.onComplete = () -> seen.add(job.outcome);
    new TaskDispatcher(job, 18, outcome).run();
    assertEquals(List.of("action", outcome), seen);
  }

  @Test
  public void outcomesReachWaitersOfActiveSources() {
    JobRegistry registry = new JobRegistry();
    List got = new ArrayList();
    Job early = job("c", true), active = job("a", true), gone = job("b", false);
    // "c" is dispatched before any consumer waits; its outcome still reaches the consumer
    // registered later, after the outcome of "a".
    new TaskDispatcher(registry, 19, early).run();
    for (String key : List.of("a", "b", "c")) {
      registry.byKey.put(key, (Consumer) got::add);
    }
    new TaskDispatcher(registry, 19, active).run();
    new TaskDispatcher(registry, 19, gone).run();
    // "b", whose source is inactive, is delivered to nobody, its key is removed, and its job lands
    // in finished.
    assertEquals(List.of(active.outcome, early.outcome), got);
    assertEquals(Set.of("a", "c"), registry.byKey.keySet());
    assertEquals(Set.of(gone), registry.finished);
  }

  private static Job job(String key, boolean active) {
    Job job = new Job();
    job.outcome = new JobOutcome(key);
    job.outcome.source = new GenericHolder(0);
    // This lambda's flag is the active state the registry checks before delivering.
    job.outcome.source.parent = (JobState) () -> active;
    return job;
  }
}
