package app.analytics;

import android.os.SystemClock;

import app.source.PeriodId;

import java.util.ArrayList;
import java.util.List;

/** Reports the player's events to the registered analytics listeners. */
public final class AnalyticsCollector {
  public final PeriodQueue periodQueue = new PeriodQueue();
  /** The registered analytics listeners, each a Listener. */
  public final List listeners = new ArrayList();

  public EventTime eventTime(PeriodId period) {
    return new EventTime(SystemClock.elapsedRealtime(), period);
  }

  public void report(EventTime time, int id, RetryPolicy event) {
    for (Object listener : listeners) {
      ((Listener) listener).onEvent(time, id, event);
    }
  }

  /** The queue of media periods; {@code current} is the one playing. */
  public static final class PeriodQueue {
    public PeriodId current;
  }

  /** When an event happened and in which period. */
  public static final class EventTime {
    public final long realtimeMs;
    public final PeriodId period;

    EventTime(long realtimeMs, PeriodId period) {
      this.realtimeMs = realtimeMs;
      this.period = period;
    }
  }

  /** Receives (event time, event id, event). */
  public interface Listener {
    void onEvent(EventTime time, int id, Object event);
  }
}
