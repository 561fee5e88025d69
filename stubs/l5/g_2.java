// Stand-in for a minified Kotlin runtime class (sequence builders), written on the JDK.
package l5;

import java.util.Iterator;

/** Builds sequences. */
public final class g_2 {
  public static f_2 E(Iterator iterator) {
    return new a_2(iterator);
  }
}
