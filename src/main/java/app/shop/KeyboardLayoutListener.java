package app.shop;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Layout listener of the wap home: each layout pass fits the home layout to the visible window,
 * so the soft keyboard does not cover the page's input fields.
 */
final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final JallevioWapActivity activity;

    private final View homeLayout;

    KeyboardLayoutListener(JallevioWapActivity activity, View homeLayout) {
        this.activity = activity;
        this.homeLayout = homeLayout;
    }

    @Override
    public void onGlobalLayout() {
        if (homeLayout != null && activity.webContainerParams != null) {
            activity.resizeHomeLayout();
        }
    }
}
