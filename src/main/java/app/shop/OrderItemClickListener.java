/*
 * Opens the order detail screen when an order row is tapped. It ignores rapid repeat taps, taps
 * made while offline and taps on the return/exchange list type 5. It stores the tapped row view in
 * the activity's clickedItemView and starts OrderDetailActivity for a result, passing the order
 * code. onActivityResult later uses that stored view to toggle the row's pay button.
 */
package app.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.vmalldata.constant.OrderConstants;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.jallevio.login.R;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    private final OrderListActivity activity;

    OrderItemClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // A tap that UIUtils.isFastClick treats as coming within its 800 ms window of the previous
        // one is dropped.
        if (UIUtils.isFastClick(800L)) {
            return;
        }

        if (!BaseUtils.isConnectionAvailable(activity)) {
            ToastUtils.getInstance().showImageToast(activity,
                    activity.getResources().getString(R.string.net_error), null, 0);
            return;
        }

        if (activity.orderType == 5) {
            // 退换货订单不跳转详情
            return;
        }

        if (activity.orderList != null) {
            // The activity adds a footer view to this ListView, so tapping the footer gives a
            // position equal to the list size; this check filters that out.
            if (activity.orderList.size() > position) {
                // This is stored before the detail screen starts, so the result handler knows
                // which row's buttons to update.
                activity.clickedItemView = itemView;
                String orderCode = activity.orderList.get(position).getOrderCode();
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("order_code", orderCode);
                activity.startActivityForResult(intent, OrderConstants.ORDER_DETAIL_REQ_CODE);
            }
        }
    }
}
