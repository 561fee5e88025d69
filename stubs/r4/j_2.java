// Stand-in for a minified Kotlin runtime class (collection size hint), written on the JDK.
package r4;

import java.util.Collection;

/** Collection size hint. */
public final class j_2 {
  public static int K(Iterable items) {
    return items instanceof Collection ? ((Collection) items).size() : 10;
  }
}
