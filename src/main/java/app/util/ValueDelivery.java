/*
 * When run, hands the stored value to each observer of the holder, casting each observer to
 * ValueConsumer. The observers are read at run time, not when the task is built.
 */
package app.util;

import app.core.ValueHolder;

/** Hands a value to the observers of its holder. */
public final class ValueDelivery implements Runnable {
  public final ValueHolder holder;
  public final Object value;
  public final int kind;

  public ValueDelivery(ValueHolder holder, Object value, int kind) {
    this.holder = holder;
    this.value = value;
    this.kind = kind;
  }

  @Override
  public void run() {
    for (Object observer : holder.observers) {
      ((ValueConsumer) observer).accept(value);
    }
  }
}
