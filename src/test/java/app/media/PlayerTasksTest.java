/*
 * Runs player-side tasks directly and checks what reaches the player's listeners, analytics,
 * outputs, routing receiver and init callback. Each test records into events and uses the bridge,
 * listener and player chain wired in the initializer. JUnit builds a fresh instance for each test.
 */
package app.media;

import static android.media.AudioFormat.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.*;
import android.os.*;
import app.analytics.*;
import app.audio.LocalMediaRepository;
import app.player.*;
import app.source.PeriodId;
import app.util.InitCallback;
import app.util.ValueConsumer;
import java.util.*;
import java.util.function.BiConsumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerTasksTest {
  final List events = new ArrayList();
  final PlayerImpl player = new PlayerImpl();
  final PlayerEventBridge bridge = new PlayerEventBridge();

  {
    bridge.listener = new ComponentListener();
    bridge.listener.player = player;
  }

  @Test
  public void playerFlagChangeIsSentOnce() {
    player.listeners.add((BiConsumer) (id, e) -> events.add(List.of(id, ((FlagEvent) e).enabled)));
    new FlagNotifier(bridge, true, 0).run();
    new FlagNotifier(bridge, true, 0).run();
    assertTrue(player.flagEnabled);
    // The second notifier carries the same value, so only one event is sent: id 23 with true.
    assertEquals(List.of(List.of(23, true)), events);
  }

  @Test
  public void decoderDisabledIsReported() {
    player.analytics = new AnalyticsCollector();
    PeriodId period = new PeriodId();
    player.analytics.periodQueue.current = period;
    player.analytics.listeners.add((AnalyticsCollector.Listener)
        (time, id, e) -> events.add(List.of(time.period, id, ((RetryPolicy) e).kind)));
    // Kind 0 with DecoderStats reaches the analytics listeners as event 1013 with kind 10, tagged
    // with the queue's current period.
    new TaskDispatcher(bridge, 0, new DecoderStats()).run();
    assertEquals(List.of(List.of(period, 1013, 10)), events);
  }

  @Test
  public void outputEventReachesOutputs() {
    player.outputs.add((ValueConsumer) events::add);
    OutputEvent event = new OutputEvent();
    new TaskDispatcher(bridge, 1, event).run();
    assertEquals(List.of(event), events);
  }

  /**
   * Builds a fake device with one profile: the given encoding, a sampling rate of 48 kHz only, and
   * one channel mask.
   */
  static AudioDeviceInfo device(int type, int encoding, int mask) {
    return AudioDeviceInfoBuilder.newBuilder().setType(type).setProfiles(List.of(
        AudioProfileBuilder.newBuilder().setFormat(encoding).setSamplingRates(new int[] {48000})
            .setChannelMasks(new int[] {mask}).setChannelIndexMasks(new int[0]).build())).build();
  }

  @Test
  public void routeChangeUpdatesCapabilities() {
    // CHANNEL_OUT_5POINT1 counts 6 channels and CHANNEL_OUT_MONO counts 1, which are the counts
    // asserted below.
    AudioDeviceInfo hdmi = device(AudioDeviceInfo.TYPE_HDMI, ENCODING_AC3, CHANNEL_OUT_5POINT1);
    AudioDeviceInfo usb =
        device(AudioDeviceInfo.TYPE_USB_DEVICE, ENCODING_PCM_FLOAT, CHANNEL_OUT_MONO);
    CapabilitiesReceiver receiver = new CapabilitiesReceiver();
    RouteState state = new RouteState();
    state.capabilitiesReceiver = receiver;
    RoutingObserver observer = new RoutingObserver();
    observer.handler = new Handler(Looper.getMainLooper());
    observer.track = new RoutedTrack();
    observer.owner = new GenericHolder(0);
    observer.owner.parent = state;
    AudioTrack track = new AudioTrack.Builder().build();
    // The listener is given the main-looper handler, so each routing change is checked only after
    // the looper is idled.
    track.addOnRoutingChangedListener(observer, observer.handler);

    ShadowAudioTrack.setRoutedDevice(hdmi);
    shadowOf(Looper.getMainLooper()).idle();
    AudioCapabilities hdmiCapabilities = receiver.capabilities;
    assertSame(hdmi, receiver.routedDevice);
    assertEquals(List.of(Set.of(ENCODING_AC3), Set.of(6)),
        List.of(hdmiCapabilities.encodings, hdmiCapabilities.channelCounts));

    // After a direct callback and a route to no device, the receiver keeps the HDMI device and the
    // very same capabilities object.
    observer.onRoutingChanged(track);
    ShadowAudioTrack.setRoutedDevice(null);
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(hdmi, receiver.routedDevice);
    assertSame(hdmiCapabilities, receiver.capabilities);

    // A new routed device replaces the capabilities, here with float PCM and one channel.
    ShadowAudioTrack.setRoutedDevice(usb);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(Set.of(ENCODING_PCM_FLOAT), Set.of(1)),
        List.of(receiver.capabilities.encodings, receiver.capabilities.channelCounts));
  }

  @Test
  public void audioManagerIsSetBeforeOnReady() {
    Context context = RuntimeEnvironment.getApplication();
    // Kind 24 with a context and an InitCallback. The callback reads the static audioManager,
    // which shows it is already the system AudioManager when onReady runs.
    new TaskDispatcher(context, 24,
        (InitCallback) () -> events.add(LocalMediaRepository.audioManager)).run();
    assertEquals(List.of(context.getSystemService(AudioManager.class)), events);
  }
}
