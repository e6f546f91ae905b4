package app.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-looper handler that holds its screen weakly: messages reach the callback only while the
 * context is still there and, for an activity, not finishing or destroyed.
 */
public class WeakContextHandler extends Handler {

    private final WeakReference<Context> contextRef;

    private final MessageCallback callback;

    public WeakContextHandler(Context context, MessageCallback callback) {
        super(Looper.getMainLooper());
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        Context context = contextRef.get();
        if (context == null || callback == null) {
            return;
        }
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        callback.onMessage(msg);
    }

    public interface MessageCallback {
        void onMessage(Message msg);
    }
}
