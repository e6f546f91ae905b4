/*
 * Click handler for an unpaid-balance question mark. It formats the deposit SKU's balance payment
 * window into the order_detail_pay_time_limit text and passes that text to the list's action
 * listener, together with the holder's questionMarkLayout.
 */
package app.shop;

import android.content.Context;
import android.view.View;

import com.dorbebex.global.order.entities.PromoDepositSku;
import com.ixlavik.framework.utils.CommonUtils;

/**
 * The question mark beside an unpaid balance: shows when the balance can be paid, through the
 * list's tip popup.
 */
final class PayBalanceClickListener implements View.OnClickListener {
    private final Context context;
    private final PromoDepositSku pds;
    private final OrderListAdapter.OnActionListener listener;
    private final OrderListAdapter.OrderItemHolder holder;

    PayBalanceClickListener(Context context, PromoDepositSku pds, OrderListAdapter.OnActionListener listener,
                            OrderListAdapter.OrderItemHolder holder) {
        this.context = context;
        this.pds = pds;
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Both times go through CommonUtils.getCustomizedTimeText with this context. The start
        // fills the format's first placeholder and the end fills the second.
        String startTime = CommonUtils.getCustomizedTimeText(context, pds.getBalanceStartTime());
        String endTime = CommonUtils.getCustomizedTimeText(context, pds.getBalanceEndTime());
        listener.onAction(holder.questionMarkLayout,
            String.format(context.getResources().getString(com.jallevio.login.R.string.order_detail_pay_time_limit), startTime, endTime));
    }
}
