/*
 * Bridges WebView page events to the hosting Activity. It forwards load progress and page titles
 * to an optional listener, shows JavaScript alerts as a native dialog, and opens a system chooser
 * for image files when a page asks for an upload. The pending upload callback is kept in a static
 * field so code outside this instance, such as the Activity receiving the chooser result, can
 * deliver the chosen files. The chooser is started with request code 1.
 */
package app.shop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.jallevio.login.R;

public final class BaseWorkWebChromeClient extends WebChromeClient {
    /**
     * Holds at most one pending upload callback; onShowFileChooser replaces it on each request.
     */
    public static ValueCallback<Uri[]> filePathCallback;
    /**
     * The last alert dialog created, kept so a new alert can check whether one is still on screen.
     */
    private AlertDialog dialog = null;
    private Activity activity;
    /**
     * May be null, in which case progress and title events are dropped.
     */
    private WebEventListener listener;

    public BaseWorkWebChromeClient(Activity activity, WebEventListener webEventListener) {
        this.activity = activity;
        this.listener = webEventListener;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        WebEventListener webEventListener = this.listener;
        if (webEventListener != null) {
            // i is the page load progress, from 0 to 100 as WebChromeClient reports it.
            webEventListener.onProgress(i);
        }
    }

    /**
     * str2 is the alert message. Returning true tells the WebView the alert is handled here, so
     * its default dialog is not shown. The finally block calls confirm on the JsResult on every
     * path, including when no new dialog is shown.
     */
    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        try {
            try {
                // Only one dialog is shown at a time. While it is showing, later alerts
                // skip this block.
                if (this.dialog == null || !this.dialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
                    builder.setMessage(str2).setPositiveButton(R.string.order_add_address_confirm, new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            jsResult.confirm();
                        }
                    });
                    // Back press or an outside tap cancels the dialog, and that cancel is passed
                    // on to the page.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override // android.content.DialogInterface.OnCancelListener
                        public final void onCancel(DialogInterface dialogInterface) {
                            jsResult.cancel();
                        }
                    });
                    this.dialog = builder.create();
                    AlertDialog alertDialog = this.dialog;
                    if (alertDialog != null) {
                        alertDialog.show();
                    }
                    this.dialog = this.dialog;
                }
            } catch (Exception unused) {
                // Any failure while building or showing the dialog is logged and swallowed, so the
                // method still returns true.
                AppLog.getInstance().error("BaseWorkWebChromeClient", "exception");
            }
            return true;
        } finally {
            jsResult.confirm();
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String str) {
        WebEventListener webEventListener = this.listener;
        if (webEventListener != null) {
            webView.getUrl();
            webEventListener.onTitle(str);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Without an Activity no chooser can start, but returning true still keeps the WebView's
        // own handling out.
        Activity activity = this.activity;
        if (activity == null) {
            return true;
        }
        // An earlier callback whose result never came is answered with null first, which ends that
        // upload with no files, so only the newest callback stays pending.
        ValueCallback<Uri[]> valueCallback2 = filePathCallback;
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
            filePathCallback = null;
        }
        filePathCallback = valueCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        try {
            this.activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.file_browser)), 1);
            return true;
        } catch (ActivityNotFoundException unused) {
            AppLog.Companion.debug("BaseWorkWebChromeClient", "ActivityNotFoundException");
            return true;
        }
    }

    /**
     * Receiver for progress and title events, supplied through the constructor.
     */
    public interface WebEventListener {
        void onProgress(int i);

        void onTitle(String str);
    }
}
