/*
 * Helpers for cart and checkout requests. getPriceString joins a price with its currency.
 * getPayType picks a pay-type code by comparing a button label with localized strings.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.jallevio.login.R;

public final class PayTypeUtils {

    /**
     * For example, price "99" with currency "EUR" gives "99,EUR". Null params or an empty price
     * give "".
     */
    public static String getPriceString(CartRequestParams cartRequestParams) {
        if (cartRequestParams == null || TextUtils.isEmpty(cartRequestParams.price)) {
            return "";
        }
        return cartRequestParams.price + "," + cartRequestParams.currency;
    }

    /**
     * Only the deposit-pay label gives "5". Every other label, including null or unknown text,
     * gives "1".
     */
    public static String getPayType(Context context, String str) {
        if (TextUtils.equals(str, context.getResources().getString(R.string.product_add_cart))) {
            return "1";
        }
        if (TextUtils.equals(str, context.getResources().getString(R.string.product_buy))) {
            return "1";
        }
        if (TextUtils.equals(str, context.getResources().getString(R.string.buy_now))) {
            return "1";
        }
        if (TextUtils.equals(str, context.getResources().getString(R.string.deposit_prd_detail_button_pay))) {
            return "5";
        }
        return "1";
    }
}
