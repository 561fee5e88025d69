// Stand-in for a minified Kotlin runtime class (empty map), written on the JDK.
package r4;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/** The empty map. */
public final class r_2 extends AbstractMap {
  public static final r_2 g = new r_2();

  @Override
  public Set entrySet() {
    return Collections.emptySet();
  }
}
