package app.source;

import app.selection.SelectionResult;

/** A media period and its current track selection. */
public final class PeriodHolder {
  public SelectionResult selection;

  public void onSelection(SelectionResult result) {
    selection = result;
  }
}
