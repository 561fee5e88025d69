package app.util;

import android.os.Handler;

/** Posts tasks to a handler's thread. */
public final class HandlerWrapper {
  public Handler handler;

  public void post(Runnable task) {
    handler.post(task);
  }
}
