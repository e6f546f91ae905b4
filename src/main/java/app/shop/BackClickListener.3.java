package app.shop;

import android.content.Intent;

import com.android.vmalldata.view.SearchBar;

/**
 * Handles the search bar's back icon the same way onKeyDown handles the back key, including the
 * order list redirect after checkout.
 */
final class BackClickListener implements SearchBar.OnClickBackIconListener {
    final NativePaymentActivity activity;

    BackClickListener(NativePaymentActivity nativePaymentActivity) {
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
