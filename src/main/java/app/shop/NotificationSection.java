package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.ixlavik.framework.utils.SharedPerformanceManager;

/**
 * The checkout page's newsletter box for a shopper who is not subscribed yet: checked, placing
 * the order also subscribes (OrderCheckOutActivity.requestMessageCode).
 */
public final class NotificationSection {
    LinearLayout notificationLayout;
    boolean checked = false;

    public NotificationSection(Context context, View rootView) {
        ViewStub stub = rootView.findViewById(R.id.order_notification_view_stub);
        if (stub != null) {
            stub.setLayoutResource(R.layout.layout_order_notification);
            stub.inflate();
        }
        notificationLayout = rootView.findViewById(R.id.order_notification_layout);
        CheckBox checkBox = rootView.findViewById(R.id.order_notification_cb);
        // The site's own subscribe tip replaces the default text when it has one.
        String tips = SharedPerformanceManager.newInstance().getString("OAPK_SUSCRIBE_TIPS", "");
        if (!TextUtils.isEmpty(tips)) {
            ((TextView) rootView.findViewById(R.id.order_notification_tv)).setText(tips);
        }
        checkBox.setOnCheckedChangeListener((button, isChecked) -> checked = isChecked);
    }

    public final void show() {
        notificationLayout.setVisibility(View.VISIBLE);
    }
}
