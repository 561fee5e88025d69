// Stand-in for a minified Kotlin runtime class (list builder), written on the JDK.
package r4;

import java.util.Arrays;
import java.util.List;

/** List builder. */
public final class i_2 {
  public static List J(Object[] items) {
    return Arrays.asList(items);
  }
}
