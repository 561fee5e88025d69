// Stand-in for the Flutter embedding's messenger between the Dart UI and the Android host. It
// plays the Dart side: a call is sent to the handler registered for its channel, and the answer
// comes back through the given result.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/** Routes channel messages from the Dart side to the handlers the host registered. */
public final class BinaryMessenger {
  public final Map methodHandlers = new HashMap();
  public final Map streamHandlers = new HashMap();

  /** Sends a method call on the channel, as the Dart side does; the handler answers the result. */
  public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
    MethodChannel.MethodCallHandler handler =
        (MethodChannel.MethodCallHandler) methodHandlers.get(channel);
    if (handler == null) {
      result.notImplemented();
    } else {
      handler.onMethodCall(call, result);
    }
  }

  /** Starts listening to the event channel, as the Dart side does; events reach the sink. */
  public void listen(String channel, Object arguments, EventChannel.EventSink sink) {
    ((EventChannel.StreamHandler) streamHandlers.get(channel)).onListen(arguments, sink);
  }
}
