/*
 * Drives device-facing helpers under Robolectric shadows: a network-type observer fed by
 * connectivity broadcasts, a wake-lock controller that holds a lock from a background thread while
 * a flag is set, a value holder that posts transformed values through a Handler, and a consumer
 * and a font target. Each test hands a target and an argument to TaskDispatcher and runs it on the
 * test thread.
 */
package app.util;

import static android.net.ConnectivityManager.*;
import static android.telephony.TelephonyDisplayInfo.*;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.*;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import app.core.*;
import app.media.*;
import app.text.Transform;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DeviceTasksTest {
  final Context context = RuntimeEnvironment.getApplication();
  /**
   * Collects the values delivered to consumers; JUnit creates a new instance for each test, so the
   * list starts empty every time.
   */
  final List got = new ArrayList();

  /**
   * Replaces the active network info with one in the given state and broadcasts the change; idling
   * the main looper runs the receiver before this returns, so each call's effect is visible right
   * away.
   */
  void connect(int type, int subtype, State state) {
    shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(DetailedState.valueOf(state.name()), type, subtype, true,
            state));
    context.sendBroadcast(new Intent(CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Only changes the display info's override type and sends no broadcast, so the next connect call
   * is what picks it up.
   */
  void display(int override) {
    shadowOf(context.getSystemService(TelephonyManager.class)).setTelephonyDisplayInfo(
        ShadowTelephonyManager.createTelephonyDisplayInfo(NETWORK_TYPE_LTE, override));
  }

  @Test
  public void networkTypeIsReportedOnConnectivityChange() {
    NetworkTypeObserver observer = new NetworkTypeObserver();
    // A direct executor runs the observer's work on the calling thread, so the values reach got
    // synchronously.
    observer.executor = Runnable::run;
    observer.listeners.add((ValueConsumer) got::add);
    new TaskDispatcher(observer, 27, context).run();
    connect(TYPE_WIFI, 0, State.CONNECTED);
    connect(TYPE_WIFI, 0, State.DISCONNECTED);
    display(OVERRIDE_NETWORK_TYPE_NR_NSA);
    connect(TYPE_MOBILE, NETWORK_TYPE_LTE, State.CONNECTED);
    display(OVERRIDE_NETWORK_TYPE_NONE);
    connect(TYPE_MOBILE, NETWORK_TYPE_LTE, State.CONNECTED);
    connect(TYPE_ETHERNET, 0, State.CONNECTED);
    // Five broadcasts give five values; the two LTE connections differ only in the display
    // override, and the expected 9 versus 5 shows that the override is read.
    assertEquals(List.of(2, 1, 9, 5, 7), got);
  }

  /**
   * Finds the wake-lock thread by its name, because the controller starts and ends it
   * asynchronously.
   */
  static boolean wakeThreadRuns() {
    return Thread.getAllStackTraces().keySet().stream()
        .anyMatch(t -> t.getName().equals("ExoPlayer:WakeLockManager"));
  }

  @Test
  public void wakeLockIsHeldWhileFlagIsSet() throws Exception {
    WakeLockController controller = new WakeLockController();
    controller.state = new StateHolder();
    PowerManager.WakeLock lock = context.getSystemService(PowerManager.class)
        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
    controller.state.wakeLock = lock;
    AtomicBoolean flag = new AtomicBoolean();
    new TaskDispatcher(controller, -1, flag).run();
    // With the flag false, dispatch must not start the thread.
    assertFalse(wakeThreadRuns());
    flag.set(true);
    new TaskDispatcher(controller, -1, flag).run();
    // Polls about 2000 ms at most, in 1 ms sleeps, until the background thread has acquired the
    // lock.
    for (int i = 0; i < 2000 && !lock.isHeld(); i++) {
      Thread.sleep(1);
    }
    assertTrue(lock.isHeld());
    flag.set(false);
    // Clearing the flag lets the thread release the lock and end; waiting for the thread to end
    // before checking the lock avoids a race.
    for (int i = 0; i < 2000 && wakeThreadRuns(); i++) {
      Thread.sleep(1);
    }
    assertFalse(lock.isHeld());
  }

  @Test
  public void transformedValueIsDeliveredUnlessLooperDied() throws Exception {
    ValueHolder holder = new ValueHolder();
    holder.value = 2;
    holder.observers.add((ValueConsumer) got::add);
    holder.handlerWrapper = new HandlerWrapper();
    holder.handlerWrapper.handler = new Handler(Looper.getMainLooper());
    Transform triple = v -> (Integer) v * 3;
    // The value becomes 2 × 3 = 6 and the delivery is posted to the main looper, which only runs
    // once that looper is idled.
    new TaskDispatcher(holder, 26, triple).run();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(6), got);

    HandlerThread thread = new HandlerThread("ended");
    thread.start();
    // The handler's looper has quit, so a posted delivery never runs: the value still becomes 6 ×
    // 3 = 18, but the observers receive nothing new.
    holder.handlerWrapper.handler = new Handler(thread.getLooper());
    thread.quit();
    thread.join();
    new TaskDispatcher(holder, 26, triple).run();
    assertEquals(18, holder.value);
    assertEquals(List.of(6), got);
  }

  @Test
  public void valueAndTypefaceReachTheirTargets() {
    // A consumer given directly receives the argument unchanged, and the font target's view gets
    // the very same Typeface instance.
    new TaskDispatcher((ValueConsumer) got::add, 20, "x").run();
    assertEquals(List.of("x"), got);
    FontTarget target = new FontTarget();
    target.view = new TextView(context);
    new TaskDispatcher(target, 25, Typeface.MONOSPACE).run();
    assertSame(Typeface.MONOSPACE, target.view.getTypeface());
  }
}
