// Stand-in for a minified Kotlin runtime member: Result.exceptionOrNull, whose JVM name Java
// cannot call.
package q4;

import kotlin.Result;

/** Result helpers. */
public final class e_2 {
  public static Throwable a(Object result) {
    return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
  }
}
