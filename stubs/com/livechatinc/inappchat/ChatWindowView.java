/*
 * Stand-in for the LiveChat in-app chat SDK's com.livechatinc.inappchat.ChatWindowView (not
 * served by any registry here; the real view loads LiveChat's servers, which this machine can't
 * reach): an empty frame that takes the config and the listener, and shows no chat. The app
 * reaches its state directly: whether it is initialised, the page loading task, the listener and
 * the open file-chooser callbacks; isPreKitKat() tells whether the picked file's Uri is handed over
 * as it is.
 */
package com.livechatinc.inappchat;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

public class ChatWindowView extends FrameLayout {
    /** The chat window's listener: asked to start the file picker. */
    public interface ChatWindowEventsListener {
        void onStartFilePickerActivity();
    }

    public boolean initialized;
    public AsyncTask<?, ?, ?> pageLoadTask;
    public ChatWindowEventsListener chatWindowListener;
    public ValueCallback<Uri[]> uriArrayUploadCallback;
    public ValueCallback<Uri> uriUploadCallback;
    private ChatWindowConfig config;

    public ChatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isPreKitKat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public void setUpWindow(ChatWindowConfig config) {
        this.config = config;
    }

    public void setUpListener(ChatWindowEventsListener listener) {
        chatWindowListener = listener;
    }

    public void initialize() {
        initialized = true;
    }

    public void release() {
        config = null;
        initialized = false;
    }
}
