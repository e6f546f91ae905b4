/*
 * Binds order-related text views from stored settings and string resources. showTaxes hides both
 * tax views first, then shows each one only when a matching "copy_tax" or "eco_tax" entry exists
 * and the DISPLAY_MISC_TAX setting does not turn taxes off. showStatusText maps an integer product
 * state to a localized message, or hides the view.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.vmalldata.bean.CopyTax;
import com.android.vmalldata.utils.CoinUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.R;

import java.util.List;

public final class OrderViewUtils {

    public static void showTaxes(List<CopyTax> taxs, TextView tvCopyTax, TextView tvEcoTax) {
        boolean isDisplayTax = true;
        // Both views start hidden, so a view ends visible only if this call finds a matching tax
        // for it.
        tvCopyTax.setVisibility(View.GONE);
        tvEcoTax.setVisibility(View.GONE);
        String display_tax = SharedPerformanceManager.newInstance().getString("DISPLAY_MISC_TAX", "");
        // Only the exact stored value "0" disables taxes; any other value, including the default
        // "", lets them show.
        if (TextUtils.equals(display_tax, "0")) {
            isDisplayTax = false;
        }
        if (isDisplayTax && !BaseUtils.isListEmpty(taxs)) {
            // If several entries share a tax type, each one overwrites the view's text, so the
            // last one wins.
            for (CopyTax tax : taxs) {
                if (TextUtils.equals(tax.getTaxType(), "copy_tax")) {
                    tvCopyTax.setText(tax.getTaxTypeName() + " " + CoinUtils.getCoin(tax.getTotalTaxAmount(), "######.##"));
                    tvCopyTax.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals(tax.getTaxType(), "eco_tax")) {
                    tvEcoTax.setText(tax.getTaxTypeName() + " " + CoinUtils.getCoin(tax.getTotalTaxAmount(), "######.##"));
                    tvEcoTax.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static void showStatusText(Context ctx, TextView tvState, int state) {
        String text = "";
        // State 0 hides the view. States 1, 9 and 10 share the not-in-sale text, 2 shows the
        // invalid-gift text and 6 shows out of stock. Any other state leaves the view's text and
        // visibility unchanged.
        switch (state) {
            case 0:
                tvState.setVisibility(View.GONE);
                break;
            case 1:
                text = ctx.getResources().getString(R.string.order_confirm_prd_disable_not_in_sale);
                tvState.setText(text);
                tvState.setVisibility(View.VISIBLE);
                break;
            case 2:
                text = ctx.getResources().getString(R.string.order_confirm_prd_disable_invalid_gift);
                tvState.setText(text);
                tvState.setVisibility(View.VISIBLE);
                break;
            case 6:
                text = ctx.getResources().getString(R.string.out_of_stock);
                tvState.setText(text);
                tvState.setVisibility(View.VISIBLE);
                break;
            case 9:
            case 10:
                text = ctx.getResources().getString(R.string.order_confirm_prd_disable_not_in_sale);
                tvState.setText(text);
                tvState.setVisibility(View.VISIBLE);
                break;
        }
    }
}
