// Stand-in for a minified Kotlin runtime class (collection add-all), written on the JDK.
package r4;

import java.util.Collection;

/** Adds all items of an iterable to a collection. */
public final class o_2 {
  public static boolean L(Collection target, Iterable items) {
    boolean changed = false;
    for (Object item : items) {
      changed |= target.add(item);
    }
    return changed;
  }
}
