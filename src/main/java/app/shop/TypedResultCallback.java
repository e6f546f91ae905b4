/*
 * Callback with a single method that receives a result of type T.
 */
package app.shop;

public interface TypedResultCallback<T> {
    void onResult(T data);
}
