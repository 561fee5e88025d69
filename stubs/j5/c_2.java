// Stand-in for a minified Kotlin runtime class (int range), written on the JDK.
package j5;

/** An int range; {@code j} is the empty one. */
public final class c_2 extends a_2 {
  public static final c_2 j = new c_2(1, 0, 1);

  public c_2(int first, int last, int step) {
    super(first, last, step);
  }
}
