package app.media;

import android.media.AudioRouting;
import android.os.Handler;

/** Routing-changed listener of an audio track: reports the newly routed device. */
public final class RoutingObserver implements AudioRouting.OnRoutingChangedListener {
  public Handler handler;
  public RoutedTrack track;
  public GenericHolder owner;

  @Override
  public void onRoutingChanged(AudioRouting router) {
    new TaskDispatcher(this, 2, router).run();
  }
}
