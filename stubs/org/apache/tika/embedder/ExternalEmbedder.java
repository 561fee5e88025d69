// Stand-in for Apache Tika's external embedder: only its stream-copy lambda, written on the JDK.
package org.apache.tika.embedder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/** Copies a stream into an output. */
public final class ExternalEmbedder {
  public static void a(InputStream input, OutputStream output) {
    try {
      input.transferTo(output);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
