package app.shop;

/**
 * Callback that receives the completed task with the same result type.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(u4b9u279<TResult> task);
}
