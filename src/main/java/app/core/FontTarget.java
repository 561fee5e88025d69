package app.core;

import android.graphics.Typeface;
import android.widget.TextView;

/** Applies a typeface to its text view. */
public final class FontTarget {
  public TextView view;

  public void applyTypeface(Typeface typeface) {
    view.setTypeface(typeface);
  }
}
