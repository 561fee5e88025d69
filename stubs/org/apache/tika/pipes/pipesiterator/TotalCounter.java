// Stand-in for Apache Tika's TotalCounter interface, reduced to the one method used.
package org.apache.tika.pipes.pipesiterator;

/** Counts the total number of items to process. */
public interface TotalCounter {
  void startTotalCount();
}
