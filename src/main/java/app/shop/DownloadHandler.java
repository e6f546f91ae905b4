/*
 * Bound to the Looper of the thread that constructs it, so UpdateDownloader's callbacks can post
 * codes from any thread and the UI work runs here. Error codes show a long toast through the
 * stored context, while progress and clear codes call back into UpdateDownloader's static
 * notification methods.
 */
package app.shop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.vmalldata.constant.EventConstants;
import com.android.vmalldata.utils.ToastUtils;
import com.jallevio.login.R;

/**
 * Turns message codes sent by UpdateDownloader into toasts and notification updates: network
 * error, download failure, missing APK, no usable storage, progress and cancel.
 */
public final class DownloadHandler
        extends Handler
{
    private final String tag = "DownLoadHandler";

    private Context context;

    public DownloadHandler(Context paramContext)
    {
        this.context = paramContext;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        switch (paramMessage.what)
        {
            // Codes not listed below are ignored.
            default:
                return;
            case EventConstants.FAIL_TO_CONNECT_NET:
                ToastUtils.getInstance().showLongToast(this.context, com.dorbebex.global.R.string.net_error_toast);
                return;
            case EventConstants.DOWN_ERROR:
                ToastUtils.getInstance().showLongToast(this.context, R.string.downloading_failed);
                return;
            case EventConstants.APK_NOT_EXISTS:
                ToastUtils.getInstance().showLongToast(this.context, R.string.apk_not_exists);
                return;
            case EventConstants.DISK_FULL:
                ToastUtils.getInstance().showLongToast(this.context, R.string.disk_full);
                return;
            case EventConstants.DOWN_PROGRESS_UPDATE:
                // arg1 carries the total and arg2 the amount done, matching the total-then-current
                // order of showProgress; swapping them breaks the percentage.
                int i = paramMessage.arg1;
                int j = paramMessage.arg2 ;

                // Uses the application-wide context rather than the stored one.
                UpdateDownloader.showProgress(AppContext.getInstance(),i,j);
                return;
            case EventConstants.CLEAR_DOWNLOAD_NOTIFY:
            {
                // Removes the progress notification and drops UpdateDownloader's cached manager,
                // so the next download fetches a fresh one.
                UpdateDownloader.cancelNotification(context);
            }
        }
    }
}
