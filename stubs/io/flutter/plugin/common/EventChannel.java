// Stand-in for the Flutter embedding's event channel, a stream of events to the Dart UI.
package io.flutter.plugin.common;

/** A named channel that streams events to the Dart side while it listens. */
public final class EventChannel {
  public final BinaryMessenger messenger;
  public final String name;

  public EventChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setStreamHandler(StreamHandler handler) {
    messenger.streamHandlers.put(name, handler);
  }

  /** Receives the events of a stream. */
  public interface EventSink {
    void success(Object event);
  }

  /** Starts and stops a stream when the Dart side listens or cancels. */
  public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
  }
}
