// Stand-in for a minified Kotlin runtime class (result helpers), written on the JDK.
package q4;

/** Result helpers. */
public final class e_2 {
  public static Throwable a(Object result) {
    return result instanceof d_2 ? ((d_2) result).exception : null;
  }
}
