// Stand-in for a minified Kotlin runtime type (sequence), written on the JDK.
package l5;

import java.util.Iterator;

/** A sequence of items. */
public interface f_2 {
  Iterator iterator();
}
