// Stand-in for a minified Kotlin runtime class (iterable helpers), written on the JDK.
package r4;

/** Iterable helpers. */
public final class h_2 {
  public static boolean M(Iterable items, Object item) {
    for (Object each : items) {
      if (java.util.Objects.equals(each, item)) {
        return true;
      }
    }
    return false;
  }

  public static String P(
      Iterable items, String separator, String prefix, String postfix, String truncated, int mask) {
    StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
    String gap = "";
    for (Object item : items) {
      builder.append(gap).append(item);
      gap = separator;
    }
    return builder.append(postfix == null ? "" : postfix).toString();
  }
}
