/*
 * Click handlers that retry a load on several screens, each holding its activity. The message-list
 * version shows a progress dialog and reloads page one. The order version resets paging before
 * querying again. The other versions check for a fast click or the network, or reset the web view,
 * before loading again.
 */
package app.shop;

import android.view.View;

import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.jallevio.message.R;
import com.android.vmalldata.utils.UIUtils;

final class RetryClickListener implements View.OnClickListener {


  final MsgListActivity activity;
  RetryClickListener(MsgListActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View v) {
    ProgressDialogUtil.showProgress(activity, R.string.loading);
    activity.loadFirstPage();
  }
}

final class OrderRetryClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    OrderRetryClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Paging restarts from page one with an empty list and allLoaded cleared, so later
        // load-more starts fresh.
        activity.pageNo = 1;
        activity.orderList.clear();
        // 请求前重置加载状态
        activity.allLoaded = false;
        // Order type 5 goes through the RMA loader without setting loading or showing progress.
        // Every other type sets loading and shows progress only if none is already showing.
        if (activity.orderType == 5) {
            DepositPayHelper.loadRmaOrders(activity.pageNo, activity.orderPresenter);
        } else {
            activity.loading = true;
            activity.orderPresenter.queryOrderFeatures(DepositPayHelper.buildOrderParams(activity.pageNo, activity.orderType));
            if (!ProgressDialogUtil.isProgressShow()) {
                ProgressDialogUtil.showProgress(activity, com.jallevio.login.R.string.rush_is_loading, false, false);
            }
        }
    }
}

final class PaymentRetryClickListener implements View.OnClickListener {
    final NativePaymentActivity activity;

    PaymentRetryClickListener(NativePaymentActivity nativePaymentActivity) {
        this.activity = nativePaymentActivity;
    }

    @Override
    public final void onClick(View view) {
        // A repeated fast click or a failed network check leaves the screen unchanged.
        if (UIUtils.isFastClick() || !this.activity.checkAndShowNetWork()) {
            return;
        }
        this.activity.loadPaymentData();
    }
}

final class RmaRetryClickListener implements View.OnClickListener {

    final RmaListActivity activity;

    RmaRetryClickListener(RmaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.checkAndShowNetWork()) {
            if (activity.checkAndShowNetWork()) {
                activity.loadRmaList();
            }
        }
    }
}

final class WapRetryClickListener implements View.OnClickListener {

    final WapWebActivity activity;
    WapRetryClickListener(WapWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The error views are hidden and the web view and progress bar shown before the stored url
        // is loaded again.
        this.activity.hideErrorAlerts();
        this.activity.webView.setVisibility(View.VISIBLE);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.loadUrl(this.activity.url);
    }
}

/**
 * 重试事件
 */
final class VCodeRetryClickListener implements View.OnClickListener {

    final VCodeActivity activity;

    VCodeRetryClickListener(VCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A new captcha is requested only when the network check passes.
        if (activity.checkAndShowNetWork()) {
            activity.requestCaptcha();
        }
    }
}
