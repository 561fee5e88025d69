/*
 * Walks a list by index from 0 up to its size; it has no remove of its own, so the Iterator
 * default refuses removal.
 */
package app.collect;

import java.util.Iterator;
import java.util.List;

/** Iterator over a list that cannot remove. */
public final class ListCursor implements Iterator {
  public final List list;
  public int next;

  public ListCursor(List list) {
    this.list = list;
  }

  @Override
  public boolean hasNext() {
    return next < list.size();
  }

  @Override
  public Object next() {
    return list.get(next++);
  }
}
