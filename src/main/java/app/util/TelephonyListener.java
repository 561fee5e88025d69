package app.util;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/** Tells a network type observer whether the LTE network shows as 5G (9) or not (5). */
public final class TelephonyListener extends TelephonyCallback
    implements TelephonyCallback.DisplayInfoListener {
  public final NetworkTypeObserver observer;

  public TelephonyListener(NetworkTypeObserver observer) {
    this.observer = observer;
  }

  @Override
  public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
    int type = info.getOverrideNetworkType();
    observer.updateNetworkType(type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
        || type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED ? 9 : 5);
  }
}
