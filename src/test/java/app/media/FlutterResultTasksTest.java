/*
 * Checks that dispatcher kinds 4 to 8 given a Flutter result, and kind 15 given a ResultHolder,
 * each call success with the value, in the order the runs happen.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import app.plugin.ResultHolder;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterResultTasksTest {
  @Test
  public void answersReachTheResult() {
    List got = new ArrayList();
    // Only success records anything, so a run that ends in an error or not-implemented shows up as
    // a missing entry.
    MethodChannel.Result result = new MethodChannel.Result() {
      public void success(Object value) { got.add(value); }
      public void error(String code, String message, Object details) {}
      public void notImplemented() {}
    };
    Map map = Map.of("k", 1);
    List list = List.of(2);
    Object[][] runs = {{4, map}, {5, 3}, {6, "s"}, {7, Uri.parse("file:///a")}, {7, null}, {8, list}};
    for (Object[] run : runs) {
      new TaskDispatcher(result, (int) run[0], run[1]).run();
    }
    ResultHolder holder = new ResultHolder();
    holder.result = result;
    new TaskDispatcher(holder, 15, "p").run();
    assertEquals(Arrays.asList(map, 3, "s", "file:///a", null, list, "p"), got);
  }
}
