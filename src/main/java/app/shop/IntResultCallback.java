/*
 * Callback interface that delivers a single int result to the implementer.
 */
package app.shop;

public interface IntResultCallback {
    void onResult(int result);
}
