/*
 * Shows toasts through one shared instance. Plain text toasts use Toast.makeText. Every
 * showImageToast call goes through makeToast, which puts the icon above centred text in a custom
 * view. Only showImageToastSingle records its toast in singleToast, so that the next such call
 * cancels it first.
 */
package com.android.vmalldata.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts with an optional icon above the text. The "Single" forms replace the toast they showed
 * last instead of queueing behind it.
 */
public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    /**
     * This holds the toast last shown by showImageToastSingle; the other methods never set or
     * cancel it.
     */
    private Toast singleToast;

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void showShortToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is used so that the toast does not hold on to an Activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    public void showImageToast(Context context, String message) {
        showImageToast(context, message, null, Toast.LENGTH_SHORT);
    }

    public void showImageToast(Context context, String message, Drawable icon, int duration) {
        Toast toast = makeToast(context, message, icon, duration);
        if (toast != null) {
            toast.show();
        }
    }

    public void showImageToast(Context context, String message, int iconRes, int duration) {
        // The null check prevents getDrawable being called on a null context. makeToast then
        // returns null for it, and nothing is shown.
        showImageToast(context, message, context == null ? null : context.getDrawable(iconRes), duration);
    }

    public void showImageToastSingle(Context context, String message, Drawable icon, int duration) {
        Toast toast = makeToast(context, message, icon, duration);
        if (toast == null) {
            return;
        }
        // The previous single toast is cancelled before the new one is shown, so rapid calls
        // replace each other instead of queueing.
        if (singleToast != null) {
            singleToast.cancel();
        }
        singleToast = toast;
        toast.show();
    }

    private static Toast makeToast(Context context, String message, Drawable icon, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return null;
        }
        // The passed context is the fallback when it has no application context.
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Any duration other than LENGTH_LONG becomes LENGTH_SHORT; for example, 3000 gives
        // LENGTH_SHORT.
        int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (icon == null) {
            return Toast.makeText(appContext, message, length);
        }
        TextView view = new TextView(appContext);
        view.setText(message);
        view.setGravity(Gravity.CENTER);
        // The icon goes in the top slot of the compound drawables, so it sits above the text.
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        Toast toast = new Toast(appContext);
        toast.setView(view);
        toast.setDuration(length);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
