package app.net;

/** A Session header: the session id and its timeout. */
public final class ParsedSession {
  public final String id;
  public final long timeoutMs;

  public ParsedSession(String id, long timeoutMs) {
    this.id = id;
    this.timeoutMs = timeoutMs;
  }
}
