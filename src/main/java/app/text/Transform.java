package app.text;

/** Turns a value into a new one. */
public interface Transform {
  Object apply(Object value);
}
