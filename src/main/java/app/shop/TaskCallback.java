package app.shop;

import com.huawei.hmf.tasks.Task;

/**
 * Callback that receives the finished task with the same result type.
 */
public interface TaskCallback<TResult> {
    void onTaskFinished(Task<TResult> task);
}
