// Stand-in for a minified Kotlin runtime class (filtering sequence), written on the JDK.
package l5;

import java.util.Iterator;
import java.util.function.Predicate;

/** The items of a sequence that the predicate accepts. */
public final class c_2 implements f_2 {
  public final f_2 sequence;
  public final Predicate predicate;

  public c_2(f_2 sequence, Predicate predicate, int mask) {
    this.sequence = sequence;
    this.predicate = predicate;
  }

  @Override
  public Iterator iterator() {
    return new b_2(this);
  }
}
