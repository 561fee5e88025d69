package app.util;

import android.os.PowerManager;

import app.media.StateHolder;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

/** Holds the player's wake lock while the flag stays set. */
public final class WakeLockTask implements Runnable {
  public final StateHolder state;
  public final int kind;
  public final AtomicBoolean flag;

  public WakeLockTask(StateHolder state, int kind, AtomicBoolean flag) {
    this.state = state;
    this.kind = kind;
    this.flag = flag;
  }

  @Override
  public void run() {
    PowerManager.WakeLock wakeLock = state.wakeLock;
    if (!flag.get()) {
      return;
    }
    wakeLock.acquire();
    // Nothing signals when the flag is cleared, so it is polled.
    while (flag.get()) {
      LockSupport.parkNanos(10_000_000L);
    }
    wakeLock.release();
  }
}
