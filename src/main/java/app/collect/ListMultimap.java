/*
 * Turns each key's collection into a FixedList snapshot once, at construction; get never returns
 * null, giving the shared empty list for an absent key.
 */
package app.collect;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Unmodifiable map from each key to its list of values. */
public final class ListMultimap {
  public final ArrayMap map;

  public ListMultimap(Map lists) {
    LinkedHashMap copy = new LinkedHashMap(lists);
    copy.replaceAll((key, values) -> FixedList.copyOf((Collection) values));
    map = new ArrayMap(copy);
  }

  public FixedList get(Object key) {
    FixedList values = (FixedList) map.get(key);
    return values == null ? ArrayFixedList.EMPTY : values;
  }
}
