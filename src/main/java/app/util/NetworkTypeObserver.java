package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Keeps the network type and tells its listeners when it changes. */
public final class NetworkTypeObserver {
  public Executor executor;
  public int networkType;
  /** The registered listeners, each a ValueConsumer of the new type. */
  public final List listeners = new ArrayList();

  public void updateNetworkType(int networkType) {
    if (networkType != this.networkType) {
      this.networkType = networkType;
      for (Object listener : listeners) {
        ((ValueConsumer) listener).accept(networkType);
      }
    }
  }
}
