/*
 * Base of the read-only lists; copyOf hands back a list that already is one as it is, and
 * otherwise snapshots the collection into an array.
 */
package app.collect;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;

/** Unmodifiable list. */
public abstract class FixedList extends AbstractList {
  public static FixedList copyOf(Collection items) {
    return items instanceof FixedList ? (FixedList) items : new ArrayFixedList(items.toArray());
  }

  @Override
  public Iterator iterator() {
    return new ListCursor(this);
  }
}
