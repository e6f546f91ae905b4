package app.shop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.jallevio.login.R;

/**
 * Page client of the payment, service and WAP pages: shows the load in a progress bar, page
 * alerts in a dialog, and opens an image chooser for file inputs. The chooser's answer comes back
 * in the activity's onActivityResult (request code 1, or 0 for the old single-file chooser),
 * which hands it to filePathCallback or uploadMessage.
 */
public class LoadingDialog extends WebChromeClient {
    public static ValueCallback<Uri[]> filePathCallback;
    public static ValueCallback<Uri> uploadMessage;

    /**
     * The page's last alert; the activity dismisses it when it goes away.
     */
    public AlertDialog dialog;
    private final Activity activity;
    private final ProgressBar progressBar;

    public LoadingDialog(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    /**
     * The bar shows the progress until 100, then hides.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar == null) {
            return;
        }
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        try {
            dialog = new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(R.string.order_add_address_confirm, null)
                    .create();
            dialog.show();
        } catch (Exception e) {
            AppLog.getInstance().error("LoadingDialog", "exception");
        }
        // The script goes on at once; the dialog only shows the message.
        result.confirm();
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        return startChooser(1);
    }

    /**
     * The single-file chooser of WebViews before Android 5.
     */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
        uploadMessage = callback;
        startChooser(0);
    }

    private boolean startChooser(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.file_browser)), requestCode);
        } catch (ActivityNotFoundException e) {
            AppLog.Companion.debug("LoadingDialog", "ActivityNotFoundException");
        }
        return true;
    }
}
