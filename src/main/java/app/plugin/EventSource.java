package app.plugin;

import io.flutter.plugin.common.EventChannel;

/** Keeps the event sink of the Flutter event stream while a listener is attached. */
public final class EventSource {
  public EventChannel.EventSink eventSink;
}
