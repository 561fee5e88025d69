package app.activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;

/** Receives back invocations through its callback and runs the registered Runnables. */
public final class BackDispatcher {
  public final ArrayList receivers = new ArrayList();
  public final OnBackInvokedCallback callback = () -> {
    for (Object receiver : receivers) {
      ((Runnable) receiver).run();
    }
  };

  /** Registers the callback with the platform dispatcher that invokes back. */
  public void setInvoker(OnBackInvokedDispatcher invoker) {
    invoker.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
  }
}
