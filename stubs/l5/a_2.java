// Stand-in for a minified Kotlin runtime class (once-only sequence), written on the JDK.
package l5;

import java.util.Iterator;

/** A sequence over an iterator; it can be iterated once. */
public final class a_2 implements f_2 {
  public Iterator source;

  public a_2(Iterator source) {
    this.source = source;
  }

  @Override
  public Iterator iterator() {
    Iterator result = source;
    if (result == null) {
      throw new IllegalStateException("This sequence can be consumed only once.");
    }
    source = null;
    return result;
  }
}
