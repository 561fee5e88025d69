/*
 * Checks that dispatching kind 9 with an activity and a BackDispatcher registers a back callback.
 * When the system back callback fires, that callback must run the receiver exactly once.
 */
package app.activity;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.i0_2;

import app.media.TaskDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BackAwareActivityTest {
  @Test
  public void backInvocationReachesTheDispatcher() {
    // Back events go through OnBackInvokedDispatcher only when this handling is enabled.
    ShadowApplication.setEnableOnBackInvokedCallback(true);
    i0_2 activity = Robolectric.buildActivity(i0_2.class).setup().get();
    BackDispatcher back = new BackDispatcher();
    int[] count = {0};
    back.receivers.add((Runnable) () -> count[0]++);
    new TaskDispatcher(activity, 9, back).run();
    // Invoking the top callback stands in for a system back gesture.
    activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher()
        .getTopCallback().onBackInvoked();
    assertEquals(1, count[0]);
  }
}
