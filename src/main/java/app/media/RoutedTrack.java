package app.media;

/** The audio track a routing observer watches. */
public final class RoutedTrack {}
