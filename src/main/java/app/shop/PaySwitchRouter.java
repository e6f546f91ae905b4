/*
 * Chooses the payment screen to open and holds the dialog that the cookie and terms listeners
 * dismiss.
 */
package app.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixlavik.framework.utils.SharedPerformanceManager;

public final class PaySwitchRouter {
    public static Dialog dialog; // dismissed by the terms and cookie listeners

    /**
     * Example: with forcePayment2 false, a stored OAPP_PAY_SWITCH of "1" and a configuredPayMode
     * of "1" give NativePaymentActivity. A configuredPayMode of "2", or an empty stored value,
     * gives PaymentActivity. With forcePayment2 true the result is always PaymentActivity.
     */
    public static Intent createPayIntent(Context ctx, boolean forcePayment2, String configuredPayMode) {
        SharedPerformanceManager sp = SharedPerformanceManager.newInstance();
        String existing = sp.getString("OAPP_PAY_SWITCH", "");
        if (forcePayment2) {
            return new Intent(ctx, PaymentActivity.class);
        }
        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(existing)) {
            if (TextUtils.equals(configuredPayMode, existing)) {
                return new Intent(ctx, NativePaymentActivity.class);
            }
            return new Intent(ctx, PaymentActivity.class);
        }
        // no stored value yet
        return new Intent(ctx, PaymentActivity.class);
    }
}
