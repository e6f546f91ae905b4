/*
 * Opens the detail screen for a tapped row of the activity's RMA list, passing that row's RMA code
 * under the key "rma_code_key".
 */
package app.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final RmaListActivity activity;

    ItemClickListener(RmaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When isFastClick(800) reports a fast click, the tap is ignored.
        if (UIUtils.isFastClick(800)) {
            return;
        }
        // The ListView position also covers the footer row, which sits at index rmaList.size(), so
        // this bound check keeps a footer tap from reading past the list.
        if (BaseUtils.isListEmpty(activity.rmaList) || position < 0 || position >= activity.rmaList.size()) {
            return;
        }
        // Records the tapped row's view and position from its tags so the cancel response can
        // later rebind that one row.
        activity.clickedItemView = (View) view.getTag(R.id.rma_list_item_view);
        activity.clickedPosition = (int) view.getTag(R.id.rma_list_item_position);
        Intent intent = new Intent(activity, RmaDetailActivity.class);
        intent.putExtra("rma_code_key", (activity.rmaList.get(position)).getRmaCode());
        activity.startActivity(intent);
    }
}
