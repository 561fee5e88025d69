package app.plugin;

import io.flutter.plugin.common.MethodChannel;

/** Keeps the MethodChannel result a later answer is sent to. */
public final class ResultHolder {
  public MethodChannel.Result result;
}
