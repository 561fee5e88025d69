package policy;

/** The retry policy an app.dispatch.Defaults falls back to. */
public final class RetryPolicy {
  public final int value;

  public RetryPolicy(int value) {
    this.value = value;
  }
}
