// Stand-in for a minified Kotlin runtime class (pair), written on the JDK.
package q4;

/** A pair of values. */
public final class c_2 {
  public final Object first;
  public final Object second;

  public c_2(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
