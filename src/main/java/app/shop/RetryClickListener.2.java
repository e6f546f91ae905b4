package app.shop;

import android.view.View;

import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.jallevio.login.R;

/**
 * Restarts paging at page 1 and drops the loaded orders before re-requesting.
 */
final class RetryClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    RetryClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.pageNo = 1;
        // The adapter is not notified here. Rows refresh when the reply appends new data.
        activity.orderList.clear();
        // 请求前重置加载状态
        activity.allLoaded = false;
        // 5 is rmaOrderType. The returns path leaves loading and progress untouched.
        if (activity.orderType == 5) {
            DepositPayHelper.loadRmaOrders(activity.pageNo, activity.orderPresenter);
        } else {
            activity.loading = true;
            activity.orderPresenter.queryOrderFeatures(DepositPayHelper.buildOrderParams(activity.pageNo, activity.orderType));
            if (!ProgressDialogUtil.isProgressShow()) {
                ProgressDialogUtil.showProgress(activity, R.string.rush_is_loading, false, false);
            }
        }
    }
}
