// Stand-in for a minified Kotlin runtime class (int progression), written on the JDK.
package j5;

import java.util.Iterator;

/** An int progression from first to last by step. */
public class a_2 implements Iterable<Integer> {
  public final int first;
  public final int last;
  public final int step;

  public a_2(int first, int last, int step) {
    this.first = first;
    this.last = last;
    this.step = step;
  }

  @Override
  public Iterator<Integer> iterator() {
    return new b_2(first, last, step);
  }
}
