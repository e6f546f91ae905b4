/*
 * Submits the V-code and captcha when the network is up and checkInput passes; the result comes
 * back through the activity's VCodeResponse subscriber.
 */
package app.shop;

import android.view.View;

import com.android.vmalldata.utils.ToastUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

final class SubmitClickListener implements View.OnClickListener {
    final VCodeActivity activity;

    SubmitClickListener(VCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean netAvailable = BaseUtils.isConnectionAvailable(activity);
        if (!netAvailable) {
            ToastUtils.getInstance().showImageToast(activity,
                    activity.getResources().getString(R.string.net_error_toast), null, 0);
        } else {
            if (activity.checkInput()) {
                // The vcode field only displays lowercase through its transformation method, so
                // the text is lowercased here to send what the user sees. Only the V-code is
                // trimmed, not the captcha.
                String priorityCode = activity.accountEdit.getText().toString().trim().toLowerCase();
                String captha = activity.captchaEdit.getText().toString().toLowerCase();
                UsePriorityTask request = new UsePriorityTask(activity.presenter.context, priorityCode, captha);
                HttpClient.execute(request);
            }
        }
    }
}
