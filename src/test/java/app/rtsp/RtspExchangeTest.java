/*
 * Drives RtspClient through whole RTSP exchanges with no network. Requests go to a byte stream
 * that written() reads back, and server answers are fed in as lines through a kind 16 dispatch on
 * a StateHolder that holds the client. Session messages and playback callbacks land in events in
 * the order they arrive.
 */
package app.rtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Looper;
import androidx.datastore.preferences.protobuf.k_2;
import app.collect.ArrayMap;
import app.collect.FixedList;
import app.media.StateHolder;
import app.media.TaskDispatcher;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RtspExchangeTest {
  final ByteArrayOutputStream out = new ByteArrayOutputStream();
  final List events = new ArrayList();
  final StateHolder state = new StateHolder();
  RtspClient client;

  void client(String uri) {
    client = new RtspClient(Uri.parse(uri), "ua", out);
    state.client = client;
    client.sessionListener = (message, cause) -> events.add(cause != null ? cause : message);
    client.playbackListener = new RtspClient.PlaybackListener() {
      public void onPlaybackStarted(long startMs, FixedList infos) {
        events.add(startMs);
        events.add(infos);
      }

      public void onPlaybackError(k_2 error) {
        events.add(error);
      }
    };
  }

  /**
   * Headers come as name, value pairs, so their count is half the arguments: request(2, "Accept",
   * "application/sdp") sends one header.
   */
  void request(int method, Object... headers) {
    client.messageSender.send(client.messageSender.buildRequest(method, client.sessionId,
        ArrayMap.create(headers.length / 2, headers, null), client.uri));
  }

  /**
   * Lines of one message. An empty line ends the headers, and any lines after it form the body.
   */
  void answer(String... lines) {
    new TaskDispatcher(state, 16, FixedList.copyOf(Arrays.asList(lines))).run();
  }

  String written() throws Exception {
    // Blocks until a no-op submitted after the earlier writes has run on the writer's executor. It
    // then reads and clears the stream, so each call returns only new text.
    client.writer.executor.submit(() -> {}).get();
    String text = out.toString("UTF-8");
    out.reset();
    return text;
  }

  @Test
  public void setsUpAndPlaysTwoTracks() throws Exception {
    client("rtsp://h/s");
    request(4);
    assertEquals("OPTIONS rtsp://h/s RTSP/1.0\r\nCSeq: 0\r\nUser-Agent: ua\r\n\r\n", written());
    // This Public list includes DESCRIBE, so the client sends DESCRIBE next on its own.
    answer("RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE, SETUP, PLAY", "");
    assertEquals("DESCRIBE rtsp://h/s RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: ua\r\n"
        + "Accept: application/sdp\r\n\r\n", written());
    answer("RTSP/1.0 200 OK", "CSeq: 1", "", "v=0", "s=x", "m=audio 0 RTP/AVP 96",
        "a=control:trackID=1", "m=video 0 RTP/AVP 97", "a=control:rtsp://h/s/v");
    assertEquals("SETUP rtsp://h/s/trackID=1 RTSP/1.0\r\nCSeq: 2\r\nUser-Agent: ua\r\n"
        + "Transport: RTP/AVP/TCP;unicast;interleaved=2-3\r\n\r\n", written());
    answer("RTSP/1.0 200 OK", "cseq: 2", "session: abc123;timeout=60", "Transport: x", "");
    assertEquals(1, client.state);
    assertEquals("abc123", client.sessionId);
    assertEquals(60000, client.sessionTimeoutMs);
    assertTrue(written().startsWith("SETUP rtsp://h/s/v RTSP/1.0\r\nCSeq: 3\r\nUser-Agent: ua\r\n"
        + "Session: abc123\r\n"));
    answer("RTSP/1.0 200 OK", "CSeq: 3", "Session: abc123", "Transport: x", "");
    assertEquals("PLAY rtsp://h/s RTSP/1.0\r\nCSeq: 4\r\nUser-Agent: ua\r\nSession: abc123\r\n"
        + "Range: npt=0.000-\r\n\r\n", written());
    // npt=1.5- becomes a start of 1500 ms, and the relative RTP-Info url is resolved the same way
    // as the control above.
    answer("RTSP/1.0 200 OK", "CSeq: 4", "Range: npt=1.5-",
        "RTP-Info: url=trackID=1;seq=5;rtptime=100,url=rtsp://h/s/v;seq=6", "");
    assertEquals(2, client.state);
    assertEquals(1500L, events.get(0));
    RtpInfoParser.Entry first = (RtpInfoParser.Entry) ((FixedList) events.get(1)).get(0);
    assertEquals("rtsp://h/s/trackID=1", first.url.toString());
    assertEquals("", written());
    // After 30 s of the 60 s session timeout, an OPTIONS keep-alive goes out with the next CSeq,
    // 5.
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
    assertTrue(written().startsWith("OPTIONS rtsp://h/s RTSP/1.0\r\nCSeq: 5\r\n"));
  }

  @Test
  public void answersAChallengeOnce() throws Exception {
    client("rtsp://u:p@h/s");
    request(2, "Accept", "application/sdp");
    written();
    // Of the two challenges, only the Digest one is answered, by one retry with CSeq 1 that
    // carries user u from the URI.
    answer("RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"",
        "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "");
    assertEquals("DESCRIBE rtsp://u:p@h/s RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: ua\r\n"
        + "Authorization: Digest username=\"u\", realm=\"r\", nonce=\"n\", uri=\"rtsp://u:p@h/s\", "
        + "response=\"bd9cb8562a84940a5883757ad176fc3d\"\r\nAccept: application/sdp\r\n\r\n",
        written());
    // A second 401 is not retried. It is reported as "DESCRIBE 401", and nothing more is written.
    answer("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", "");
    assertEquals("DESCRIBE 401", ((k_2) events.get(0)).getMessage());
    assertEquals("", written());
    client.authentication = RtspMessageUtil.parseAuthentication("Basic realm=\"r\"");
    assertEquals("Basic dTpw", client.messageSender.buildRequest(4, null,
        ArrayMap.create(0, new Object[0], null), client.uri).headers.get("Authorization"));
  }

  @Test
  public void reportsFailuresAndDropsUnknownAnswers() throws Exception {
    client("rtsp://h/s");
    // Three pipelined requests, SETUP, OPTIONS and DESCRIBE, get CSeq 0, 1 and 2.
    request(10, "Transport", "RTP/AVP;unicast;client_port=5000-5001");
    request(4);
    request(2);
    written();
    answer("RTSP/1.0 461 Unsupported Transport", "CSeq: 0", "");
    // The 401 for OPTIONS, under a URI without user info, is reported as "OPTIONS 401".
    answer("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", "");
    // CSeq 0 was already answered, so this repeated answer adds no event and sends nothing.
    answer("RTSP/1.0 200 OK", "CSeq: 0", "Public: DESCRIBE", "");
    answer("RTSP/1.0 404 Not Found", "CSeq: 2", "");
    assertTrue(events.get(0) instanceof TransportException);
    assertEquals("OPTIONS 401", ((k_2) events.get(1)).getMessage());
    assertEquals(k_2.class, events.get(2).getClass());
    assertEquals(3, events.size());
    assertEquals("", written());
  }

  @Test
  public void optionsDescribeAndPauseAnswers() throws Exception {
    client("rtsp://h/s");
    request(4);
    request(4);
    request(2);
    request(5);
    written();
    // This Public list lacks DESCRIBE, so it only adds "DESCRIBE not supported." The empty list
    // after it does not block DESCRIBE, which goes out as CSeq 4.
    answer("RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, SETUP", "");
    answer("RTSP/1.0 200 OK", "CSeq: 1", "Public:", "");
    assertTrue(written().startsWith("DESCRIBE rtsp://h/s RTSP/1.0\r\nCSeq: 4\r\n"));
    // A body with no "m=" line yields just the session section, which is reported as no media.
    answer("RTSP/1.0 200 OK", "CSeq: 2", "", "v=0", "s=x");
    // A seek set before the PAUSE answer makes the client follow that answer with a PLAY, CSeq 5.
    client.pendingSeekPosition = 2_500_000;
    answer("RTSP/1.0 200 OK", "CSeq: 3", "");
    assertTrue(written().contains("PLAY rtsp://h/s RTSP/1.0\r\nCSeq: 5\r\n"));
    assertEquals(Arrays.asList("DESCRIBE not supported.", "No media in the session description."),
        events);
  }

  @Test
  public void followsRedirectsAndRefusesServerRequests() throws Exception {
    client("rtsp://h/s");
    client.sessionId = "abc";
    request(2, "Accept", "application/sdp");
    written();
    // The 302 Location carries user info, so the retried DESCRIBE goes to the new URI and the
    // client takes password w from it.
    answer("RTSP/1.0 302 Moved Temporarily", "CSeq: 0", "Location: rtsp://v:w@h2/t", "");
    assertTrue(written().startsWith("DESCRIBE rtsp://v:w@h2/t RTSP/1.0\r\nCSeq: 1\r\n"));
    assertEquals("w", client.userInfo.password);
    // A 301 with no Location only adds an event.
    answer("RTSP/1.0 301 Moved Permanently", "CSeq: 1", "");
    assertEquals(Arrays.asList("Redirection without new location."), events);
    // A request from the server is refused with 405, which echoes its CSeq 7 and the preset
    // session. The client's own numbering then moves on to 8.
    answer("GET_PARAMETER rtsp://h/s RTSP/1.0", "CSeq: 7", "");
    assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 7\r\nUser-Agent: ua\r\n"
        + "Session: abc\r\n\r\n", written());
    assertEquals(8, client.messageSender.number);
  }
}
