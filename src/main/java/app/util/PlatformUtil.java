package app.util;

/** Time conversion. */
public final class PlatformUtil {
  /** Microseconds to milliseconds; the unset time (C.TIME_UNSET) stays unset. */
  public static long toMillis(long timeUs) {
    return timeUs == -9223372036854775807L ? timeUs : timeUs / 1000;
  }
}
