package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.ixlavik.framework.utils.SharedPerformanceManager;

/**
 * The checkout page's "sold by" line: the seller name from the system config (OAPP_PRD_SOLDBY),
 * shown only when the site has one, as the cart does.
 */
public final class SoldByView {
    private final Context context;

    public SoldByView(Context context, View rootView) {
        this.context = context;
        String soldBy = SharedPerformanceManager.newInstance().getString("OAPP_PRD_SOLDBY", "");
        if (TextUtils.isEmpty(soldBy)) {
            return;
        }
        ViewStub stub = rootView.findViewById(R.id.order_sold_by_view_stub);
        if (stub != null) {
            stub.setLayoutResource(R.layout.layout_order_sold_by);
            stub.inflate();
        }
        TextView soldByText = rootView.findViewById(R.id.order_sold_by_tv);
        soldByText.setText(context.getString(R.string.order_sold_by, soldBy));
    }
}
