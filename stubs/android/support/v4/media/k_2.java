// Stand-in for a minified string concatenation helper, written on the JDK.
package android.support.v4.media;

/** String concatenation. */
public final class k_2 {
  public static String j(String a, String b, String c, String d) {
    return a + b + c + d;
  }

  public static String k(StringBuilder builder, String a, String b) {
    return builder.append(a).append(b).toString();
  }
}
