package app.shop;

/**
 * Callback that receives the completed Task2 with the same result type.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task2<TResult> task);
}
