package app.rtsp;

import android.net.Uri;
import android.util.SparseArray;
import androidx.datastore.preferences.protobuf.k_2;
import app.auth.UserInfo;
import app.collect.ArrayMap;
import app.collect.FixedList;
import app.net.MessageSender;
import app.net.SessionListener;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Locale;

/** An RTSP session: its state, its pending requests and its writer. */
public final class RtspClient {
  /** Receives the start of playback and the failures after it. */
  public interface PlaybackListener {
    void onPlaybackStarted(long startMs, FixedList rtpInfos);

    void onPlaybackError(k_2 error);
  }

  /** A server's challenge: scheme 1 basic, 2 digest; realm, nonce... */
  public static final class Authentication {
    public int scheme;
    public final HashMap params = new HashMap();
  }

  public final MessageSender messageSender = new MessageSender();
  public final SparseArray pendingRequests = new SparseArray();
  public SessionListener sessionListener;
  public PlaybackListener playbackListener;
  public UserInfo userInfo;
  public Authentication authentication;
  public boolean authRetried;
  /** -1 before any SETUP, 0 setting up, 1 ready, 2 playing. */
  public int state = -1;
  public Uri uri;
  public String sessionId;
  public long sessionTimeoutMs = 60_000;
  public KeepAliveTask keepAlive;
  /** In microseconds; C.TIME_UNSET when there is none. */
  public long pendingSeekPosition = -9223372036854775807L;
  public final String clientName;
  public final ByteWriter writer;
  /** Control URIs of the tracks not set up yet. */
  public final ArrayDeque tracks = new ArrayDeque();

  public RtspClient(Uri uri, String clientName, OutputStream output) {
    this.uri = uri;
    this.userInfo = RtspMessageUtil.parseUserInfo(uri);
    this.clientName = clientName;
    this.writer = new ByteWriter(output);
    messageSender.payload = this;
  }

  public void advance() {
    Uri track = (Uri) tracks.poll();
    if (track != null) {
      // A SETUP answer is refused in state -1; setting up a further track keeps state 1.
      state = Math.max(state, 0);
      String transport = "RTP/AVP/TCP;unicast;interleaved=" + 2 * tracks.size() + "-"
          + (2 * tracks.size() + 1);
      messageSender.send(messageSender.buildRequest(
          10, sessionId, ArrayMap.create(1, new Object[] {"Transport", transport}, null), track));
    } else {
      long startUs = pendingSeekPosition == -9223372036854775807L ? 0 : pendingSeekPosition;
      String range = String.format(Locale.US, "npt=%.3f-", startUs / 1e6);
      messageSender.send(messageSender.buildRequest(
          6, sessionId, ArrayMap.create(1, new Object[] {"Range", range}, null), uri));
    }
  }

  public static void reportError(RtspClient client, k_2 error) {
    if (client.state == 2) {
      client.playbackListener.onPlaybackError(error);
    } else {
      client.sessionListener.onSessionError(error.getMessage(), error);
    }
  }
}
