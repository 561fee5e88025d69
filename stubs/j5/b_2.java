// Stand-in for a minified Kotlin runtime class (progression iterator), written on the JDK.
package j5;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterator of a progression: g step, h last element, i has-next, j next element. */
public final class b_2 implements Iterator<Integer> {
  public int g;
  public int h;
  public boolean i;
  public int j;

  public b_2(int first, int last, int step) {
    g = step;
    h = last;
    i = step > 0 ? first <= last : first >= last;
    j = i ? first : last;
  }

  @Override
  public boolean hasNext() {
    return i;
  }

  @Override
  public Integer next() {
    int value = j;
    if (value == h) {
      if (!i) {
        throw new NoSuchElementException();
      }
      i = false;
    } else {
      j += g;
    }
    return value;
  }
}
