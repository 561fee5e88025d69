package app.util;

/** Told when initialization is done. */
public interface InitCallback {
  void onReady();
}
