// Stand-in for a minified AndroidX class: the exception an RTSP request failure is reported with.
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

/** An RTSP request failure. */
public class k_2 extends IOException {
  public k_2(String message) {
    super(message);
  }

  public k_2(Throwable cause) {
    super(cause);
  }
}
