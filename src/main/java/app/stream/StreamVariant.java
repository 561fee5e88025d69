package app.stream;

import android.net.Uri;

/** One variant of a stream, with the URL of its playlist. */
public final class StreamVariant {
  public Uri url;
}
