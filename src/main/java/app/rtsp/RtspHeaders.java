/*
 * Groups the alternating name and value entries of a GenericHolder into a multimap keyed by
 * canonical name, so names match without regard to case and a repeated header keeps every value in
 * arrival order.
 */
package app.rtsp;

import app.collect.FixedList;
import app.collect.ListMultimap;
import app.media.GenericHolder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/** RTSP headers; names match without regard to case. */
public final class RtspHeaders {
  /** Known names in their usual spelling, so that they are written that way. */
  private static final String[] KNOWN_NAMES = {"Accept", "Authorization", "CSeq", "Location",
      "Public", "Range", "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate"};
  public final ListMultimap values;

  public RtspHeaders(GenericHolder holder) {
    LinkedHashMap lists = new LinkedHashMap();
    for (int i = 0; i < holder.size(); i += 2) {
      ((List) lists.computeIfAbsent(canonicalName((String) holder.get(i)), k -> new ArrayList()))
          .add(holder.get(i + 1));
    }
    values = new ListMultimap(lists);
  }

  /**
   * Returns the last value given for the name, or null when the header is absent.
   */
  public String get(String name) {
    FixedList list = values.get(canonicalName(name));
    return list.isEmpty() ? null : (String) list.get(list.size() - 1);
  }

  /**
   * Known names, matched ignoring case, come back in their listed spelling, so cseq becomes CSeq;
   * any other name is lower-cased, so X-Foo becomes x-foo.
   */
  public static String canonicalName(String name) {
    for (String known : KNOWN_NAMES) {
      if (known.equalsIgnoreCase(name)) {
        return known;
      }
    }
    return name.toLowerCase(Locale.US);
  }
}
