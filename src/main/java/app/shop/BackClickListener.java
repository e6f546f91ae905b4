package app.shop;

import android.view.View;
import android.content.Intent;
import com.android.vmalldata.view.SearchBar;
import android.text.TextUtils;
import com.android.vmalldata.utils.JumpActivityUtils;

/**
 * The title bar back button behaves the same as the system back key.
 */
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
        // Finishes without setting a result, so the caller gets RESULT_CANCELED.
        activity.finish();
    }
}

/**
 * Handles the search bar's back icon the same way onKeyDown handles the back key, including the
 * order list redirect after checkout.
 */
final class PaymentBackClickListener implements SearchBar.OnClickBackIconListener {
    final NativePaymentActivity activity;

    PaymentBackClickListener(NativePaymentActivity nativePaymentActivity) {
        this.activity = nativePaymentActivity;
    }

    @Override
    public final void onBackClick() {
        NativePaymentActivity nativePaymentActivity = this.activity;
        if (nativePaymentActivity.fromOrderCheckout) {
            Intent intent = new Intent(nativePaymentActivity.context, (Class<?>) OrderListActivity.class);
            intent.putExtra("orderType", 1);
            nativePaymentActivity.startActivity(intent);
            nativePaymentActivity.finish();
            return;
        }
        nativePaymentActivity.finish();
    }
}

final class WebBackClickListener implements SearchBar.OnClickBackIconListener {
    @Override
    public final void onBackClick() {
        // If the last '&' parameter is status=TRADE_SUCCESS, back goes to the Mine screen instead.
        // Example: "...&status=TRADE_SUCCESS".
        if (!TextUtils.isEmpty(fragment.webView.getUrl())) {
            final String[] parameters = fragment.webView.getUrl().split("&");
            if (parameters.length > 0) {
                final String target = parameters[parameters.length - 1];
                if (target.equals("status=TRADE_SUCCESS")) {
                    JumpActivityUtils.jump2MineFragment(fragment.getContext());
                    return;
                }
            }
        }
        // Otherwise steps back through WebView history, then finishes the activity once none is
        // left.
        if (this.fragment.webView.canGoBack()) {
            this.fragment.webView.goBack();
        } else {
            this.fragment.getActivity().finish();
        }

    }

    public WebBackClickListener(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    private final BaseWebFragment fragment;
}
