/*
 * Exercises the static RTSP parsers: start-line patterns, case-insensitive header storage, method
 * lists, authentication, URI user info, and the Session, Range, RTP-Info and SDP parsers. Each
 * assertion feeds one literal string to one parser and checks either a parsed field or that
 * ParseError is thrown.
 */
package app.rtsp;

import static app.rtsp.RtspMessageUtil.*;
import static org.junit.Assert.*;

import android.net.Uri;
import app.collect.FixedList;
import app.collect.ListMultimap;
import app.error.ParseError;
import app.media.GenericHolder;
import java.util.Arrays;
import java.util.regex.Matcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtspParsersTest {
  @Test
  public void startLinesHeadersAndMethods() {
    // A status line carrying an HTTP/1.1 version must not match STATUS_LINE.
    assertFalse(STATUS_LINE.matcher("HTTP/1.1 200 OK").matches());
    Matcher request = REQUEST_LINE.matcher("SET_PARAMETER rtsp://h/s RTSP/1.0");
    assertTrue(request.matches());
    assertEquals("rtsp://h/s", request.group(2));
    assertEquals(11, parseMethod(request.group(1)));
    // The header names differ only in case: get("CSeq") finds "cseq", and both X-A lines share one
    // canonical key that holds two values, while get returns the later value "2".
    RtspHeaders headers = new RtspHeaders(
        new GenericHolder(6).addLines(Arrays.asList("cseq: 1", "X-A: 1", "x-a:2")));
    assertEquals("1", headers.get("CSeq"));
    assertEquals("2", headers.get("X-a"));
    assertEquals(2, headers.values.get(RtspHeaders.canonicalName("X-A")).size());
    assertEquals(Arrays.asList(4, 2), parseMethods("OPTIONS, DESCRIBE"));
    // One unknown token such as FETCH rejects the whole list rather than being skipped.
    assertThrows(ParseError.class, () -> parseMethods("OPTIONS, FETCH"));
    assertThrows(ParseError.class, () -> parseAuthentication("Bearer x"));
    assertNull(parseUserInfo(Uri.parse("rtsp://h/s")));
    // The escaped %40 in the user info is decoded, so the password reads "b@c"; the URI above,
    // which has no user info, gives null.
    assertEquals("b@c", parseUserInfo(Uri.parse("rtsp://a:b%40c@h/s")).password);
  }

  @Test
  public void sessionRangeRtpInfoAndSdp() {
    // The timeout=30 parameter becomes 30000 ms, an id without a timeout gets 60000, and a space
    // inside the id is rejected.
    assertEquals(30000, parseSessionHeader("a.b;timeout=30").timeoutMs);
    assertEquals(60000, parseSessionHeader("abc").timeoutMs);
    assertThrows(ParseError.class, () -> parseSessionHeader("a b"));
    // An npt start of 2.25 seconds becomes 2,250,000, which is 2.25 times 1,000,000, while a
    // clock= range is refused.
    assertEquals(2_250_000, RangeHeader.parse("npt=2.25-10").start);
    assertThrows(ParseError.class, () -> RangeHeader.parse("clock=19961108T142300Z-"));
    Uri uri = Uri.parse("rtsp://h/s");
    FixedList infos = RtpInfoParser.parse(uri, "url=rtsp://x/a;rtptime=4294967295, url=b;seq=1");
    assertEquals(4294967295L, ((RtpInfoParser.Entry) infos.get(0)).rtptime);
    assertEquals(-1, ((RtpInfoParser.Entry) infos.get(0)).seq);
    assertEquals("rtsp://h/s/b", ((RtpInfoParser.Entry) infos.get(1)).url.toString());
    // An entry without url, or a seq that is not a number, throws.
    assertThrows(ParseError.class, () -> RtpInfoParser.parse(uri, "seq=1"));
    assertThrows(ParseError.class, () -> RtpInfoParser.parse(uri, "url=a;seq=x"));
    // The text splits into a session block and one block per m= line, which gives 2 blocks here;
    // the media block keeps the m value and keys each a= attribute by its name, so "control" maps
    // to "t1".
    FixedList sdp = SessionDescriptionParser.parse("v=0\r\ns=x\r\nm=audio 0 RTP/AVP 0\r\na=control:t1");
    ListMultimap media = (ListMultimap) sdp.get(1);
    assertEquals(2, sdp.size());
    assertEquals(Arrays.asList("audio 0 RTP/AVP 0"), media.get("m"));
    assertEquals(Arrays.asList("t1"), media.get("control"));
    assertThrows(ParseError.class, () -> SessionDescriptionParser.parse("v=0\nbad"));
  }
}
