/*
 * Read-only map over an insertion-ordered snapshot of its source map, so later changes to the
 * source do not reach it.
 */
package app.collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Unmodifiable map that keeps its keys in insertion order. */
public final class ArrayMap extends AbstractMap {
  public final Map entries;

  public ArrayMap(Map entries) {
    this.entries = Collections.unmodifiableMap(new LinkedHashMap(entries));
  }

  /**
   * Reads n pairs laid out as key, value, key, value; for n = 1 and {"Range", r} the map holds one
   * entry, and a repeated key keeps its first position but takes its last value.
   */
  public static ArrayMap create(int n, Object[] keysAndValues, Object unused) {
    LinkedHashMap map = new LinkedHashMap();
    for (int i = 0; i < n; i++) {
      map.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
    }
    return new ArrayMap(map);
  }

  @Override
  public Set entrySet() {
    return entries.entrySet();
  }
}
