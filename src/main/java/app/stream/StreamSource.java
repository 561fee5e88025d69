package app.stream;

import java.util.HashMap;

/** A stream whose tracker keeps one PlaylistBundle per playlist URL. */
public final class StreamSource {
  public final Tracker tracker = new Tracker();

  /** The playlist bundles by Uri. */
  public static final class Tracker {
    public final HashMap bundles = new HashMap();
  }
}
