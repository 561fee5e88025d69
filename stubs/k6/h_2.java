// Stand-in for a minified Kotlin runtime class (closing, char comparison), written on the JDK.
package k6;

import java.io.Closeable;

/** Closing with suppressed failures and char comparison. */
public final class h_2 {
  public static void v(Closeable closeable, Throwable cause) {
    try {
      closeable.close();
    } catch (Throwable e) {
      if (cause == null) {
        throw new RuntimeException(e);
      }
      cause.addSuppressed(e);
    }
  }

  public static boolean E(char first, char second, boolean ignoreCase) {
    return first == second
        || ignoreCase && Character.toLowerCase(first) == Character.toLowerCase(second);
  }
}
