/*
 * Handles the delete action on an order row. It first checks the network and shows a network-error
 * toast when BaseUtils reports no connection. It then checks that the position indexes the
 * activity's order list, and passes that order's code and the position to the activity's
 * presenter.
 */
package app.shop;

import com.android.vmalldata.utils.ToastUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

final class OrderButtonClickListener implements OrderListAdapter.OnDeleteListener {
    private final OrderListActivity activity;

    OrderButtonClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {

        if (!BaseUtils.isConnectionAvailable(activity)) {
            ToastUtils.getInstance().showImageToastSingle(activity,
                    activity.getResources().getString(R.string.net_error_toast), null, 0);
            return;
        }

        // Without this check, a position that is stale or outside the list would make the
        // get(position) below throw, for example position 3 on a two-item list.
        if (BaseUtils.isListEmpty(activity.orderList) || position < 0 || position >= activity.orderList.size()) {
            return;
        }

        activity.orderPresenter.queryOrderPage(activity.orderList.get(position).getOrderCode(), position);
    }
}
