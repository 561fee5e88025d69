package app.util;

import android.os.Build;

/** Device facts and time conversion. */
public final class PlatformUtil {
  public static final String DEVICE_LABEL =
      Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

  /** Microseconds to milliseconds; the unset time (C.TIME_UNSET) stays unset. */
  public static long toMillis(long timeUs) {
    return timeUs == -9223372036854775807L ? timeUs : timeUs / 1000;
  }
}
