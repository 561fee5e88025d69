// Stand-in for the Flutter embedding's method channel between the Dart UI and the Android host.
package io.flutter.plugin.common;

/** A named channel whose handler answers method calls from the Dart side. */
public final class MethodChannel {
  public final BinaryMessenger messenger;
  public final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.methodHandlers.put(name, handler);
  }

  /** Answers one method call. */
  public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
  }

  /** Handles the method calls of a channel. */
  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }
}
