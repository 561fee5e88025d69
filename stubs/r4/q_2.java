// Stand-in for a minified Kotlin runtime class (empty list), written on the JDK.
package r4;

import java.util.Collections;
import java.util.List;

/** The empty list. */
public final class q_2 {
  public static final List g = Collections.emptyList();
}
