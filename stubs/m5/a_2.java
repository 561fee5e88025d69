// Stand-in for a minified Kotlin runtime class (charsets), written on the JDK.
package m5;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charsets. */
public final class a_2 {
  public static final Charset a = StandardCharsets.UTF_8;
}
