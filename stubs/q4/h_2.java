// Stand-in for a minified Kotlin runtime class (unit), written on the JDK.
package q4;

/** The unit value. */
public final class h_2 {
  public static final h_2 a = new h_2();
}
