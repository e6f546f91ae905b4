package app.shop;

import com.huawei.hmf.tasks.Task;

/**
 * Callback that receives the completed task with the same result type.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
