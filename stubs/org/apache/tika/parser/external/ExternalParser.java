// Stand-in for Apache Tika's external parser: only its lambda feeding a process, written on the JDK.
package org.apache.tika.parser.external;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/** Feeds a stream to a process's standard input. */
public final class ExternalParser {
  public static void b(Process process, InputStream input) {
    try (OutputStream stdin = process.getOutputStream()) {
      input.transferTo(stdin);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
