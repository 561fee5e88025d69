package app.stream;

import app.media.GenericHolder;

/** Loads a stream's variants; its owner's parent is the StreamSource. */
public final class StreamLoader {
  public GenericHolder owner;
}
