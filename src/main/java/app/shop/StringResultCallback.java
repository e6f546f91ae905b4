/*
 * Callback that delivers a single string result to its caller.
 */
package app.shop;

public interface StringResultCallback {
  void onResult(String result);
}
