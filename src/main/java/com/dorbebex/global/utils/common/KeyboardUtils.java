/*
 * Watches global layouts of a view's tree and calls the callback once each time the keyboard's
 * estimated state flips. The caller must remove the listener when done.
 */
package com.dorbebex.global.utils.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over a view's window.
 */
public class KeyboardUtils {
    public interface KeyboardChangeCallback {
        void onKeyboardShowing();

        void onKeyboardHiding();
    }

    private final ViewTreeObserver.OnGlobalLayoutListener listener;

    private boolean showing;

    public KeyboardUtils(final View view, final KeyboardChangeCallback callback) {
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int height = view.getRootView().getHeight();
                // The keyboard counts as shown when more than a quarter of the root height lies
                // below the visible frame: root 2000 px and frame bottom 1400 give 600 > 500, so
                // shown.
                boolean nowShowing = height - r.bottom > height / 4;
                // showing starts false, so the first callback can only be onKeyboardShowing.
                if (nowShowing != showing) {
                    showing = nowShowing;
                    if (nowShowing) {
                        callback.onKeyboardShowing();
                    } else {
                        callback.onKeyboardHiding();
                    }
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void removeGlobalLayoutListener(View view) {
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
