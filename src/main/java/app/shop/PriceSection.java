/*
 * Renders one row per product SKU attribute and keeps each value button's selected and enabled
 * state in line with a chosen SKU. initView inflates a row for each attribute that has a value
 * map. initAttrItem adds one button per value, records the selection in skuState.selectedAttrs,
 * and tags the button for ItemClickListener, which posts an EventBus event.
 * refreshAttrLayoutBySkuChange recomputes the states for a new SKU. refreshInventoryText shows
 * stock in the first row. The SKUs of the first attribute's matching value limit which values of
 * the other attributes are enabled.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.AutoWrapLinearLayout;
import com.dorbebex.global.common.view.CircleView;
import com.dorbebex.global.product.entities.DisplaySkuAttr;
import com.dorbebex.global.product.manager.ProductPopClickEvent;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.xutils.common.util.DensityUtil;

public final class PriceSection {
    public LinearLayout attrValueLayout;
    /**
     * A single listener instance is shared by every value button. It needs no per-button state
     * because everything comes from the clicked view's tags.
     */
    public View.OnClickListener itemClickListener = new ItemClickListener();
    private Context context;
    private CartRequestParams skuState;
    private String fatherCode;
    /**
     * Log the class name
     */
    private final String className = this.getClass().getName();

    PriceSection(Context context, CartRequestParams priceInfo,String fatherCode) {
        this.context = context;
        this.skuState = priceInfo;
        this.fatherCode = fatherCode;
    }

    public final void initView(View view) {
        ViewStub vsStub = view.findViewById(R.id.prd_parameter_viewstub);
        // After inflate, a ViewStub removes itself from the hierarchy. A later initView on the
        // same view therefore finds no stub and skips this step.
        if (vsStub != null) {
            vsStub.setLayoutResource(R.layout.prd_parameter_view);

            vsStub.inflate();
        }
        attrValueLayout = view.findViewById(R.id.prd_attr_value_layout);
        String firstSkuId = skuState.skuCode;
        ArrayList<DisplaySkuAttr> productAttrValueList = skuState.skuAttrs;
        // Old rows are cleared so that rebuilding does not append duplicates.
        attrValueLayout.removeAllViews();
        if (BaseUtils.isListEmpty(productAttrValueList)) {
            AppLog.LogChannel logger = AppLog.logger;
            AppLog.LogChannel.debug(className, "initView got productAttrValueList null");
            return;
        }
        // This list starts empty and is filled by the first value whose SKU list contains
        // firstSkuId. It then limits which values of the later attributes are enabled.
        ArrayList<String> canSetSkuList = new ArrayList<>();
        DisplaySkuAttr skuAttrValue;
        for (int i = 0; i < productAttrValueList.size(); i++) {
            skuAttrValue = productAttrValueList.get(i);
            if (skuAttrValue.getAttrList() == null) {
                AppLog.LogChannel logger = AppLog.logger;
                AppLog.LogChannel.debug(className, "initView got skuAttrMap null");
                continue;
            }
            RelativeLayout attrItem = (RelativeLayout) RelativeLayout.inflate(context,
                    R.layout.product_sku_attr_item, null);
            TextView attrName = attrItem.findViewById(R.id.attr_name);
            TextView attrValue = attrItem.findViewById(R.id.attr_value);
            attrValue.setVisibility(View.GONE);

            // The check uses the list index, not the row count. If entry 0 has no value map, no
            // row shows the stock text.
            if (i == 0) {
                TextView attrLeft = attrItem.findViewById(R.id.attr_inventory_tv);
                attrLeft.setVisibility(View.VISIBLE);
            }
            // The divider is hidden above the first row only.
            attrItem.findViewById(R.id.view_line).setVisibility(i == 0 ? View.GONE : View.VISIBLE);

            AutoWrapLinearLayout autoAttrLayout = attrItem.findViewById(R.id.prd_attr_all_layout);
            autoAttrLayout.horizontalSpacing = context.getResources().getDimensionPixelOffset(com.jallevio.login.R.dimen.font10);
            autoAttrLayout.verticalSpacing = context.getResources().getDimensionPixelOffset(R.dimen.prd_pop_params_offset);
            // Wrapped buttons may use the screen width minus 80dp before starting a new line.
            autoAttrLayout.maxLineWidth = Constants.getScreenWidth()- UIUtils.dpToPx(context,80f);
            attrName.setText(skuAttrValue.getAttrName());
            // For the colour attribute, the value text beside the name shows the value that
            // firstSkuId belongs to.
            if (ViewStateUtils.isOaColorName(skuAttrValue.getAttrName())) {
                attrName.setText(skuAttrValue.getAttrName());
                attrValue.setVisibility(View.VISIBLE);
                attrValue.setText(skuAttrValue.getAttrValueBySku(firstSkuId));
            }
            initAttrItem(firstSkuId, canSetSkuList, skuAttrValue, autoAttrLayout,i==0);

            attrValueLayout.addView(attrItem);
        }

        refreshInventoryText();

        attrValueLayout.setVisibility(View.VISIBLE);
    }

    private void initAttrItem(String sku, ArrayList<String> canSetSkuList, DisplaySkuAttr skuAttrValue,
                              AutoWrapLinearLayout autoAttrLayout,boolean isFirstAttr) {
        if (autoAttrLayout == null) {
            AppLog.LogChannel logger = AppLog.logger;
            String str = className;
            if (str == null) {
                str = "";
            }
            AppLog.getInstance().error(str, "initAttrItem got autoAttrLayout null");
            return;
        }
        Set<Map.Entry<String, ArrayList<String>>> entrySet = skuAttrValue.getAttrList().entrySet();
        for (Map.Entry<String, ArrayList<String>> entry : entrySet) {
            String skuListKey = entry.getKey();
            ArrayList<String> skuListTemp = entry.getValue();
            // The copy is what goes into the button's tag, so the view does not hold the attribute
            // map's own list.
            ArrayList<String> skuList = new ArrayList<>(skuListTemp);
            View attrButton;
            if (ViewStateUtils.isOaColorName(skuAttrValue.getAttrName())) {
                attrButton = View.inflate(context, R.layout.prd_attr_color_item, null);
                attrButton.setMinimumHeight(DensityUtil.dip2px(30));
                attrButton.setMinimumWidth(DensityUtil.dip2px(30));
                ((CircleView) attrButton).setColorCircle(ViewStateUtils.colorFromName(skuListKey));
            } else {
                attrButton = (TextView) View.inflate(context, R.layout.prd_package_button_item, null);
                ((TextView) attrButton).setText(skuListKey);
            }
            // For example, if value Red maps to [A, B] and sku is A, then Red is selected, Red's
            // attribute is recorded in selectedAttrs, and canSetSkuList becomes [A, B] if it was
            // still empty.
            if (skuList.contains(sku)) {
                if (BaseUtils.isListEmpty(canSetSkuList)) {
                    canSetSkuList.addAll(skuList);
                }
                skuState.selectedAttrs.put(skuAttrValue.getAttrName(),skuListKey);
                attrButton.setSelected(true);
            } else {
                attrButton.setSelected(false);
            }

            // Buttons of the first attribute are always enabled. Other buttons are enabled when
            // any of their SKUs is in canSetSkuList. With canSetSkuList [A, B], a value with [B,
            // C] is enabled and a value with [C, D] is disabled.
            boolean withEnabledSku = false;
            for (String curSku : skuList) {
                if (!canSetSkuList.contains(curSku) && !isFirstAttr) {
                    continue;
                }
                withEnabledSku = true;
            }
            attrButton.setEnabled(withEnabledSku);

            // The button carries its attribute name, value, SKU list and fatherCode as tags.
            // ItemClickListener passes this view to ProductPopClickEvent.fromView.
            attrButton.setTag(R.id.prd_attrName, skuAttrValue.getAttrName());
            attrButton.setTag(R.id.prd_attrValue, skuListKey);
            attrButton.setTag(R.id.prd_attrSkuList, skuList);
            attrButton.setTag(R.id.prd_father_code,fatherCode);
            attrButton.setOnClickListener(itemClickListener);

            autoAttrLayout.addView(attrButton);
        }
    }

    /**
     * row counts only attributes that have a value map, which are the same ones initView gave a
     * row. This keeps it in step with attrValueLayout's children even when entries are skipped.
     */
    public final void refreshAttrLayoutBySkuChange(String curSku, ArrayList<DisplaySkuAttr> productAttrValueList) {
        int attrCount = productAttrValueList.size();
        ArrayList<String> canSetSkuList = new ArrayList<>();
        int row = -1;
        for (int i = 0; i < attrCount; i++) {
            DisplaySkuAttr skuAttrValue = productAttrValueList.get(i);
            if (skuAttrValue == null) {
                AppLog.LogChannel logger = AppLog.logger;
                String str = className;
                if (str == null) {
                    str = "";
                }
                AppLog.getInstance().error(str, "refreshAttrLayoutBySkuChange skuAttrValue is null");
                continue;
            }
            Map<String, ArrayList<String>> skuAttrMap = skuAttrValue.getAttrList();
            if (skuAttrMap == null) {
                continue;
            }
            row++;
            if (attrValueLayout.getChildAt(row) == null) {
                continue;
            }
            AutoWrapLinearLayout autoAttrLayout =
                    (AutoWrapLinearLayout) ((RelativeLayout) attrValueLayout.getChildAt(row)).getChildAt(3);
            if (autoAttrLayout == null || autoAttrLayout.getChildCount() == 0) {
                continue;
            }
            int autoWrapLayoutSize = autoAttrLayout.getChildCount();
            View skuView;
            for (int j = 0; j < autoWrapLayoutSize; j++) {
                skuView = autoAttrLayout.getChildAt(j);
                String value = (String) skuView.getTag(R.id.prd_attrValue);
                // Each button's value tag is the key into the attribute map. The list is copied
                // because retainAll below would otherwise change the map.
                ArrayList<String> skuList = new ArrayList<>(skuAttrMap.get(value));
                // Only list entry 0 feeds canSetSkuList. Its rows are processed first, so later
                // attributes compare against the SKUs of the first attribute's selected value.
                if (i == 0 && skuList.contains(curSku)) {
                    canSetSkuList.addAll(skuList);
                }
                skuView.setSelected(skuList.contains(curSku));
                skuList.retainAll(canSetSkuList);
                // For example, with canSetSkuList [A, B], a value list [B, C] retains [B] and
                // stays enabled, while [C, D] retains nothing and is disabled. Values of the first
                // attribute stay enabled either way.
                skuView.setEnabled(!BaseUtils.isListEmpty(skuList) || i == 0);
                // The colour row's value text follows whichever value contains curSku.
                if (ViewStateUtils.isOaColorName(skuAttrValue.getAttrName())
                        && skuList.contains(curSku)) {
                    TextView attrValue = (TextView) ((RelativeLayout) attrValueLayout.getChildAt(row)).getChildAt(1);
                    attrValue.setText(value);
                }
            }
        }
    }

    /**
     * 刷新剩余库存文案描述
     */
    final void refreshInventoryText() {
        // Without rows there is no stock text to update.
        if (attrValueLayout == null || attrValueLayout.getChildAt(0) == null) {
            return;
        }
        TextView attrLeft = (TextView)((RelativeLayout) attrValueLayout.getChildAt(0)).getChildAt(2);

        // Any inventory above zero shows the in-stock text and colour. Zero or less shows out of
        // stock.
        if (skuState.selectedSku.getInventory() > 0) {
            attrLeft.setText(com.jallevio.login.R.string.prd_in_stock);
            attrLeft.setTextColor(context.getResources()
                    .getColor(com.jallevio.login.R.color.prd_pop_in_stock_bg_color));
        } else {
            attrLeft.setText(com.jallevio.login.R.string.prd_out_of_stock);
            attrLeft.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.prd_pop_inventory));
        }
    }

    final class ItemClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // The event is built from the clicked view. What it does next depends on the EventBus
            // subscribers.
            EventBus.getDefault().post(ProductPopClickEvent.fromView(view));
        }
    }
}
