package app.media;

/** Handle of a session's state. */
public final class StateHandle {}
