package app.media;

import java.util.ArrayList;
import java.util.List;

/** An owner link, and the RTSP header builder: a list of header names and values in turn. */
public final class GenericHolder extends ArrayList {
  public Object parent;

  public GenericHolder(int capacity) {
    super(capacity);
  }

  public GenericHolder(int cseq, String clientName, String sessionId) {
    this(6);
    add("CSeq");
    add(String.valueOf(cseq));
    add("User-Agent");
    add(clientName);
    if (sessionId != null) {
      add("Session");
      add(sessionId);
    }
  }

  public GenericHolder addLines(List lines) {
    for (Object line : lines) {
      String text = (String) line;
      int colon = text.indexOf(':');
      add(text.substring(0, colon).trim());
      add(text.substring(colon + 1).trim());
    }
    return this;
  }
}
