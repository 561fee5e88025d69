package app.media;

/** Handle of a media session. */
public final class SessionHandle {}
