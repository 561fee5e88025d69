// Stand-in for a minified Kotlin runtime class (rounding and stream copy), written on the JDK.
package a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Rounding and stream copying helpers. */
public final class a_2 {
  public static int E(double value) {
    return (int) Math.round(value);
  }

  public static long c(InputStream input, OutputStream output) throws IOException {
    return input.transferTo(output);
  }
}
