/*
 * Delivers a boolean flag in one of two ways, chosen by kind. Kind 0 goes through a
 * PlayerEventBridge and updates its player's flagEnabled, notifying the player's listeners. Any
 * other kind sends the flag to an EventSource's Flutter event sink.
 */
package app.media;

import io.flutter.plugin.common.EventChannel;

/** Runnable that delivers a boolean flag to a player or to an event sink. */
public final class FlagNotifier implements Runnable {
  public final boolean flag;
  public final Object owner;
  public final int kind;

  public FlagNotifier(Object owner, boolean newState, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.flag = newState;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0 -> {
        PlayerEventBridge caller = (PlayerEventBridge) owner;
        app.player.ComponentListener component = caller.listener;
        app.player.PlayerImpl player = component.player;
        // Listeners get event 23 with FlagEvent(2, flag) only when the value changes, so repeated
        // equal flags do nothing.
        if (player.flagEnabled != flag) {
          player.flagEnabled = flag;

          app.player.FlagEvent event = new app.player.FlagEvent(2, flag);
          player.listeners.sendEvent(23, event);
        }
        return;
      }

    }
    app.plugin.EventSource source = (app.plugin.EventSource) owner;
    EventChannel.EventSink eventSink = source.eventSink;
    if (eventSink != null) {
      eventSink.success(flag);

    }
  }
}
