package app.activity;

import android.app.Activity;
import android.os.Build;

/** Activity whose platform back invocations are routed to a BackDispatcher. */
public class BackAwareActivity extends Activity {
  public static void addObserverForBackInvoker(
      androidx.fragment.app.i0_2 activity, BackDispatcher dispatcher) {
    // OnBackInvokedDispatcher exists from API 33 on; older devices deliver back as onBackPressed.
    if (Build.VERSION.SDK_INT >= 33) {
      dispatcher.setInvoker(activity.getOnBackInvokedDispatcher());
    }
  }
}
