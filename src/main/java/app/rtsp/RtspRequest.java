package app.rtsp;

import android.net.Uri;

/** A request the client sends: method number, URI and headers. */
public final class RtspRequest {
  public final int method;
  public final Uri uri;
  public final RtspHeaders headers;

  public RtspRequest(int method, Uri uri, RtspHeaders headers) {
    this.method = method;
    this.uri = uri;
    this.headers = headers;
  }
}
