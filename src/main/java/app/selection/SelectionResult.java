package app.selection;

/** The result of a track selection for a period. */
public final class SelectionResult {}
