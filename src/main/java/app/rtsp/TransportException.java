package app.rtsp;

/** A SETUP refused because its transport is not supported. */
public final class TransportException extends androidx.datastore.preferences.protobuf.k_2 {
  public TransportException(String message) {
    super(message);
  }
}
