/*
 * Gathers items in order and hands out an array-backed snapshot; items added after build do not
 * change lists already built.
 */
package app.collect;

import java.util.ArrayList;

/** Collects items into an unmodifiable list. */
public final class ListBuilder {
  public final ArrayList items;

  public ListBuilder(int capacity) {
    items = new ArrayList(capacity);
  }

  public ListBuilder add(Object item) {
    items.add(item);
    return this;
  }

  public ArrayFixedList build() {
    return new ArrayFixedList(items.toArray());
  }
}
