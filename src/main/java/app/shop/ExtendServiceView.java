/*
 * Builds checkable extended-service items into three groups (warranty, screen care, care pro) and
 * keeps the shared selectionState.services list in step with whichever items are checked.
 * addExtendInfoView formats each item's prices and tags the item with its sbom code and its
 * ExtendInfo. It pre-checks items already present in selectionState.services and disables items
 * that are out of stock. A click on an item runs CheckedGroupClickListener, which updates the
 * checks in that group, keeps a care-pro choice exclusive with the other two groups, and then
 * rebuilds the services list and the visibility of the group labels. The detail buttons open the
 * product page of the checked item in the matching group. All three groups and all three labels
 * must be assigned before any item is clicked, because the listener dereferences them without null
 * checks.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.ExtendInfo;
import com.dorbebex.global.product.entities.ProductBuyConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the selectable extended-service items for three groups (warranty, screen care, care pro)
 * and keeps selectionState.services matching whichever items are checked.
 */
public final class ExtendServiceView implements View.OnClickListener {
    private Context   context;
    /**
     * Shared with the caller: its services list is read to pre-check new items and is cleared and
     * refilled on every item click.
     */
    CartRequestParams         selectionState;
    /**
     * Each of the three labels is shown only while its group has at least one checked item.
     */
    TextView          warrantyLabel;
    TextView          careScreenLabel;
    TextView          careProLabel;
    ViewGroup         careProGroup;
    ViewGroup         warrantyGroup;
    ViewGroup         careScreenGroup;
    List<ExtendInfo>  selectedInfos = new ArrayList();
    ViewGroup         headerGroup;
    ViewGroup         footerGroup;
    ViewGroup         warrantyHeaderGroup;
    ViewGroup         contentGroup;

    public ExtendServiceView(Context context, CartRequestParams priceInfo) {
        this.context = context;
        this.selectionState = priceInfo;
    }

    /**
     * Adds one item for extendInfo to viewGroup and gives it item type i. Nothing is added when
     * either the unit price or the price is null.
     */
    final void addExtendInfoView(ExtendInfo extendInfo, ViewGroup viewGroup, int i) {
        String str = "";
        String attrCode = extendInfo.getSbomName();
        Number unitPrice = extendInfo.getUnitPrice();
        Number price = extendInfo.getPrice();
        if (unitPrice == null || price == null) {
            return;
        }
        String priceString;
        String discountPriceString;
        // Number.equals also compares the boxed type, so an Integer 99 and a Double 99.0 count as
        // different and take the discount branch. With a unit price of 99 and a price of 79,
        // priceString is formatted from 99 and discountPriceString from 79; with equal prices the
        // discount string stays empty.
        if (unitPrice.equals(price)) {
            priceString = CoinUtils.getCoin(unitPrice.doubleValue(), "######.##");
            discountPriceString = str;
        } else {
            priceString = CoinUtils.getCoin(unitPrice.doubleValue(), "######.##");
            discountPriceString = CoinUtils.getCoin(price.doubleValue(), "######.##");
        }
        ExtendInfoItemView itemView = new ExtendInfoItemView(this.context);
        itemView.setType(i);
        itemView.bind(attrCode, priceString, discountPriceString);
        itemView.setPadding(UIUtils.dpToPx(this.context, 20.0f), UIUtils.dpToPx(this.context, 10.0f), UIUtils.dpToPx(this.context, 20.0f), UIUtils.dpToPx(this.context, 10.0f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UIUtils.dpToPx(this.context, 0.0f), UIUtils.dpToPx(this.context, 0.0f), UIUtils.dpToPx(this.context, 0.0f), UIUtils.dpToPx(this.context, 10.0f));
        itemView.setLayoutParams(layoutParams);
        // The plain tag (sbom code) is what the click listener matches on. The keyed tag (the
        // whole ExtendInfo) is used to rebuild the services list and to open the detail page.
        itemView.setTag(extendInfo.getSbomCode());
        itemView.setTag(R.id.prd_extend_info, extendInfo);
        // Checks the item if its sbom code is already among the selected services, so a rebuilt
        // group keeps the earlier selection.
        for (ExtendInfo extendInfo2 : this.selectionState.services) {
            if (TextUtils.equals(extendInfo2.getSbomCode(), extendInfo.getSbomCode())) {
                itemView.setChecked(true);
            }
        }
        // The listener is bound to this item's own group, which is the group it clears when the
        // item is clicked.
        itemView.setOnClickListener(new CheckedGroupClickListener(viewGroup));
        // An item with zero or negative inventory is still added, but disabled.
        if (extendInfo.getInventoryQty() <= 0) {
            itemView.setEnabled(false);
        }
        viewGroup.addView(itemView);
    }

    @Override
    public final void onClick(View view) {
        // Each detail button opens the checked item of its own group. If nothing in that group is
        // checked, findCheckedInfo returns null and openDetail does nothing.
        switch (view.getId()) {
            case R.id.care_pro_detail:
                openDetail(findCheckedInfo(this.careProGroup));
                return;
            case R.id.care_screen_detail:
                openDetail(findCheckedInfo(this.careScreenGroup));
                return;
            case R.id.extend_warranty_detail:
                openDetail(findCheckedInfo(this.warrantyGroup));
                return;
            default:
                return;
        }
    }

    /**
     * 打开详情
     */
    private void openDetail(ExtendInfo extendInfo) {
        // Passes the item's display product id as prdId and its sbom code as skuCode to the
        // product page launcher.
        if (extendInfo != null) {
            String prdId = String.valueOf(extendInfo.getDisPrdId());
            String skuId = extendInfo.getSbomCode();
            Map<String, String> extras = new HashMap<>();
            extras.put("prdId", prdId);
            extras.put("skuCode", skuId);
            JumpActivityUtils.startActivityByPrdId(context, extras, false);
        }
    }

    /**
     * 查找分组中选中的服务项
     */
    private static ExtendInfo findCheckedInfo(ViewGroup viewGroup) {
        // Returns the first checked child, or null. Every child must be an ExtendInfoItemView, or
        // the cast throws ClassCastException.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            ExtendInfoItemView infoItemView = (ExtendInfoItemView) viewGroup.getChildAt(i);
            if (infoItemView.checked) {
                return (ExtendInfo) infoItemView.getTag(R.id.prd_extend_info);
            }
        }
        return null;
    }

    /**
     * Removes only the item views. selectionState.services and the label visibility are left as
     * they were.
     */
    public final void clearGroups() {
        if (this.warrantyGroup != null) {
            this.warrantyGroup.removeAllViews();
        }
        if (this.careScreenGroup != null) {
            this.careScreenGroup.removeAllViews();
        }
        if (this.careProGroup != null) {
            this.careProGroup.removeAllViews();
        }
    }

    /**
     * Handles a click on one item. It updates the checks in the item's group, applies the care-pro
     * exclusivity rule, and then rebuilds the shared services list from every group.
     */
    final class CheckedGroupClickListener implements View.OnClickListener {
        private ViewGroup group;

        public CheckedGroupClickListener(ViewGroup viewGroup) {
            this.group = viewGroup;
        }

        @Override
        public final void onClick(View view) {
            int i;
            int childCount = this.group.getChildCount();
            // The clicked item's plain tag is its sbom code, which identifies it within the group.
            String str = (String) view.getTag();
            for (i = 0; i < childCount; i++) {
                ExtendInfoItemView extendInfoItemView = (ExtendInfoItemView) this.group.getChildAt(i);
                // Unchecks every item whose code differs from the clicked one, and also unchecks
                // the clicked item if it was already checked. For a group with items A and B where
                // A is checked, clicking B unchecks A and checks B; clicking B again unchecks B
                // and leaves the group empty.
                if (!TextUtils.equals(str, (String) extendInfoItemView.getTag()) || extendInfoItemView.checked) {
                    extendInfoItemView.setChecked(false);
                } else {
                    extendInfoItemView.setChecked(true);
                    // A newly checked care-pro item clears both the warranty and screen-care
                    // groups, while any other newly checked item clears the care-pro group, so the
                    // two kinds are never chosen together.
                    if (extendInfoItemView.type == ProductBuyConstants.SERVICE_PRODUCT_TYPE_PRO) {
                        for (int j = 0; j < ExtendServiceView.this.warrantyGroup.getChildCount(); j++) {
                            ((ExtendInfoItemView) ExtendServiceView.this.warrantyGroup.getChildAt(j)).setChecked(false);
                        }
                        for (int j = 0; j < ExtendServiceView.this.careScreenGroup.getChildCount(); j++) {
                            ((ExtendInfoItemView) ExtendServiceView.this.careScreenGroup.getChildAt(j)).setChecked(false);
                        }
                    } else {
                        for (int j = 0; j < ExtendServiceView.this.careProGroup.getChildCount(); j++) {
                            ((ExtendInfoItemView) ExtendServiceView.this.careProGroup.getChildAt(j)).setChecked(false);
                        }
                    }
                }
            }
            // All labels are hidden first and then re-shown only for groups that still have a
            // checked item.
            ExtendServiceView.this.warrantyLabel.setVisibility(View.GONE);
            ExtendServiceView.this.careScreenLabel.setVisibility(View.GONE);
            ExtendServiceView.this.careProLabel.setVisibility(View.GONE);
            // Rebuilds the caller's services list in group order: warranty items, then screen-care
            // items, then care-pro items.
            List list = ExtendServiceView.this.selectionState.services;
            list.clear();
            for (i = 0; i < ExtendServiceView.this.warrantyGroup.getChildCount(); i++) {
                ExtendInfoItemView extendInfoItemView2 = (ExtendInfoItemView) ExtendServiceView.this.warrantyGroup.getChildAt(i);
                if (extendInfoItemView2.checked) {
                    ExtendServiceView.this.warrantyLabel.setVisibility(View.VISIBLE);
                    list.add((ExtendInfo) extendInfoItemView2.getTag(R.id.prd_extend_info));
                }
            }
            for (i = 0; i < ExtendServiceView.this.careScreenGroup.getChildCount(); i++) {
                ExtendInfoItemView extendInfoItemView2 = (ExtendInfoItemView) ExtendServiceView.this.careScreenGroup.getChildAt(i);
                if (extendInfoItemView2.checked) {
                    ExtendServiceView.this.careScreenLabel.setVisibility(View.VISIBLE);
                    list.add((ExtendInfo) extendInfoItemView2.getTag(R.id.prd_extend_info));
                }
            }
            for (i = 0; i < ExtendServiceView.this.careProGroup.getChildCount(); i++) {
                ExtendInfoItemView extendInfoItemView2 = (ExtendInfoItemView) ExtendServiceView.this.careProGroup.getChildAt(i);
                if (extendInfoItemView2.checked) {
                    ExtendServiceView.this.careProLabel.setVisibility(View.VISIBLE);
                    list.add((ExtendInfo) extendInfoItemView2.getTag(R.id.prd_extend_info));
                }
            }
        }
    }
}
