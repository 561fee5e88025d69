// Stand-in for a minified Kotlin runtime class (failed result), written on the JDK.
package q4;

/** A failed result holding its throwable. */
public final class d_2 {
  public final Throwable exception;

  public d_2(Throwable exception) {
    this.exception = exception;
  }
}
