package app.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;

/** Keeps the audio capabilities of the device audio is routed to. */
public final class CapabilitiesReceiver {
  public Context context;
  public AudioAttributes attributes;
  public AudioDeviceInfo routedDevice;
  public AudioCapabilities capabilities = AudioCapabilities.DEFAULT;

  public void onCapabilitiesChanged(AudioCapabilities capabilities) {
    if (!capabilities.equals(this.capabilities)) {
      this.capabilities = capabilities;
    }
  }
}
