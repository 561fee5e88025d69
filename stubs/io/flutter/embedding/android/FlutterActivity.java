// Stand-in for the Flutter embedding's host activity: it creates the engine and lets the subclass
// configure its channels; no Dart code runs.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/** An activity that hosts the Flutter engine. */
public class FlutterActivity extends Activity {
  public final FlutterEngine flutterEngine = new FlutterEngine();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    configureFlutterEngine(flutterEngine);
  }

  public void configureFlutterEngine(FlutterEngine flutterEngine) {}

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }
}
