package app.analytics;

/** An analytics event of the given kind. */
public final class RetryPolicy {
  public final int kind;

  public RetryPolicy(int kind) {
    this.kind = kind;
  }
}
