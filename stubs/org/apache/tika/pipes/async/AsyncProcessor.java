// Stand-in for Apache Tika's async processor: only its lambda starting the total count.
package org.apache.tika.pipes.async;

import org.apache.tika.pipes.pipesiterator.TotalCounter;

/** Starts a counter's total count. */
public class AsyncProcessor {
  public static void a(AsyncProcessor processor, TotalCounter counter) {
    counter.startTotalCount();
  }
}
