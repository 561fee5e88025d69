/*
 * Reads SDP line by line into insertion-ordered maps from line type to values. Each "m=" line
 * closes the current map into the result and starts a new one, and the "m=" line's own value goes
 * into that new section.
 */
package app.rtsp;

import app.collect.ArrayFixedList;
import app.collect.ListBuilder;
import app.collect.ListMultimap;
import app.error.ParseError;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Parses SDP. */
public final class SessionDescriptionParser {
  /** The session section, then one per "m=" line; "a=name:value" lines are keyed by name. */
  public static ArrayFixedList parse(String sdp) {
    ListBuilder sections = new ListBuilder(3);
    LinkedHashMap section = new LinkedHashMap();
    for (String line : sdp.split("\r?\n")) {
      if (line.isEmpty()) {
        continue;
      }
      // Each non-empty line needs a type letter followed by "=", so "v:0" or "v" throws.
      if (line.length() < 2 || line.charAt(1) != '=') {
        throw ParseError.create("Malformed SDP line: " + line, null);
      }
      String type = line.substring(0, 1);
      String value = line.substring(2);
      if (type.equals("m")) {
        sections.add(new ListMultimap(section));
        section = new LinkedHashMap();
      } else if (type.equals("a")) {
        String[] attribute = value.split(":", 2);
        type = attribute[0];
        value = attribute.length == 2 ? attribute[1] : "";
      }
      ((List) section.computeIfAbsent(type, k -> new ArrayList())).add(value);
    }
    // With no "m=" line, the result holds just the session section.
    sections.add(new ListMultimap(section));
    return sections.build();
  }
}
