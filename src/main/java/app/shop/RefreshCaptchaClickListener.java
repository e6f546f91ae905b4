/*
 * Requests a new captcha image on click, or shows a network-error toast when no connection is
 * available; the image itself arrives later through the activity's RandomCodeResp subscriber.
 */
package app.shop;

import android.view.View;

import com.android.vmalldata.utils.ToastUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

/**
 * 刷新captcha
 */
final class RefreshCaptchaClickListener implements View.OnClickListener {

    final VCodeActivity activity;

    RefreshCaptchaClickListener(VCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 判断是否有网络
        boolean netAvailable = BaseUtils.isConnectionAvailable(activity);
        if (!netAvailable) {
            ToastUtils.getInstance().showImageToast(activity,
                    activity.getResources().getString(R.string.net_error_toast), null, 0);
        } else {
            activity.requestCaptcha();
        }
    }
}
