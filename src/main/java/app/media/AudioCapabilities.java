package app.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioProfile;

import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/** What an audio output device can play: its encodings and channel counts. */
public final class AudioCapabilities {
  public static final AudioCapabilities DEFAULT =
      new AudioCapabilities(Set.of(AudioFormat.ENCODING_PCM_16BIT), Set.of(2));
  public final Set encodings;
  public final Set channelCounts;

  private AudioCapabilities(Set encodings, Set channelCounts) {
    this.encodings = encodings;
    this.channelCounts = channelCounts;
  }

  /** Reads the device's audio profiles, which hold its encodings and channel masks. */
  public static AudioCapabilities fromDevice(
      Context context, AudioAttributes attributes, AudioDeviceInfo device) {
    Set encodings = new TreeSet();
    Set channelCounts = new TreeSet();
    for (AudioProfile profile : device.getAudioProfiles()) {
      encodings.add(profile.getFormat());
      // A channel mask or index mask has one bit per channel.
      for (int mask : profile.getChannelMasks()) {
        channelCounts.add(Integer.bitCount(mask));
      }
      for (int mask : profile.getChannelIndexMasks()) {
        channelCounts.add(Integer.bitCount(mask));
      }
    }
    return new AudioCapabilities(encodings, channelCounts);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof AudioCapabilities other && encodings.equals(other.encodings)
        && channelCounts.equals(other.channelCounts);
  }

  @Override
  public int hashCode() {
    return Objects.hash(encodings, channelCounts);
  }
}
