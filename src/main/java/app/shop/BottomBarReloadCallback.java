package app.shop;

import com.huawei.jallevio.data.bean.uikit.BottomBarInfo;
import com.ixlavik.framework.utils.ProgressDialogUtil;

/**
 * Receives the bottom bar reloaded after the site changed: the loading dialog shown for the
 * switch closes, then the tabs are rebuilt as at start.
 */
final class BottomBarReloadCallback extends BottomBarLoadCallback {
    BottomBarReloadCallback(JallevioWapActivity activity) {
        super(activity);
    }

    @Override
    public void onResult(BottomBarInfo result) {
        ProgressDialogUtil.dismissProgress();
        super.onResult(result);
    }

    @Override
    public void onError(int errorCode, String message) {
        ProgressDialogUtil.dismissProgress();
        super.onError(errorCode, message);
    }
}
