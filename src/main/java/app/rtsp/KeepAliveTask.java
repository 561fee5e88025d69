/*
 * Sends method 4 for the session with only the standard headers, then reposts itself on the
 * main-looper handler, so it repeats every delayMs from then on while the handler keeps the posted
 * task.
 */
package app.rtsp;

import android.os.Handler;
import android.os.Looper;
import app.collect.ArrayMap;
import app.net.MessageSender;

/** Sends OPTIONS to keep the session alive, and again after each delay. */
public final class KeepAliveTask implements Runnable {
  public final RtspClient client;
  public final long delayMs;
  public boolean scheduled;
  public final Handler handler = new Handler(Looper.getMainLooper());

  public KeepAliveTask(RtspClient client, long delayMs) {
    this.client = client;
    this.delayMs = delayMs;
  }

  @Override
  public void run() {
    MessageSender sender = client.messageSender;
    sender.send(sender.buildRequest(
        4, client.sessionId, ArrayMap.create(0, new Object[0], null), client.uri));
    handler.postDelayed(this, delayMs);
  }
}
