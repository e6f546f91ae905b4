/*
 * BaseAdapter that shows each GiftInfo in a list as a small bordered image. Views are built in
 * code, not inflated: getView creates a single ImageView per row, tags it with a ViewHolder, and
 * on a recycled view reads the holder back from the tag before binding the image for the current
 * gift. The item id is simply the position.
 */
package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.entities.GiftInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class GiftAdapter extends BaseAdapter {
    /**
     * Backing list, read by getCount and by position in getItem and getView.
     */
    List<GiftInfo> gifts;
    private Context mContext;

    /**
     * The id equals the position, so ids do not stay with an item when the list changes.
     */
    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the row's ImageView so that a recycled row skips creating and styling it again.
     */
    final class ViewHolder {
        ImageView icon;

        private ViewHolder() {
        }
    }

    GiftAdapter(Context context, List<GiftInfo> list) {
        this.gifts = list;
        this.mContext = context;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.gifts.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        if (BaseUtils.checkListPositionExistence(this.gifts, i)) {
            return this.gifts.get(i);
        }
        return null;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        ViewHolder viewHolder;
        GiftInfo gift = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            viewHolder.icon = new ImageView(this.mContext);
            // The 30 dp value passed through UIUtils.dpToPx is used for both width and height,
            // giving a square cell.
            int dpToPx = UIUtils.dpToPx(this.mContext, 30.0f);
            viewHolder.icon.setLayoutParams(new AbsListView.LayoutParams(dpToPx, dpToPx));
            int padding = UIUtils.dpToPx(this.mContext, 2.0f);
            viewHolder.icon.setPadding(padding, padding, padding, padding);
            viewHolder.icon.setBackgroundResource(R.drawable.gift_border);
            itemView = viewHolder.icon;
            // The holder is stored in the view's tag; the recycled branch below reads it back from
            // there.
            itemView.setTag(viewHolder);
        } else {
            itemView = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        if (BaseUtils.checkListPositionExistence(this.gifts, i)) {
            gift = this.gifts.get(i);
        }
        // The image path is built from the gift's photo path and photo name and then bound to the
        // icon through ImageUtils.
        ImageUtils.bindImage(viewHolder.icon, PathUtils.getImageRealPath(gift.getPhotoPath(), gift.getPhotoName()), true);
        return itemView;
    }
}
