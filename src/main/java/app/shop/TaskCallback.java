package app.shop;

/**
 * Callback that receives the finished Task2 with the same result type.
 */
public interface TaskCallback<TResult> {
    void onTaskFinished(Task2<TResult> task);
}
