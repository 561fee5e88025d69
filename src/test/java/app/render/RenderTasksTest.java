/*
 * Checks three dispatcher kinds. Kind 13 runs a nested task inside a LockedRunner's guard, kind 14
 * gives a SelectionHolder the pair of a state and its first default, and kind 21 stores a
 * selection on a PeriodHolder.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import app.media.StateHolder;
import app.media.TaskDispatcher;
import app.selection.SelectionResult;
import app.source.PeriodHolder;
import app.tasks.Job;
import app.tasks.JobOutcome;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderTasksTest {
  @Test
  public void nestedTaskRunsInsideTheGuard() {
    LockedRunner runner = new LockedRunner();
    boolean[] inside = {false};
    Job job = new Job();
    JobOutcome outcome = new JobOutcome("k");
    outcome.action = () -> {};
    // Sampled while onComplete runs: the runner's lock is held, the guard has been entered once,
    // and its waiter has been prepared once.
    job.onComplete = () -> inside[0] = (Thread.holdsLock(runner.guard.lock)
        && runner.guard.entries == 1 && runner.waiter.prepared == 1);
    // The inner kind 18 dispatch, a job with its outcome, is the task that the outer kind 13
    // dispatch runs.
    new TaskDispatcher(runner, 13, new TaskDispatcher(job, 18, outcome)).run();
    assertTrue(inside[0]);
  }

  @Test
  public void selectionsReachTheirHolders() {
    SelectionHolder holder = new SelectionHolder();
    holder.defaults = List.of("auto", "off");
    StateHolder state = new StateHolder();
    new TaskDispatcher(holder, 14, state).run();
    assertEquals(Pair.create(state, "auto"), holder.current.get());
    PeriodHolder period = new PeriodHolder();
    SelectionResult result = new SelectionResult();
    new TaskDispatcher(period, 21, result).run();
    assertSame(result, period.selection);
  }
}
