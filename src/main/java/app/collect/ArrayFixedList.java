/*
 * Fixed-size list over the given array, which is kept rather than copied, so later writes to that
 * array show through the list.
 */
package app.collect;

/** Unmodifiable list over an array. */
public final class ArrayFixedList extends FixedList {
  public static final ArrayFixedList EMPTY = new ArrayFixedList(new Object[0]);
  public final Object[] items;

  public ArrayFixedList(Object[] items) {
    this.items = items;
  }

  @Override
  public Object get(int index) {
    return items[index];
  }

  @Override
  public int size() {
    return items.length;
  }
}
