package app.media;

/** Audio route state of the plugin. */
public final class RouteState {
  public CapabilitiesReceiver capabilitiesReceiver;
}
