package app.media;

/** Controls the plugin's audio output. */
public final class AudioController {}
