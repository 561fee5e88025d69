// Stand-in for a minified Kotlin runtime class (enumeration iterator), written on the JDK.
package r4;

import java.util.Enumeration;
import java.util.Iterator;

/** Iterator over an enumeration. */
public final class k_2 implements Iterator {
  public final Enumeration source;

  public k_2(Enumeration source) {
    this.source = source;
  }

  @Override
  public boolean hasNext() {
    return source.hasMoreElements();
  }

  @Override
  public Object next() {
    return source.nextElement();
  }
}
