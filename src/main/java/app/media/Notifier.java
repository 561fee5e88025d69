package app.media;

/** Reports an import failure to the caller. */
public final class Notifier {
  /** Throws, so that every caller stops at the reported error. */
  public static void reportError(String message) {
    throw new IllegalArgumentException(message);
  }
}
