/*
 * Handler that passes each message to its callback only while the weakly held context it was built
 * with is still reachable.
 */
package app.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class MessageHandler extends Handler {
    /**
     * weak reference
     */
    private WeakReference<Context> contextRef;

    /**
     * message callback
     */
    private MessageCallback callback;

    public MessageHandler(Context ctx, MessageCallback callback) {
        contextRef = new WeakReference<>(ctx);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The context is cast to Activity, so building this with a non-Activity context throws
        // ClassCastException on the first message.
        Activity activity = (Activity) contextRef.get();
        if (activity == null) {
            return;
        }
        if (callback != null) {
            callback.onMessage(msg);
        }
    }

    public interface MessageCallback {
        void onMessage(Message msg);
    }
}
