package app.render;

import android.util.Pair;

import app.media.StateHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Holds the current selection: a state paired with one of the default choices. */
public final class SelectionHolder {
  public final AtomicReference current = new AtomicReference();
  public List defaults;

  /** Pairs the state with the default choice at the index. */
  public Pair select(StateHolder state, List defaults, int index) {
    return Pair.create(state, defaults.get(index));
  }
}
