/*
 * Builds and sends the RTSP client's requests: buildRequest assembles the CSeq, User-Agent,
 * Session, Authorization and caller headers, send records the request as pending and as the last
 * one before writing it as text lines, and retry rebuilds that last request with a new CSeq and
 * the client's current credentials. The client must be set as payload before any call.
 */
package app.net;

import android.net.Uri;
import android.util.Base64;
import app.auth.UserInfo;
import app.collect.ArrayMap;
import app.collect.ListBuilder;
import app.media.GenericHolder;
import app.rtsp.RtspClient;
import app.rtsp.RtspHeaders;
import app.rtsp.RtspMessageUtil;
import app.rtsp.RtspRequest;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * The client's request sender (number: next CSeq, headers: last request sent, payload: the
 * client), or a response (number: status, headers, payload: body).
 */
public final class MessageSender {
  public int number;
  public Object headers;
  public Object payload;

  public RtspRequest buildRequest(int method, String sessionId, ArrayMap extra, Uri uri) {
    RtspClient client = (RtspClient) payload;
    // Post-increment: each request takes the current number as its CSeq and the next one gets one
    // more, starting from 0.
    GenericHolder holder = new GenericHolder(number++, client.clientName, sessionId);
    UserInfo user = client.userInfo;
    RtspClient.Authentication auth = client.authentication;
    // Credentials are added only once the client holds both user info from the URI and a server
    // challenge.
    if (user != null && auth != null) {
      holder.add("Authorization");
      if (auth.scheme == 1) {
        // NO_WRAP keeps the base64 text on one header line.
        holder.add("Basic " + Base64.encodeToString(
            (user.user + ":" + user.password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
      } else {
        MessageDigest md5;
        try {
          md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
          throw new IllegalStateException(e);
        }
        // Each digest is printed as 32 zero-padded hex digits, so a hash with leading zero bytes
        // keeps its full length.
        UnaryOperator<String> hex = text -> String.format(
            "%032x", new BigInteger(1, md5.digest(text.getBytes(StandardCharsets.UTF_8))));
        Object realm = auth.params.get("realm");
        Object nonce = auth.params.get("nonce");
        Object opaque = auth.params.get("opaque");
        // The response hashes HA1:nonce:HA2, where HA1 hashes user:realm:password and HA2 hashes
        // method name:request URI; opaque is echoed only when the challenge had one.
        String ha1 = hex.apply(user.user + ":" + realm + ":" + user.password);
        String ha2 = hex.apply(RtspMessageUtil.methodName(method) + ":" + uri);
        holder.add(String.format(
            "Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"%s",
            user.user, realm, nonce, uri, hex.apply(ha1 + ":" + nonce + ":" + ha2),
            opaque == null ? "" : ", opaque=\"" + opaque + "\""));
      }
    }
    // Caller headers follow the fixed ones, in the map's order.
    extra.forEach((name, value) -> {
      holder.add(name);
      holder.add(value);
    });
    return new RtspRequest(method, uri, new RtspHeaders(holder));
  }

  public void send(RtspRequest request) {
    RtspClient client = (RtspClient) payload;
    // Keyed by CSeq so the answer carrying the same CSeq can be matched to this request; the
    // request is also kept for retry.
    client.pendingRequests.put(Integer.parseInt(request.headers.get("CSeq")), request);
    headers = request;
    ListBuilder lines = new ListBuilder(8);
    lines.add(RtspMessageUtil.methodName(request.method) + " " + request.uri + " RTSP/1.0");
    request.headers.values.map.forEach(
        (name, values) -> ((List) values).forEach(value -> lines.add(name + ": " + value)));
    lines.add("");
    lines.add("");
    client.writer.send(lines.build());
  }

  public void retry() {
    RtspRequest last = (RtspRequest) headers;
    LinkedHashMap extra = new LinkedHashMap();
    last.headers.values.map.forEach((name, values) -> extra.put(name, ((List) values).get(0)));
    // Only the first value of each header is kept; the headers buildRequest writes itself are
    // dropped so they are not doubled, and these exact spellings match because RtspHeaders stores
    // such names canonically.
    extra.keySet().removeAll(List.of("CSeq", "User-Agent", "Session", "Authorization"));
    String sessionId = ((RtspClient) payload).sessionId;
    send(buildRequest(last.method, sessionId, new ArrayMap(extra), last.uri));
  }
}
