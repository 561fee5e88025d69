/*
 * Parses a whole Range value of the form npt=start-[end]; only the start is kept.
 */
package app.rtsp;

import app.error.ParseError;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The start of an npt Range header, in microseconds. */
public final class RangeHeader {
  public static final RangeHeader DEFAULT = new RangeHeader(0);
  private static final Pattern NPT_START =
      Pattern.compile("npt=(now|\\d+(?:\\.\\d+)?)-[\\d.]*");
  public final long start;

  public RangeHeader(long start) {
    this.start = start;
  }

  public static RangeHeader parse(String text) {
    Matcher m = NPT_START.matcher(text);
    if (!m.matches()) {
      throw ParseError.create("Invalid Range header: " + text, null);
    }
    // now maps to 0; seconds scale to rounded microseconds, so npt=12.5-20 gives 12500000; text
    // that does not match in full, such as one with a leading space, throws ParseError.
    return new RangeHeader(
        m.group(1).equals("now") ? 0 : Math.round(Double.parseDouble(m.group(1)) * 1_000_000));
  }
}
