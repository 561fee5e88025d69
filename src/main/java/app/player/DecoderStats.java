package app.player;

/** Counters of a decoder. */
public final class DecoderStats {}
