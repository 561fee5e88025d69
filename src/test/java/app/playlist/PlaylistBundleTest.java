/*
 * Checks that a kind 11 refresh through a StreamLoader reads the playlist file at once the first
 * time. A second refresh must wait the playlist's target duration before reading again.
 */
package app.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import app.media.GenericHolder;
import app.media.TaskDispatcher;
import app.stream.StreamLoader;
import app.stream.StreamSource;
import app.stream.StreamVariant;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaylistBundleTest {
  @Test
  public void refreshLoadsNowThenWaitsForTheTargetDuration() throws Exception {
    Path file = Files.createTempFile("list", ".m3u8");
    // A target duration of 4 gives the 4 s wait checked below.
    Files.writeString(file, "#EXT-X-TARGETDURATION:4\na\n");
    PlaylistBundle bundle = new PlaylistBundle();
    bundle.url = Uri.fromFile(file.toFile());
    StreamSource source = new StreamSource();
    source.tracker.bundles.put(bundle.url, bundle);
    StreamLoader loader = new StreamLoader();
    loader.owner = new GenericHolder(0);
    loader.owner.parent = source;
    StreamVariant variant = new StreamVariant();
    variant.url = bundle.url;
    new TaskDispatcher(loader, 11, variant).run();
    assertEquals(List.of("#EXT-X-TARGETDURATION:4", "a"), bundle.lines);
    Files.writeString(file, "b\n");
    // This refresh only sets loadPending, and the old two lines stay until the delay passes.
    new TaskDispatcher(loader, 11, variant).run();
    assertTrue(bundle.loadPending);
    assertEquals(2, bundle.lines.size());
    // Advancing the main looper by 4 s runs the delayed reload, which picks up the rewritten file.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    assertFalse(bundle.loadPending);
    assertEquals(List.of("b"), bundle.lines);
  }
}
