package app.shop;

/**
 * Single-method callback handed the typed result when an operation succeeds.
 */
public interface SuccessCallback<TResult> {
  /**
   * Called with the result on success.
   *
   * @param result the result
   */
  void onSuccess(TResult result);
}
