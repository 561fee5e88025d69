package app.media;

/** Callbacks of the plugin. */
public final class PluginCallbacks {}
