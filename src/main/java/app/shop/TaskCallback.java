package app.shop;

/**
 * Callback that receives the finished task with the same result type.
 */
public interface TaskCallback<TResult> {
    void onTaskFinished(u4b9u279<TResult> task);
}
