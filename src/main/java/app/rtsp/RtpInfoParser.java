package app.rtsp;

import android.net.Uri;
import app.collect.ArrayFixedList;
import app.collect.ListBuilder;
import app.error.ParseError;

/** Parses an RTP-Info header into one entry per track. */
public final class RtpInfoParser {
  /** A track's URL, first sequence number and RTP time; -1 when absent. */
  public static final class Entry {
    public Uri url;
    public int seq = -1;
    public long rtptime = -1;
  }

  /** An absolute URL as it is, a relative one appended to the session URI's path. */
  public static Uri resolve(Uri sessionUri, String url) {
    return url.contains("://")
        ? Uri.parse(url) : sessionUri.buildUpon().appendEncodedPath(url).build();
  }

  public static ArrayFixedList parse(Uri sessionUri, String header) {
    ListBuilder entries = new ListBuilder(2);
    try {
      for (String track : header.split(",")) {
        Entry entry = new Entry();
        for (String param : track.trim().split(";")) {
          String[] pair = param.split("=", 2);
          String value = pair.length == 2 ? pair[1].trim() : "";
          switch (pair[0].trim()) {
            case "url" -> entry.url = resolve(sessionUri, value);
            case "seq" -> entry.seq = Integer.parseInt(value);
            case "rtptime" -> entry.rtptime = Long.parseLong(value);
            default -> { }
          }
        }
        if (entry.url == null) {
          throw ParseError.create("RTP-Info without url: " + header, null);
        }
        entries.add(entry);
      }
    } catch (NumberFormatException e) {
      throw ParseError.create("Invalid RTP-Info: " + header, e);
    }
    return entries.build();
  }
}
