package app.error;

/** Unchecked error for input that cannot be parsed. */
public final class ParseError extends RuntimeException {
  private ParseError(String message, Throwable cause) {
    super(message, cause);
  }

  public static ParseError create(String message, Throwable cause) {
    return new ParseError(message, cause);
  }
}
