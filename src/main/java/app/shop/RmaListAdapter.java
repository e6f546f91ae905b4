/*
 * Turns a list of RmaBaseInfoVO records into rows of the item_order_returns layout. The first time
 * a row is inflated, getView caches its child views in a ViewHolder. On every call it stamps the
 * row view and position onto the cancel button and the row layout, then calls bindItem to fill in
 * status, apply date, the first product and a count of further items. One caller-supplied click
 * listener is attached to every cancel button. The tags set here give that listener the row view,
 * position, RMA code and apply type.
 */
package app.shop;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.rma.entities.RmaBaseInfoVO;
import com.dorbebex.global.rma.entities.RmaProduct;
import com.dorbebex.global.rma.entities.RmaStatus;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class RmaListAdapter extends BaseAdapter {
    /**
     * Shared by every row's cancel button and attached only when a row is inflated.
     */
    View.OnClickListener clickListener;
    private Context context;
    List<RmaBaseInfoVO> rmaList;

    RmaListAdapter(Context context, List<RmaBaseInfoVO> list, View.OnClickListener clickListener) {
        this.context = context;
        this.rmaList = list;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.rmaList == null ? 0 : this.rmaList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when checkListPositionExistence rejects the position.
        return BaseUtils.checkListPositionExistence(this.rmaList, position) ? this.rmaList.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rootView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rootView = View.inflate(this.context, R.layout.item_order_returns, null);
            viewHolder.listItemLayout = rootView.findViewById(R.id.rl_retuns_list);
            viewHolder.statusIcon = rootView.findViewById(R.id.iv_status);
            viewHolder.statusText = rootView.findViewById(R.id.tv_status);
            viewHolder.timeText = rootView.findViewById(R.id.tv_time);
            viewHolder.rmaCodeText = rootView.findViewById(R.id.tv_rma_code);
            viewHolder.cancelText = rootView.findViewById(R.id.tv_cancel);
            // The listener is set once per inflated row because it is the same for every position,
            // and recycled rows keep it.
            viewHolder.cancelText.setOnClickListener(this.clickListener);
            viewHolder.spaceView = rootView.findViewById(R.id.space_view);
            viewHolder.replacementTag = rootView.findViewById(R.id.tv_replacement_tag);
            viewHolder.prdPicImage = rootView.findViewById(R.id.iv_prd_pic);
            viewHolder.prdNameText = rootView.findViewById(R.id.tv_prd_name);
            viewHolder.prdDesText = rootView.findViewById(R.id.tv_prd_des);
            viewHolder.moreItemText = rootView.findViewById(R.id.order_more_item);
            viewHolder.moreItemLayout = rootView.findViewById(R.id.ll_more_item);
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            rootView = convertView;
        }
        // Tags are rewritten on every bind because a recycled row may now stand for a different
        // position.
        viewHolder.cancelText.setTag(R.id.rma_list_item_view, rootView);
        viewHolder.cancelText.setTag(R.id.rma_list_item_position, Integer.valueOf(position));
        viewHolder.listItemLayout.setTag(R.id.rma_list_item_view, rootView);
        viewHolder.listItemLayout.setTag(R.id.rma_list_item_position, Integer.valueOf(position));
        bindItem(viewHolder, position);
        return rootView;
    }

    final class ViewHolder {
        ViewGroup listItemLayout;
        TextView replacementTag;
        TextView timeText;
        TextView prdDesText;
        TextView rmaCodeText;
        ViewGroup moreItemLayout;
        View spaceView;
        ImageView statusIcon;
        TextView statusText;
        ImageView prdPicImage;
        TextView prdNameText;
        TextView cancelText;
        TextView moreItemText;

        ViewHolder() {
        }
    }

    final void bindItem(ViewHolder viewHolder, int position) {
        int index = 0;
        if (BaseUtils.checkListPositionExistence(this.rmaList, position)) {
            RmaBaseInfoVO rmaBaseInfoVO = this.rmaList.get(position);
            // Apply type 2 shows the replacement tag in place of the spacer; every other type
            // shows the spacer.
            if (2 == rmaBaseInfoVO.getApplyType()) {
                viewHolder.replacementTag.setVisibility(View.VISIBLE);
                viewHolder.spaceView.setVisibility(View.GONE);
            } else {
                viewHolder.replacementTag.setVisibility(View.GONE);
                viewHolder.spaceView.setVisibility(View.VISIBLE);
            }
            // Cancel starts hidden, so a recycled row keeps no visible cancel button when the
            // status is empty, unknown or not cancellable.
            viewHolder.cancelText.setVisibility(View.GONE);
            String valueOf = String.valueOf(rmaBaseInfoVO.getRmaStatus());
            if (!TextUtils.isEmpty(valueOf)) {
                RmaStatus.CODE statusInfo = RmaStatus.CODE.getStatusWithId(valueOf);
                if (statusInfo != null) {
                    // Types 1 and 3 use the return icon and text; any other type, including 2,
                    // uses the replace variants.
                    if (rmaBaseInfoVO.getApplyType() == 1 || rmaBaseInfoVO.getApplyType() == 3) {
                        viewHolder.statusIcon.setImageResource(statusInfo.getReturnIconId());
                        viewHolder.statusText.setText(statusInfo.getReturnComment());
                    } else {
                        viewHolder.statusIcon.setImageResource(statusInfo.getReplaceIconId());
                        viewHolder.statusText.setText(statusInfo.getReplaceComment());
                    }
                    if (statusInfo.isItPossibleToCancel()) {
                        viewHolder.cancelText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.cancelText.setVisibility(View.GONE);
                    }
                }
            }
            viewHolder.timeText.setText(CommonUtils.getCustomizedTimeText(this.context, rmaBaseInfoVO.getApplyDate()));
            List<RmaProduct> rmaProductList = rmaBaseInfoVO.getRmaProductList();
            if (!BaseUtils.isListEmpty(rmaProductList)) {
                // Only the first product's picture, name and attributes are shown; the rest are
                // summarised in the more-items label.
                RmaProduct rmaPrdInfoVO = rmaProductList.get(0);
                ImageUtils.bindRadiusImage(viewHolder.prdPicImage, PathUtils.getImageRealPath(rmaPrdInfoVO.getPhotoPath(), rmaPrdInfoVO.getPhotoName()), true);
                viewHolder.prdNameText.setText(rmaPrdInfoVO.getSkuName());
                viewHolder.prdDesText.setText(rmaPrdInfoVO.getPrdAttr());
                // counts the products themselves plus all their sub products
                int size = rmaProductList.size();
                while (index < rmaProductList.size()) {
                    List<RmaProduct> subProductList = rmaProductList.get(index).getSubProductList();
                    if (!BaseUtils.isListEmpty(subProductList)) {
                        size += subProductList.size();
                    }
                    index++;
                }
                // Two products where the first has three sub products give size 2 + 3 = 5, so the
                // label shows 4 more items. A single product with no sub products gives 1 and
                // hides the label.
                if (size > 1) {
                    TextView textView = viewHolder.moreItemText;
                    Resources resources = this.context.getResources();
                    int i = com.jallevio.login.R.string.more_items;
                    textView.setText(resources.getString(i, String.valueOf(size - 1)));
                    viewHolder.moreItemLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.moreItemLayout.setVisibility(View.GONE);
                }
            }
            viewHolder.rmaCodeText.setText(rmaBaseInfoVO.getRmaCode());
            // The code and apply type are stored on the cancel button so the shared click listener
            // can read them from the clicked view.
            viewHolder.cancelText.setTag(R.id.rma_code, rmaBaseInfoVO.getRmaCode());
            viewHolder.cancelText.setTag(R.id.rma_apply_type, Integer.valueOf(rmaBaseInfoVO.getApplyType()));
        }
    }
}
