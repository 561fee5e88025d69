/*
 * Static helpers that map RTSP method names to the numbers 1 to 12 and back, and turn Public,
 * WWW-Authenticate and Session headers and a URI's user info into values. parseMethods relies on
 * parseMethod, which scans methodName, so the order of the name table fixes each method's number.
 */
package app.rtsp;

import android.net.Uri;
import app.auth.UserInfo;
import app.collect.ArrayFixedList;
import app.collect.ListBuilder;
import app.error.ParseError;
import app.net.ParsedSession;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Patterns and parsers for RTSP messages and headers; bad input throws ParseError. */
public final class RtspMessageUtil {
  /**
   * Group 1 is the status code, and a space must follow it, so a bare "RTSP/1.0 200" never
   * matches.
   */
  public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d{3}) .*");
  public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (\\S+) RTSP/1\\.0");
  public static final String LINE_SEPARATOR = "\r\n";

  /** Methods are numbered from 1 in alphabetical order. */
  private static final String[] METHOD_NAMES = {"ANNOUNCE", "DESCRIBE", "GET_PARAMETER",
      "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER",
      "TEARDOWN"};

  private static final Pattern AUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
  private static final Pattern SESSION_HEADER =
      Pattern.compile("([\\w$\\-.+]+)(?:;\\s*timeout=(\\d+))?");

  /**
   * Only 1 to 12 are valid: 4 gives "OPTIONS" and 10 gives "SETUP", while 0 or 13 throws
   * ArrayIndexOutOfBoundsException.
   */
  public static String methodName(int method) {
    return METHOD_NAMES[method - 1];
  }

  public static int parseMethod(String name) {
    for (int i = 1; i <= 12; i++) {
      if (methodName(i).equals(name)) {
        return i;
      }
    }
    throw ParseError.create("Unknown RTSP method: " + name, null);
  }

  /**
   * A null or blank header gives an empty list, and "OPTIONS, SETUP" gives 4 then 10. A single
   * unknown or empty name, as in "OPTIONS,,SETUP", makes the whole header throw.
   */
  public static ArrayFixedList parseMethods(String header) {
    ListBuilder methods = new ListBuilder(12);
    if (header != null && !header.isBlank()) {
      for (String name : header.split(",")) {
        methods.add(parseMethod(name.trim()));
      }
    }
    return methods.build();
  }

  public static RtspClient.Authentication parseAuthentication(String header) {
    RtspClient.Authentication auth = new RtspClient.Authentication();
    String scheme = header.split(" ", 2)[0];
    // The scheme compare ignores case. The parameter scan below runs over the whole header, so
    // Digest realm="r", nonce="n" stores both realm and nonce.
    auth.scheme = scheme.equalsIgnoreCase("Basic") ? 1 : scheme.equalsIgnoreCase("Digest") ? 2 : 0;
    if (auth.scheme == 0) {
      throw ParseError.create("Unsupported authentication: " + header, null);
    }
    Matcher param = AUTH_PARAM.matcher(header);
    while (param.find()) {
      auth.params.put(param.group(1), param.group(2));
    }
    return auth;
  }

  public static UserInfo parseUserInfo(Uri uri) {
    String info = uri.getUserInfo();
    if (info == null) {
      return null;
    }
    // The split happens once, so "u:p:q" gives password "p:q", "u:" gives an empty password, and
    // "u" alone throws.
    String[] parts = info.split(":", 2);
    if (parts.length < 2) {
      throw ParseError.create("No password in user info.", null);
    }
    return new UserInfo(parts[0], parts[1]);
  }

  /** "id;timeout=N" with N in seconds, 60 when absent. */
  public static ParsedSession parseSessionHeader(String header) {
    Matcher m = SESSION_HEADER.matcher(header);
    if (!m.matches()) {
      throw ParseError.create("Invalid Session header: " + header, null);
    }
    // Seconds become milliseconds, so timeout=60 gives 60000. A digit run too long for a long
    // throws NumberFormatException rather than ParseError.
    return new ParsedSession(
        m.group(1), m.group(2) == null ? 60_000 : Long.parseLong(m.group(2)) * 1000);
  }
}
