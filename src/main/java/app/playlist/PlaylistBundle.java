package app.playlist;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.media.TaskDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** One media playlist of a stream: loads it from its URL and keeps its lines. */
public final class PlaylistBundle {
  public Uri url;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public boolean loadPending;
  /** A playlist may not be loaded again before its target duration has passed. */
  public long earliestNextLoadTimeMs;
  public List lines;

  /** Loads now, or, when it may wait and it is too early, once the playlist may be loaded. */
  public void refresh(boolean mayWait) {
    long wait = earliestNextLoadTimeMs - SystemClock.elapsedRealtime();
    if (!mayWait || wait <= 0) {
      load(url);
    } else if (!loadPending) {
      loadPending = true;
      handler.postDelayed(new TaskDispatcher(this, 12, url), wait);
    }
  }

  public void load(Uri uri) {
    String text;
    try (InputStream in = new URL(uri.toString()).openStream()) {
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    lines = text.lines().toList();
    for (Object line : lines) {
      if (((String) line).startsWith("#EXT-X-TARGETDURATION:")) {
        earliestNextLoadTimeMs = SystemClock.elapsedRealtime()
            + 1000 * Long.parseLong(((String) line).substring(22).trim());
      }
    }
  }
}
