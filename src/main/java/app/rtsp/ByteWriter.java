package app.rtsp;

import app.media.TaskDispatcher;
import app.text.DelimitedJoiner;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Writes the client's messages to the server, one at a time on its own thread. */
public final class ByteWriter {
  public final OutputStream output;
  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  public ByteWriter(OutputStream output) {
    this.output = output;
  }

  public void send(List lines) {
    byte[] bytes = new DelimitedJoiner(RtspMessageUtil.LINE_SEPARATOR).join(lines)
        .getBytes(StandardCharsets.UTF_8);
    executor.execute(new TaskDispatcher(this, bytes, lines));
  }
}
