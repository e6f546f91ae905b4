/*
 * Shows the activity's shared tax popup below a tapped view with the given tip text, and dims the
 * window to 0.9 alpha while it is shown. PopupDismissListener restores full opacity when it
 * closes.
 */
package app.shop;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;

final class OrderTipListener implements OrderListAdapter.OnActionListener {
    private final OrderListActivity activity;

    OrderTipListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(View anchorView, String tip) {
        TextView popupViewItem = activity.taxPopupView.findViewById(R.id.tip_info);
        popupViewItem.setText(tip);
        PopupWindow taxPopupItem = activity.taxPopup;
        // The text is updated on every call, but the popup is shown only when it is not already
        // showing.
        if (taxPopupItem != null && !taxPopupItem.isShowing()) {
            UIUtils.setBackgroundAlpha(activity, 0.9f);

            // The y offset is 6 dp minus half the anchor height. For example, a 40 px anchor with
            // 6 dp = 12 px gives -8, which lifts the popup 8 px above the anchor's bottom edge.
            taxPopupItem.showAsDropDown(anchorView, 0,
                UIUtils.dpToPx(activity, 6.0f) - anchorView.getHeight() / 2);
        }
    }
}
