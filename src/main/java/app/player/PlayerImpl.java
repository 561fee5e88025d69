package app.player;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/** The player: its analytics, flag, player listeners and output listeners. */
public final class PlayerImpl {
  public app.analytics.AnalyticsCollector analytics;
  public boolean flagEnabled;
  public final Listeners listeners = new Listeners();
  /** The output listeners, each an app.util.ValueConsumer. */
  public final List outputs = new ArrayList();

  /** The registered player listeners, each a BiConsumer of (event id, event). */
  public static final class Listeners extends ArrayList {
    public void sendEvent(int id, Object event) {
      for (Object listener : this) {
        ((BiConsumer) listener).accept(id, event);
      }
    }
  }
}
