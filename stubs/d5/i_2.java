// Stand-in for a minified Kotlin runtime class (equality), written on the JDK.
package d5;

import java.util.Objects;

/** Null-safe equality. */
public final class i_2 {
  public static boolean a(Object first, Object second) {
    return Objects.equals(first, second);
  }
}
