/*
 * Three click handlers that close a screen. The message-list one runs the activity's normal back
 * handling, and the coupon one just finishes. The payment one, when the payment screen was opened
 * from order checkout, first opens the order list filtered to unpaid orders and then finishes.
 * Each handler keeps a reference to its activity.
 */
package app.shop;

import android.view.View;
import android.content.Intent;
import com.android.vmalldata.view.SearchBar;
import android.text.TextUtils;
import com.android.vmalldata.constant.OrderConstants;
import com.android.vmalldata.utils.JumpActivityUtils;

final class BackClickListener implements View.OnClickListener {


  final MsgListActivity activity;
  BackClickListener(MsgListActivity activity) {
    this.activity = activity;
  }
  final public void onClick(View v) {
    activity.onBackPressed();
  }
}

final class CouponBackClickListener implements View.OnClickListener
{
    final DiscountCouponActivity activity;
    
    CouponBackClickListener(DiscountCouponActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}

final class PaymentBackClickListener implements SearchBar.OnClickBackIconListener {
    final NativePaymentActivity activity;

    PaymentBackClickListener(NativePaymentActivity nativePaymentActivity) {
        this.activity = nativePaymentActivity;
    }

    @Override
    public final void onBackClick() {
        NativePaymentActivity nativePaymentActivity = this.activity;
        // When fromOrderCheckout is set, the unpaid order list is started before finish(), so that
        // list takes the payment screen's place. Otherwise the screen simply closes.
        if (nativePaymentActivity.fromOrderCheckout) {
            Intent intent = new Intent(nativePaymentActivity.context, OrderListActivity.class);
            intent.putExtra("orderType", OrderConstants.ORDER_LIST_UNPAID);
            nativePaymentActivity.startActivity(intent);
            nativePaymentActivity.finish();
            return;
        }
        nativePaymentActivity.finish();
    }
}
