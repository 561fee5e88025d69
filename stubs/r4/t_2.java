// Stand-in for a minified Kotlin runtime class (map builders), written on the JDK.
package r4;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Insertion-ordered map builders. */
public final class t_2 {
  public static Map e0(q4.c_2[] pairs) {
    return f0(Arrays.asList(pairs));
  }

  public static Map f0(List pairs) {
    Map map = new LinkedHashMap(d0(pairs.size()));
    for (Object item : pairs) {
      q4.c_2 pair = (q4.c_2) item;
      map.put(pair.first, pair.second);
    }
    return map;
  }

  public static int d0(int size) {
    return size < 3 ? size + 1 : (int) (size / 0.75f + 1.0f);
  }
}
