/*
 * Builds the app's custom alert dialogs from CustomAlertDialog, one factory per style code. Each
 * factory fills the dialog's public fields, shows it, then sets the cancel behaviour on the
 * returned Dialog. The factories differ in which fields hold the texts (message, plainMessage,
 * messageHtml, or countryCode and countryLang). They also differ in whether button labels are
 * upper-cased or dropped when empty, and whether an outside touch cancels.
 */
package app.shop;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

/**
 * Every factory builds a CustomAlertDialog with a numeric style code and calls show(false). Each
 * then gives the window a transparent background so only the custom layout's background shows.
 */
public final class DialogUtils {

    /**
     * 创建带超链接的弹框
     */
    public static Dialog createLinkDialog(Context context, String linkText, String message,
                                          View.OnClickListener listener) {
        // Style 8 puts linkText in message and the message argument in messageHtml, so the HTML
        // carrying the links is the second text argument.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, 8);
        customAlertDialog.message = linkText;
        customAlertDialog.messageHtml = message;
        customAlertDialog.closeClickListener = listener;
        // Without LinkMovementMethod, link spans in the message view draw but do not respond to
        // taps.
        customAlertDialog.messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // Returned without a later show() call, as in createSingleActionDialog; the other
        // factories call show() again after setting their flags.
        Dialog mDialog = customAlertDialog.show(false);
        // Back and an outside touch both cancel this dialog.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return mDialog;
    }

    /**
     * Two-button dialog whose only text is the title, cancelled by back or by an outside touch.
     */
    public static Dialog createTwoButtonDialog(Context context, String title,
                                               String leftBtnStr,
                                               View.OnClickListener leftBtnListener,
                                               String rightBtnStr,
                                               View.OnClickListener rightBtnListener) {
        // The title goes into message; no plainMessage is set for style 18.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, 18);
        customAlertDialog.message = title;
        // Labels are set as given, with no case change, unlike createUpperCaseButtonsDialog.
        customAlertDialog.leftButtonText = leftBtnStr;
        customAlertDialog.leftButtonListener = leftBtnListener;
        customAlertDialog.rightButtonText = rightBtnStr;
        customAlertDialog.rightButtonListener = rightBtnListener;
        Dialog mDialog = customAlertDialog.show(false);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // show() is called again here, after the cancel flags are set.
        mDialog.show();
        return mDialog;
    }


    public static Dialog createUpperCaseButtonsDialog(Context context, String msg,
                                                      String leftBtnStr,
                                                      View.OnClickListener leftBtnListener,
                                                      String rightBtnStr,
                                                      View.OnClickListener rightBtnListener) {
        // Style 11 takes its text in plainMessage and leaves message unset.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, 11);
        customAlertDialog.plainMessage = msg;
        // Both labels must be non-null, or toUpperCase throws. Case conversion follows the
        // device's default locale.
        customAlertDialog.leftButtonText = leftBtnStr.toUpperCase();
        customAlertDialog.leftButtonListener = leftBtnListener;
        customAlertDialog.rightButtonText = rightBtnStr.toUpperCase();
        customAlertDialog.rightButtonListener = rightBtnListener;
        Dialog mDialog = customAlertDialog.show(false);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.show();
        return mDialog;
    }


    public static Dialog createTypedDialog(Context context, String title, String contentString,
                                           String leftBtnStr,
                                           View.OnClickListener leftBtnListener,
                                           String rightBtnStr,
                                           View.OnClickListener rightBtnListener, int type) {
        // type is passed through unchecked as the style code.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, type);
        // The caller picks the style through type; title goes to message and contentString to
        // plainMessage, as in createSingleActionDialog.
        customAlertDialog.message = title;
        customAlertDialog.plainMessage = contentString;
        customAlertDialog.leftButtonText = leftBtnStr;
        customAlertDialog.leftButtonListener = leftBtnListener;
        customAlertDialog.rightButtonText = rightBtnStr;
        customAlertDialog.rightButtonListener = rightBtnListener;
        Dialog mDialog = customAlertDialog.show(false);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.show();
        return mDialog;
    }

    /**
     * No cancel flags are set here, so back and outside-touch behaviour are left to
     * CustomAlertDialog.
     */
    public static Dialog createSingleActionDialog(Context context, String title, String contentString, View.OnClickListener closeClickListener, View.OnClickListener rightclickListener) {
        // Style 14 gets a close listener and a right-hand listener, but no button labels are set
        // here.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, 14);
        customAlertDialog.closeClickListener = closeClickListener;
        customAlertDialog.rightClickListener = rightclickListener;
        customAlertDialog.message = title;
        customAlertDialog.plainMessage = contentString;
        Dialog mDialog = customAlertDialog.show(false);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return mDialog;
    }

    /**
     * Dialog with a title, a message, a body and up to two buttons, each set only when its label
     * is non-empty.
     */
    public static Dialog createDetailedDialog(Context context,
                                              String title,
                                              String message,
                                              String contentString,
                                              String leftBtnStr,
                                              View.OnClickListener closeClickListener,
                                              View.OnClickListener leftBtnListener,
                                              String rightBtnStr,
                                              View.OnClickListener rightBtnListener) {
        // Arguments are placed by position, not by their names: contentString goes to message,
        // title to countryCode and message to countryLang.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, 22);
        customAlertDialog.message = contentString;
        customAlertDialog.countryCode = title;
        customAlertDialog.countryLang = message;
        // The close listener is set whatever the button labels are.
        customAlertDialog.closeClickListener = closeClickListener;
        // An empty or null label leaves the button text unset and also drops its listener.
        if (!TextUtils.isEmpty(leftBtnStr)) {
            customAlertDialog.leftButtonText = leftBtnStr;
            customAlertDialog.leftButtonListener = leftBtnListener;
        }
        if (!TextUtils.isEmpty(rightBtnStr)) {
            customAlertDialog.rightButtonText = rightBtnStr;
            customAlertDialog.rightButtonListener = rightBtnListener;
        }
        Dialog mDialog = customAlertDialog.show(false);
        mDialog.setCancelable(true);
        // Back cancels but an outside touch does not, unlike the factories above.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.show();
        return mDialog;
    }

    /**
     * 可以返回的弹框
     */
    public static Dialog createCancelableDetailedDialog(Context context, String title, String message, String contentString,
                                                        View.OnClickListener closeClickListener,
                                                        String leftBtnStr,
                                                        View.OnClickListener leftBtnListener
    ) {
        // Same setup as createDetailedDialog, but with only a left button.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, 23);
        customAlertDialog.message = contentString;
        customAlertDialog.countryCode = title;
        customAlertDialog.countryLang = message;
        customAlertDialog.closeClickListener = closeClickListener;
        // An empty or null label leaves this dialog's only button unset and its listener unused.
        if (!TextUtils.isEmpty(leftBtnStr)) {
            customAlertDialog.leftButtonText = leftBtnStr;
            customAlertDialog.leftButtonListener = leftBtnListener;
        }
        // As in createDetailedDialog, show(false) comes before the flags and show() is called
        // again once they are set.
        Dialog mDialog = customAlertDialog.show(false);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.show();
        return mDialog;

    }

    /**
     * Like createTypedDialog with style 20, but each label is optional and upper-cased.
     */
    public static Dialog createOptionalButtonsDialog(Context context, String title,
                                                     CharSequence contentString,
                                                     String leftBtnStr,
                                                     View.OnClickListener leftBtnListener,
                                                     String rightBtnStr,
                                                     View.OnClickListener rightBtnListener) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, 20);
        customAlertDialog.message = title;
        // plainMessage takes a CharSequence here, so styled text such as spans can be passed.
        customAlertDialog.plainMessage = contentString;
        // Labels are checked before toUpperCase, so null labels are allowed here, unlike
        // createUpperCaseButtonsDialog.
        if (!TextUtils.isEmpty(leftBtnStr)) {
            // For example, a leftBtnStr of "cancel" shows as "CANCEL", while "" or null leaves the
            // left button's text and listener unset.
            customAlertDialog.leftButtonText = leftBtnStr.toUpperCase();
            customAlertDialog.leftButtonListener = leftBtnListener;
        }
        if (!TextUtils.isEmpty(rightBtnStr)) {
            customAlertDialog.rightButtonText = rightBtnStr.toUpperCase();
            customAlertDialog.rightButtonListener = rightBtnListener;
        }
        // Both buttons stay unset when both labels are empty.
        Dialog mDialog = customAlertDialog.show(false);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is shown a second time after the flags and background are set, as in the
        // other two-button factories.
        mDialog.show();
        return mDialog;
    }
}
