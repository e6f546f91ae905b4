package app.shop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.CoinUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.cart.entities.CartItemInfo;

import java.util.List;

/**
 * Lists a cart line's service sub-items (S1, S6, S15) in the detail part of its service view, one
 * line each with name and price; greyed when the line is invalid. CartListAdapter sets the fields
 * before each bindTo.
 */
final class ServiceItemBinder {
    private final Context context;
    int invalidCauseReason;
    List<CartItemInfo> serviceItems;
    String itemId;

    ServiceItemBinder(Context context) {
        this.context = context;
    }

    void bindTo(RelativeLayout layout) {
        LinearLayout detail = layout.findViewById(R.id.detail);
        detail.removeAllViews();
        if (serviceItems == null) {
            return;
        }
        int color = context.getResources().getColor(invalidCauseReason != 0
                ? com.jallevio.login.R.color.cart_product_name_color_no
                : com.jallevio.login.R.color.cart_product_name_color);
        for (CartItemInfo service : serviceItems) {
            String type = service.getItemType();
            if (!"S1".equals(type) && !"S6".equals(type) && !"S15".equals(type)) {
                continue;
            }
            TextView line = new TextView(context);
            String price = service.getSalePrice() == null ? ""
                    : context.getResources().getString(com.jallevio.login.R.string.pay_icon, CoinUtils.getPayIcon(),
                            service.getSalePrice());
            line.setText(service.getItemName() + "  " + price);
            line.setTextColor(color);
            detail.addView(line);
        }
        detail.setVisibility(detail.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
