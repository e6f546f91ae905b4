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
import com.dorbebex.global.cart.entities.CartItemInfo;
import com.dorbebex.global.cart.entities.CartSbomExtendInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The services section of the cart's service popup (CartExtendPopup): the services a cart line can
 * take, in three groups (1 extended warranty, 6 screen protection, 15 Care Pro), one choice per
 * group that can be unchecked again. sbomExtendInfos holds the checked services, which the
 * popup's confirm sends to the cart.
 */
public final class ExtendServicePanel implements View.OnClickListener {
    Context context;
    /** The services offered, the line's current service sub-items, and the line's id. */
    List<CartSbomExtendInfo> extendInfos;
    List<CartItemInfo> childItems;
    String fatherCode;
    /** The checked services. */
    List<CartSbomExtendInfo> sbomExtendInfos;

    ViewGroup serviceLayout;
    ViewGroup extendedWarrantyLayout;
    ViewGroup extendedWarrantyContainer;
    TextView extendWarrantyDetail;
    ViewGroup screenProtectionLayout;
    ViewGroup careScreenContainer;
    TextView careScreenDetail;
    ViewGroup careProLayout;
    ViewGroup careProContainer;
    TextView careProDetail;

    ExtendServicePanel(Context context) {
        this.context = context;
    }

    /**
     * Adds one service to its group's container, checked when the line already has it.
     */
    final void addServiceItem(CartSbomExtendInfo info, ViewGroup container, int type) {
        String price = info.getPrice() == null ? "" : CoinUtils.getCoin(info.getPrice().doubleValue(), "######.##");
        String originPrice = info.getOriginPrice() == null ? "" : CoinUtils.getCoin(info.getOriginPrice().doubleValue(), "######.##");
        ExtendInfoItemView itemView = new ExtendInfoItemView(context);
        itemView.setType(type);
        itemView.bind(info.getSbomName(), price, originPrice);
        itemView.setPadding(UIUtils.dpToPx(context, 20.0f), UIUtils.dpToPx(context, 10.0f),
                UIUtils.dpToPx(context, 20.0f), UIUtils.dpToPx(context, 10.0f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, UIUtils.dpToPx(context, 10.0f));
        itemView.setLayoutParams(layoutParams);
        itemView.setTag(R.id.prd_extend_info, info);
        if (childItems != null) {
            for (CartItemInfo child : childItems) {
                if (child != null && TextUtils.equals(child.getItemCode(), info.getSbomCode())) {
                    itemView.setChecked(true);
                }
            }
        }
        itemView.setOnClickListener(new GroupClickListener(container));
        container.addView(itemView);
        collectChecked();
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.extend_warranty_detail) {
            openDetail(findChecked(extendedWarrantyContainer));
        } else if (id == R.id.care_screen_detail) {
            openDetail(findChecked(careScreenContainer));
        } else if (id == R.id.care_pro_detail) {
            openDetail(findChecked(careProContainer));
        }
    }

    private void openDetail(CartSbomExtendInfo info) {
        if (info != null) {
            Map<String, String> extras = new HashMap<>();
            extras.put("prdId", info.getDisPrdId());
            extras.put("skuCode", info.getSbomCode());
            JumpActivityUtils.startActivityByPrdId(context, extras, false);
        }
    }

    private static CartSbomExtendInfo findChecked(ViewGroup group) {
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            ExtendInfoItemView itemView = (ExtendInfoItemView) group.getChildAt(i);
            if (itemView.checked) {
                return (CartSbomExtendInfo) itemView.getTag(R.id.prd_extend_info);
            }
        }
        return null;
    }

    /** Refills sbomExtendInfos from the checked items, group by group, and shows each group's detail link when it has one. */
    private void collectChecked() {
        List<CartSbomExtendInfo> checked = new ArrayList<>();
        collect(extendedWarrantyContainer, extendWarrantyDetail, checked);
        collect(careScreenContainer, careScreenDetail, checked);
        collect(careProContainer, careProDetail, checked);
        sbomExtendInfos = checked;
    }

    private static void collect(ViewGroup group, TextView detail, List<CartSbomExtendInfo> checked) {
        CartSbomExtendInfo info = findChecked(group);
        if (info != null) {
            checked.add(info);
        }
        if (detail != null) {
            detail.setVisibility(info != null ? View.VISIBLE : View.GONE);
        }
    }

    /** One choice per group: a tap checks the item and unchecks the others, or unchecks it again. */
    final class GroupClickListener implements View.OnClickListener {
        private final ViewGroup group;

        GroupClickListener(ViewGroup group) {
            this.group = group;
        }

        @Override
        public void onClick(View view) {
            ExtendInfoItemView clicked = (ExtendInfoItemView) view;
            boolean check = !clicked.checked;
            for (int i = 0; i < group.getChildCount(); i++) {
                ((ExtendInfoItemView) group.getChildAt(i)).setChecked(false);
            }
            clicked.setChecked(check);
            collectChecked();
        }
    }
}
