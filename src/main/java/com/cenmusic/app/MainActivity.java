/*
 * Sets up two Flutter channels when the engine is configured. "importSkin" calls import a skin
 * package on a background thread and are answered on the main thread, and any other method name is
 * answered as not implemented. The event channel's sink is kept in eventSource only while Dart
 * listens.
 */
package com.cenmusic.app;

import android.os.Handler;
import android.os.Looper;

import app.media.PluginState;
import app.media.TaskDispatcher;
import app.platform.SkinImporter;
import app.plugin.EventSource;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

/** The activity Android starts: it hosts the Flutter UI and answers its platform calls. */
public class MainActivity extends FlutterActivity {
  public static final String SKIN_CHANNEL = "com.cenmusic.app/skin";
  public static final String EVENT_CHANNEL = "com.cenmusic.app/events";

  public PluginState pluginState;
  public final EventSource eventSource = new EventSource();

  @Override
  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    pluginState = new PluginState(this);
    // Flutter results must be answered on the platform thread, so both outcomes of the import are
    // posted through this main-looper handler.
    Handler mainHandler = new Handler(Looper.getMainLooper());
    new MethodChannel(flutterEngine.getDartExecutor(), SKIN_CHANNEL)
        .setMethodCallHandler(
            (call, result) -> {
              if (!call.method.equals("importSkin")) {
                result.notImplemented();
                return;
              }
              String path = call.argument("path");
              String directory = call.argument("directory");
              // The import reads and writes files, so it runs off the main thread; the answer is
              // posted back to it.
              new Thread(
                      () -> {
                        try {
                          // loadSkin runs on the worker thread. The kind 4 dispatcher then hands
                          // its map to result.success on the main thread.
                          mainHandler.post(
                              new TaskDispatcher(
                                  result, 4, new SkinImporter(this).loadSkin(path, directory)));
                        } catch (Exception e) {
                          // Any exception, such as the IllegalArgumentException that loadSkin
                          // throws for a bad package or destination, reaches Dart as error code
                          // "importSkin" with the exception's message.
                          mainHandler.post(() -> result.error("importSkin", e.getMessage(), null));
                        }
                      },
                      "SkinImport")
                  .start();
            });
    new EventChannel(flutterEngine.getDartExecutor(), EVENT_CHANNEL)
        .setStreamHandler(
            new EventChannel.StreamHandler() {
              @Override
              public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSource.eventSink = events;
              }

              @Override
              public void onCancel(Object arguments) {
                // eventSink is null before the first listen and after a cancel.
                eventSource.eventSink = null;
              }
            });
  }
}
