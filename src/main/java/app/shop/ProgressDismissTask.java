/*
 * Runnable that closes the progress dialog, such as the one the draw button opens, through
 * ProgressDialogUtil.
 */
package app.shop;

import com.ixlavik.framework.utils.ProgressDialogUtil;

/**
 * 关闭进度对话框的任务
 */
class ProgressDismissTask implements Runnable {
    final DrawPlayPopup popup;

    ProgressDismissTask(DrawPlayPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        ProgressDialogUtil.dismissProgress();
    }
}
