/*
 * Joins texts with the stored delimiter: ["a", "b"] with ", " gives "a, b", and an empty list
 * gives "".
 */
package app.text;

import java.util.List;

/** Joins texts with a delimiter. */
public final class DelimitedJoiner {
  public final String delimiter;

  public DelimitedJoiner(String delimiter) {
    this.delimiter = delimiter;
  }

  public String join(List parts) {
    return String.join(delimiter, parts);
  }
}
