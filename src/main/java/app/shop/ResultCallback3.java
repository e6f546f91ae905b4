package app.shop;

/**
 * It has a single method, so a lambda can implement it.
 */
public interface ResultCallback3 {
  void onResult(String result);
}
