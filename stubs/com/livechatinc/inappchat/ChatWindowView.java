/*
 * Stand-in for the LiveChat in-app chat SDK's com.livechatinc.inappchat.ChatWindowView (not
 * served by any registry here; the real view loads LiveChat's servers, which this machine can't
 * reach): an empty frame that takes the config and the listener, and shows no chat. The app
 * reaches its members by their SDK names: Ɩ initialised, Ι() initialise, ı() release, Ӏ the page
 * loading task, І the listener, і and ɹ the open file-chooser callbacks, ɩ() whether the picked
 * file's Uri is handed over as it is (before KitKat).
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
    /** The chat window's listener: Ι() is asked to start the file picker. */
    public interface u131 {
        void Ι();
    }

    public boolean Ɩ;
    public AsyncTask<?, ?, ?> Ӏ;
    public u131 І;
    public ValueCallback<Uri[]> і;
    public ValueCallback<Uri> ɹ;
    private ChatWindowConfig config;

    public ChatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean ɩ() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public void setUpWindow(ChatWindowConfig config) {
        this.config = config;
    }

    public void setUpListener(u131 listener) {
        І = listener;
    }

    public void Ι() {
        Ɩ = true;
    }

    public void ı() {
        config = null;
        Ɩ = false;
    }
}
