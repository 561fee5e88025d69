// Stand-in for a minified Kotlin runtime class (string helpers), written on the JDK.
package m5;

import java.util.ArrayList;
import java.util.List;

/** String helpers. */
public final class d_2 {
  public static boolean G(CharSequence text, char c) {
    return text.length() > 0 && text.charAt(text.length() - 1) == c;
  }

  public static int J(CharSequence text, char c, int start, int mask) {
    return text.toString().indexOf(c, start);
  }

  public static int L(CharSequence text, char c) {
    return text.toString().lastIndexOf(c);
  }

  public static String O(String text, String suffix) {
    return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
  }

  public static List Q(CharSequence text, char[] delimiters) {
    List parts = new ArrayList();
    String separators = new String(delimiters);
    int start = 0;
    for (int i = 0; i < text.length(); i++) {
      if (separators.indexOf(text.charAt(i)) >= 0) {
        parts.add(text.subSequence(start, i).toString());
        start = i + 1;
      }
    }
    parts.add(text.subSequence(start, text.length()).toString());
    return parts;
  }

  public static String T(String text, char c, String missing) {
    int index = text.lastIndexOf(c);
    return index == -1 ? missing : text.substring(index + 1);
  }

  public static String U(int n, String text) {
    return text.substring(0, Math.min(n, text.length()));
  }
}
