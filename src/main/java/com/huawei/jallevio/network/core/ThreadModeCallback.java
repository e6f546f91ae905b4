/*
 * Bridges OkHttp's Callback to the module's HttpCallback. Both OkHttp entry points wrap their
 * result in a Runnable and pass it to deliver. deliver wraps it again in a lifecycle check, then
 * runs it inline or on the main thread depending on the mode. The check reads the engine's current
 * configs when the callback is about to run, not when the response arrived.
 */
package com.huawei.jallevio.network.core;

import android.os.Handler;
import android.os.Looper;

import com.huawei.jallevio.network.CallbackLifecycleHandler;
import com.huawei.jallevio.network.HttpCallback;
import com.huawei.jallevio.network.HttpConfigs;
import com.huawei.jallevio.network.HttpResponse;
import com.huawei.jallevio.network.ThreadMode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp回调：把结果按线程模型交给 {@link HttpCallback}。MAIN 在主线程回调，否则在返回结果的线程回调；
 * 配置了 {@link CallbackLifecycleHandler} 时，宿主已失效的回调不再调用。
 */
public class ThreadModeCallback implements Callback {
    /**
     * One Handler on the main Looper, shared by all instances.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final ThreadMode threadMode;

    private final HttpCallback callback;

    public ThreadModeCallback(ThreadMode threadMode, HttpCallback callback) {
        this.threadMode = threadMode;
        this.callback = callback;
    }

    /**
     * 在主线程执行；已在主线程时立即执行
     */
    public static void runOnUIThread(Runnable runnable) {
        // Posting from the main thread would defer the runnable to a later message, so it runs at
        // once instead. From other threads it is queued behind pending messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        deliver(new Runnable() {
            @Override
            public void run() {
                // The value parseException derives from the IOException is passed together with
                // the original exception.
                callback.onFail(HttpEngine.parseException(e), e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, on the thread OkHttp called back on, before any switch to the
        // main thread.
        final HttpResponse res = HttpResponseFormatter.formatter(response);
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(res);
            }
        });
    }

    private void deliver(final Runnable runnable) {
        // Without a callback nothing is delivered, though for a response the body has already been
        // read.
        if (callback == null) {
            return;
        }
        Runnable checked = new Runnable() {
            @Override
            public void run() {
                HttpConfigs configs = HttpEngine.getInstance().getConfigs();
                CallbackLifecycleHandler handler = configs != null ? configs.getCallbackHandler() : null;
                // With no handler configured every callback runs; when validateLifecycle returns
                // false the result is dropped silently.
                if (handler == null || handler.validateLifecycle(callback)) {
                    runnable.run();
                }
            }
        };
        // A null mode takes the same path as any mode other than MAIN.
        if (threadMode == ThreadMode.MAIN) {
            runOnUIThread(checked);
        } else {
            checked.run();
        }
    }
}
