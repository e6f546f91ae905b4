/*
 * Fits a type-21 dialog to the screen after its WebView page has loaded. It adds up the measured
 * heights plus vertical margins of the WebView, the bottom bar and the message view, and compares
 * that sum with the space the content layout can use. It then shrinks the WebView by any excess.
 * It is posted to the WebView's handler by the dialog's page-finished client.
 */
package app.shop;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;

final class WebViewLayoutUpdater implements Runnable {
    /**
     * contentView, webView and messageView are read directly and must be non-null when run
     * executes. The posting client checks the first two.
     */
    final CustomAlertDialog dialog;

    WebViewLayoutUpdater(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            // Usable height is the screen minus the status bar, then minus the content layout's
            // vertical margins and padding.
            int screenHeight = Constants.getScreenHeight();
            int statusBarHeight = UIUtils.getStatusBarHeight(BaseApplication.getInstance());

            int dialogMaxHeight = screenHeight - statusBarHeight;
            LinearLayout llContent =
                    dialog.contentView.findViewById(R.id.ll_content);
            LinearLayout.LayoutParams llContentParams =
                    (LinearLayout.LayoutParams) llContent.getLayoutParams();

            // 对话框内容布局实际最大可用高度
            int realDialogContentHeight = dialogMaxHeight -
                    (llContentParams.topMargin + llContentParams.bottomMargin
                            + llContent.getPaddingTop() + llContent.getPaddingBottom());

            LinearLayout llBottom = dialog.contentView.findViewById(R.id.ll_bottom);

            // WebView实际占用内容布局高度
            LinearLayout.LayoutParams webViewParams =
                    (LinearLayout.LayoutParams) dialog.webView.getLayoutParams();
            int realWebViewHeight = webViewParams.topMargin +webViewParams.bottomMargin + dialog.webView.getMeasuredHeight();

            // 底部按钮栏实际占用内容布局高度
            LinearLayout.LayoutParams llBottomParams =
                    (LinearLayout.LayoutParams) llBottom.getLayoutParams();
            int llBottomRealHeight =
                    llBottomParams.topMargin + llBottomParams.bottomMargin + llBottom.getMeasuredHeight();


            LinearLayout.LayoutParams linearLayoutParams =
                    (LinearLayout.LayoutParams) dialog.messageView.getLayoutParams();
            int messageViewHeight =
                    linearLayoutParams.topMargin + linearLayoutParams.bottomMargin + dialog.messageView.getMeasuredHeight();
            // 超出高度计算
            int delta = (realWebViewHeight + llBottomRealHeight + messageViewHeight) - realDialogContentHeight;
            // 超出高度大于0：调整WebView高度，并取消重心设置（保证顶部对齐）
            if (delta > 0) {
                // 调整WebView高度
                webViewParams.height = dialog.webView.getMeasuredHeight() - delta;
                // Example: with 1800 px of content space, a WebView of 1500, a bottom bar of 200
                // and a message of 300, delta is 200. The WebView's height becomes its measured
                // 1500 - 200 = 1300 px, and only the WebView shrinks.
                dialog.webView.setLayoutParams(webViewParams);
                // 取消重心设置
                llContentParams.gravity = Gravity.NO_GRAVITY;
                llContent.setLayoutParams(llContentParams);
            } else {
                // 设置重心垂直居中
                llContentParams.gravity = Gravity.CENTER_VERTICAL;
                // Reached when nothing overflows, including a delta of exactly zero.
                llContent.setLayoutParams(llContentParams);
            }
        } catch (Exception e) {
            // Any failure, such as a missing view or a parent that is not a LinearLayout, is
            // logged and the fit is skipped.
            AppLog.companion.debug("updateWebViewLayout", "updateWebViewLayout");
        }
    }
}
