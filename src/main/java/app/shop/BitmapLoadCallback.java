/*
 * Adapts an xUtils load callback to a BitmapCallback, so the receiver gets one onBitmapLoaded call
 * per outcome. Success passes the loaded drawable's bitmap, while cancellation and error both pass
 * null. release() tells the receiver to release, then drops both references, after which every
 * event is ignored.
 */
package app.shop;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;

public final class BitmapLoadCallback implements Callback.CommonCallback<Drawable> {
    public BitmapCallback callback;
    private String url;

    public final void onCancelled(Callback.CancelledException cancelledException) {
        BitmapCallback bitmapCallback = this.callback;
        if (bitmapCallback != null) {
            bitmapCallback.onBitmapLoaded(null);
        }
    }

    public final void onError(Throwable th, boolean z) {
        BitmapCallback bitmapCallback = this.callback;
        if (bitmapCallback != null) {
            bitmapCallback.onBitmapLoaded(null);
        }
    }

    public final void onFinished() {
    }

    public BitmapLoadCallback(BitmapCallback bitmapCallback, String str) {
        this.callback = bitmapCallback;
        this.url = str;
    }

    public final String requestUrl() {
        return this.url;
    }

    public final void onSuccess(Drawable drawable) {
        if (this.callback != null) {
            // The cast expects the loader to deliver a BitmapDrawable; any other Drawable type
            // throws ClassCastException.
            this.callback.onBitmapLoaded(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public final void release() {
        if (this.callback != null) {
            this.callback.release();
        }
        this.callback = null;
        this.url = null;
    }
}
