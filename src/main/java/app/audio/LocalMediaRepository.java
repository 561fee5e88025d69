package app.audio;

import android.media.AudioManager;

/** Media on the device; plays through the shared AudioManager. */
public final class LocalMediaRepository {
  public static AudioManager audioManager;
}
