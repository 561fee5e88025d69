// Stand-in for a minified Kotlin runtime class (set builder), written on the JDK.
package o3;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Set builder. */
public final class a_2 {
  public static Set z(Object[] items) {
    return new LinkedHashSet(Arrays.asList(items));
  }
}
