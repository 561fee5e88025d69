// Stand-in for a minified Kotlin runtime class (filtering iterator), written on the JDK.
package l5;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterator over the accepted items of a filtering sequence. */
public final class b_2 implements Iterator {
  public final Iterator source;
  public final c_2 filter;
  public Object next;
  public boolean ready;

  public b_2(c_2 filter) {
    this.filter = filter;
    this.source = filter.sequence.iterator();
  }

  @Override
  public boolean hasNext() {
    while (!ready && source.hasNext()) {
      next = source.next();
      ready = filter.predicate.test(next);
    }
    return ready;
  }

  @Override
  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    ready = false;
    return next;
  }
}
