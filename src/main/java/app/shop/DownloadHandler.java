package app.shop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.vmalldata.utils.ToastUtils;
import com.jallevio.login.R;

/**
 * Turns message codes sent by UpdateDownloader into toasts and notification updates: 28 network
 * error, 57 download failure, 59 missing APK, 93 no usable storage, 76 progress and 77 cancel.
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
            default:
                return;
            case 0x1c:
                ToastUtils.getInstance().showLongToast(this.context, com.dorbebex.global.R.string.net_error_toast);
                return;
            case 0x39:
                ToastUtils.getInstance().showLongToast(this.context, R.string.downloading_failed);
                return;
            case 0x3b:
                ToastUtils.getInstance().showLongToast(this.context, R.string.apk_not_exists);
                return;
            case 0x5d:
                ToastUtils.getInstance().showLongToast(this.context, R.string.disk_full);
                return;
            // arg1 holds the total and arg2 the amount downloaded so far, both in whole MiB.
            case 76:
                int i = paramMessage.arg1;
                int j = paramMessage.arg2 ;

                UpdateDownloader.showProgress(AppContext.getInstance(),i,j);
                return;
            case 77:
            {
                UpdateDownloader.cancelNotification(context);
            }
        }
    }
}
