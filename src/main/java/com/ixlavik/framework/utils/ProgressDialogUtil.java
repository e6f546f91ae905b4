/*
 * Keeps three independent static dialog slots (general, home and web login), each showing a
 * ProgressDialog whose message comes from a string resource. Every show call first dismisses the
 * dialog in its own slot, so at most one per slot is open, though the three slots can overlap.
 */
package com.ixlavik.framework.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialogs: one for screens, one for the home screen and one for web login; each is
 * shown once at a time.
 */
public class ProgressDialogUtil {
    /**
     * The dialogs are held here between calls; a slot is cleared only through its dismiss method.
     */
    private static ProgressDialog progressDialog;

    private static ProgressDialog homeProgressDialog;

    private static ProgressDialog wapProgressDialog;

    public static void showProgress(Context context, int messageRes) {
        // Defaults: the back key cancels, touches outside do not.
        showProgress(context, messageRes, true, false);
    }

    public static void showProgress(Context context, int messageRes, boolean cancelable, boolean cancelOnTouchOutside) {
        dismissProgress();
        progressDialog = show(context, messageRes, cancelable, cancelOnTouchOutside);
    }

    public static void dismissProgress() {
        dismiss(progressDialog);
        progressDialog = null;
    }

    public static boolean isProgressShow() {
        // Also false when the dialog was closed some other way while the field still holds it.
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void showHomeProgress(Context context, int messageRes) {
        dismissHomeProgress();
        homeProgressDialog = show(context, messageRes, true, false);
    }

    public static void dismissHomeProgress() {
        dismiss(homeProgressDialog);
        homeProgressDialog = null;
    }

    public static ProgressDialog showWapProgress(Context context, int messageRes) {
        dismissWapProgress();
        // Neither back nor outside touches cancel it. The caller gets the dialog, or null when
        // none was shown.
        wapProgressDialog = show(context, messageRes, false, false);
        return wapProgressDialog;
    }

    public static void dismissWapProgress() {
        dismiss(wapProgressDialog);
        wapProgressDialog = null;
    }

    private static ProgressDialog show(Context context, int messageRes, boolean cancelable, boolean cancelOnTouchOutside) {
        // A null context or a finishing activity gets no dialog, and null is stored in the slot.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageRes));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }

    private static void dismiss(ProgressDialog dialog) {
        // Only a showing dialog is dismissed; either way the caller then clears its slot.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window it was shown in is already gone
            }
        }
    }
}
