// Stand-in for the Flutter engine that runs the Dart UI; here it only holds the messenger.
package io.flutter.embedding.engine;

import io.flutter.plugin.common.BinaryMessenger;

/** Holds the messenger between the Dart side and the host. */
public final class FlutterEngine {
  public final BinaryMessenger messenger = new BinaryMessenger();

  public BinaryMessenger getDartExecutor() {
    return messenger;
  }
}
