/*
 * Builds the sign-in's two-button confirm dialog by filling a CommonDialog's public fields and
 * showing it. The Dialog it returns has cancel turned off, so back cannot close it and only a
 * button can.
 */
package app.shop;

import com.android.vmalldata.constant.JallevioDialogConstants;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The sign-in's confirm dialog: title, message and two buttons, kept open until a button is
 * pressed (CommonDialog type 13).
 */
public final class ConfirmDialogUtil {
    private ConfirmDialogUtil() {
    }

    public static Dialog createDialog(Activity activity, String title, String message,
                                      String btnOneText, View.OnClickListener btnOneListener,
                                      String btnTwoText, View.OnClickListener btnTwoListener) {
        CommonDialog commonDialog = new CommonDialog(activity, JallevioDialogConstants.STYLE_TWO_BUTTON_WITH_TITLE_NEW);
        commonDialog.title = title;
        commonDialog.message = message;
        commonDialog.btnOneText = btnOneText;
        commonDialog.btnOneListener = btnOneListener;
        commonDialog.btnTwoText = btnTwoText;
        commonDialog.btnTwoListener = btnTwoListener;
        // All fields are set before show() is called, and the cancel flag can only go on the
        // Dialog that show() returns.
        Dialog dialog = commonDialog.show();
        dialog.setCancelable(false);
        return dialog;
    }
}
