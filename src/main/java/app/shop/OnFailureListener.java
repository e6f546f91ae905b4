/*
 * Callback that receives the exception of a failed operation.
 */
package app.shop;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
