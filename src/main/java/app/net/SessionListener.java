package app.net;

/** Receives the errors of an RTSP session. */
public interface SessionListener {
  void onSessionError(String message, Throwable cause);
}
