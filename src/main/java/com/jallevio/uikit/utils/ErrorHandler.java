package com.jallevio.uikit.utils;

import android.content.Context;
import android.view.View;

/**
 * Shows and hides a page's exception view; tapping the shown view retries through the page's
 * listener.
 */
public class ErrorHandler {

    private final View exceptionView;

    public ErrorHandler(Context context, View exceptionView, View.OnClickListener retryListener) {
        this.exceptionView = exceptionView;
        if (exceptionView != null) {
            exceptionView.setOnClickListener(retryListener);
        }
    }

    public void showView() {
        if (exceptionView != null) {
            exceptionView.setVisibility(View.VISIBLE);
        }
    }

    public void hideView() {
        if (exceptionView != null) {
            exceptionView.setVisibility(View.GONE);
        }
    }
}
