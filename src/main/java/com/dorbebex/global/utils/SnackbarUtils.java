/*
 * Wraps one Snackbar, made with a short duration, and lets callers chain changes to its view
 * before showing it. Colour and corner radius share applyBackground, which builds a new rounded
 * drawable from both stored values each time, so the two can be set in either order. Margins and
 * padding take dp and turn them into pixels.
 */
package com.dorbebex.global.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.android.vmalldata.utils.UIUtils;
import com.google.android.material.snackbar.Snackbar;

/**
 * A Snackbar set up step by step: duration, a rounded background, an own content view, margins
 * and padding in dp.
 */
public class SnackbarUtils {
    private final Snackbar snackbar;

    /**
     * Starts at 0, a fully transparent colour, until setBackgroudColor is called, so a radius set
     * first gives a clear rounded background.
     */
    private int backgroundColor;

    private int backgroundRadius;

    private SnackbarUtils(View view, String text) {
        snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
    }

    public static SnackbarUtils getInstance(View view, String text) {
        return new SnackbarUtils(view, text);
    }

    public SnackbarUtils setDuration(int duration) {
        snackbar.setDuration(duration);
        return this;
    }

    public SnackbarUtils setBackgroudColor(int color) {
        backgroundColor = color;
        applyBackground();
        return this;
    }

    public SnackbarUtils setBackgroundRadius(int radius) {
        backgroundRadius = radius;
        applyBackground();
        return this;
    }

    private void applyBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        // The radius goes to setCornerRadius as pixels, not dp: a radius of 16 gives 16 px
        // corners.
        drawable.setCornerRadius(backgroundRadius);
        snackbar.getView().setBackground(drawable);
    }

    /**
     * Shows view instead of the Snackbar's own text.
     */
    public SnackbarUtils addView(View view) {
        ViewGroup layout = (ViewGroup) snackbar.getView();
        // Hides the Snackbar's first child, its own content layout, instead of removing it, then
        // appends view after it.
        View content = layout.getChildAt(0);
        if (content != null) {
            content.setVisibility(View.GONE);
        }
        layout.addView(view);
        return this;
    }

    public SnackbarUtils margin(Context context, int start, int top, int end, int bottom) {
        ViewGroup.LayoutParams lp = snackbar.getView().getLayoutParams();
        // Margins apply only when the view's params support them; otherwise the call changes
        // nothing.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(UIUtils.dpToPx(context, start), UIUtils.dpToPx(context, top),
                    UIUtils.dpToPx(context, end), UIUtils.dpToPx(context, bottom));
            snackbar.getView().setLayoutParams(lp);
        }
        return this;
    }

    public SnackbarUtils setPadding(Context context, int start, int top, int end, int bottom) {
        // Relative padding puts start and end on the right and left in right-to-left layouts.
        snackbar.getView().setPaddingRelative(UIUtils.dpToPx(context, start), UIUtils.dpToPx(context, top),
                UIUtils.dpToPx(context, end), UIUtils.dpToPx(context, bottom));
        return this;
    }

    public void show() {
        snackbar.show();
    }

    public void dismiss() {
        snackbar.dismiss();
    }
}
