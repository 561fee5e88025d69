package app.media;

/** Pairs a {@link SessionHandle} with a {@link StateHandle}. */
public final class SessionPair {
  public final SessionHandle sessionHandle;
  public final StateHandle stateHandle;

  /**
   * Both references are final and set only here; null is not rejected.
   */
  public SessionPair(SessionHandle sessionHandle, StateHandle stateHandle) {
    this.sessionHandle = sessionHandle;
    this.stateHandle = stateHandle;
  }
}
