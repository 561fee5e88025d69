/*
 * Hands each connectivity broadcast, with its context, to the monitor's executor as a
 * TaskDispatcher task of kind 28, so the work runs there rather than inside onReceive; monitor
 * must be a NetworkTypeObserver.
 */
package app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reports the network type to its observer on each connectivity broadcast. */
public final class ConnectivityReceiver extends BroadcastReceiver {
  public final Object monitor;
  public final int kind;

  public ConnectivityReceiver(Object monitor, int kind) {
    this.monitor = monitor;
    this.kind = kind;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ((app.util.NetworkTypeObserver) monitor).executor.execute(
        new TaskDispatcher(this, 28, context));
  }
}
