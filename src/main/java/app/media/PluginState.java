/*
 * Holds the plugin's Context and fixed AudioCapabilities.DEFAULT settings, plus mutable references
 * to callbacks, the audio controller, session and route state, and a started flag.
 */
package app.media;

import android.content.Context;

/** Mutable state container of the plugin. */
public final class PluginState {
  public final Context context;
  public final AudioCapabilities settings;
  public PluginCallbacks callbacks;
  public boolean started;
  public AudioController audioController;
  public StateHolder sessionState;
  public RouteState routeState;

  public PluginState(Context context) {
    this.context = context;
    this.settings = AudioCapabilities.DEFAULT;
  }

}
