package app.core;

import java.util.ArrayList;
import java.util.List;

/** A value whose changes are delivered to its observers through a handler. */
public final class ValueHolder {
  public Object value;
  public app.util.HandlerWrapper handlerWrapper;
  /** The registered observers, each an app.util.ValueConsumer. */
  public final List observers = new ArrayList();
}
