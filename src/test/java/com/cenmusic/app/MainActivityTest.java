/*
 * Tests MainActivity's skin-import method channel and its event channel through the stub
 * messenger, which plays the Dart side. importSkin sends the call and pumps the main looper until
 * an Answer has been recorded; ImportSkinLauncher reuses it for manual runs.
 */
package com.cenmusic.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.media.FlagNotifier;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
  /** What the Dart side receives: "success", the value; or "error", the message. */
  public static final class Answer implements MethodChannel.Result {
    /**
     * A flat list: a tag followed by its value for success or error, or a single tag for
     * notImplemented; an empty list means no answer has arrived yet.
     */
    public final List received = new ArrayList();

    @Override
    public void success(Object result) {
      received.add("success");
      received.add(result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
      received.add("error");
      received.add(errorMessage);
    }

    @Override
    public void notImplemented() {
      received.add("notImplemented");
    }

    @Override
    public String toString() {
      return received.toString();
    }
  }

  /** Sends the import call as the Dart side does and waits for the answer on the main thread. */
  public static Answer importSkin(MainActivity activity, String path, String directory)
      throws InterruptedException {
    Answer answer = new Answer();
    activity.getFlutterEngine().getDartExecutor().invokeMethod(MainActivity.SKIN_CHANNEL,
        new MethodCall("importSkin", Map.of("path", path, "directory", directory)), answer);
    // Waits at most 3000 rounds of 10 ms, idling the main looper each round so an answer posted
    // back to the main thread gets delivered; after that the answer may still be empty.
    for (int i = 0; i < 3000 && answer.received.isEmpty(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return answer;
  }

  @Test
  public void importsSkinPackageAndAnswersErrors() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    File folder = new File(activity.getFilesDir(), "skins/ocean");
    folder.mkdirs();

    // The skin.dir system property must name a folder that holds skin.apk; the answer's map
    // carries the name, a colors map whose themeColor is the long 0xFF336699, and icon file names
    // relative to the target folder.
    Answer answer = importSkin(activity, System.getProperty("skin.dir") + "/skin.apk", folder.getPath());
    assertEquals("success", answer.received.get(0));
    Map skin = (Map) answer.received.get(1);
    assertEquals("Ocean", skin.get("name"));
    assertEquals(0xFF336699L, ((Map) skin.get("colors")).get("themeColor"));
    assertTrue(new File(folder, (String) ((Map) skin.get("icons")).get("nav_discover")).isFile());

    // A file that does not exist comes back as an error answer with a string message rather than
    // an exception thrown to the caller.
    answer = importSkin(activity, new File(folder, "missing.apk").getPath(), folder.getPath());
    assertEquals("error", answer.received.get(0));
    assertTrue(answer.received.get(1) instanceof String);

    // A method name the handler does not serve is answered with notImplemented.
    Answer other = new Answer();
    activity.getFlutterEngine().getDartExecutor()
        .invokeMethod(MainActivity.SKIN_CHANNEL, new MethodCall("other", null), other);
    assertEquals(List.of("notImplemented"), other.received);
  }

  @Test
  public void eventChannelDeliversFlags() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    List events = new ArrayList();
    // This event is sent before anyone listens and is not expected to arrive; only the one sent
    // after listen reaches events, which gives [true].
    new FlagNotifier(activity.eventSource, true, 1).run();
    activity.getFlutterEngine().getDartExecutor()
        .listen(MainActivity.EVENT_CHANNEL, null, events::add);
    new FlagNotifier(activity.eventSource, true, 1).run();
    assertEquals(List.of(true), events);
  }
}
