package app.media;

import android.os.PowerManager;

import java.util.List;

/** Player and RTSP session state: the RTSP client's message listener and the player's wake lock. */
public final class StateHolder {
  public PowerManager.WakeLock wakeLock;
  public app.rtsp.RtspClient client;
  /** Of a DESCRIBE answer. */
  public app.rtsp.RtspHeaders headers;
  public app.collect.FixedList description;

  public StateHolder() {}

  public StateHolder(app.rtsp.RtspHeaders headers, app.collect.FixedList description) {
    this.headers = headers;
    this.description = description;
  }

  public void handleDescription(StateHolder answer) {
    // Section 0 is the session part; the media sections follow it.
    if (answer.description.size() < 2) {
      client.sessionListener.onSessionError("No media in the session description.", null);
      return;
    }
    for (Object media : answer.description.subList(1, answer.description.size())) {
      app.collect.FixedList controls = ((app.collect.ListMultimap) media).get("control");
      String control = (String) controls.get(controls.size() - 1);
      client.tracks.add(app.rtsp.RtpInfoParser.resolve(client.uri, control));
    }
    client.advance();
  }

  /** A PAUSE answer: play from the pending seek position, when there is one. */
  public void onAcknowledged() {
    if (client.pendingSeekPosition != -9223372036854775807L) {
      client.advance();
    }
  }

  /** Hands the event to every registered output listener. */
  public static void dispatchOutputEvent(List outputs, app.player.OutputEvent event) {
    for (Object output : outputs) {
      ((app.util.ValueConsumer) output).accept(event);
    }
  }
}
