package app.shop;

/**
 * Single-method callback that receives one result of type T.
 */
public interface ResultCallback4<T> {
    void onResult(T data);
}
