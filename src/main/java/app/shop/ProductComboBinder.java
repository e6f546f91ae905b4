/*
 * Fills comboContainer with one inflated row per CombSkuInfo, showing name, colour attribute,
 * price and image, and wires each row's controls. Tapping a row's check area flips its CheckBox.
 * The resulting check change, through ComboCheckListener, writes the flag back to the CombSkuInfo
 * and adds it to or removes it from the shared CartRequestParams.selectedCombos list. Taps on the
 * image or name open that product's page, using the id and SKU code stored as view tags.
 * comboContainer must be assigned before bindCombos runs, and eventClickListener posts a
 * Combo-type event on EventBus wherever it is attached.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.CombSkuInfo;
import com.dorbebex.global.product.manager.ProductPopClickEvent;
import com.ixlavik.framework.entities.GbomAttr;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示前选套餐内容
 */
public final class ProductComboBinder {
    LinearLayout emptyLayout;
    Context context;
    String title;
    public View.OnClickListener eventClickListener;
    public View.OnClickListener itemClickListener;
    public CompoundButton.OnCheckedChangeListener checkChangeListener;
    public LinearLayout comboContainer;
    public ComboCheckClickListener checkClickListener;
    /**
     * Shared with ComboCheckListener, which edits its selectedCombos list in place as boxes are
     * checked and unchecked.
     */
    private CartRequestParams comboState;
    public LinearLayout footerLayout;

    ProductComboBinder(Context context, CartRequestParams state, String title) {
        this.context = context;
        this.comboState = state;
        this.title = title;
        eventClickListener = new ComboEventListener();
        checkChangeListener = new ComboCheckListener(comboState);
        itemClickListener = new ProductJumpListener();
    }

    final class ProductJumpListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // Reads the tags bindCombos puts on the image and name views; on a view without them,
            // String.valueOf turns the null Long into the text "null" and skuCode is null.
            Long prdId = (Long) view.getTag(R.id.prd_productid);
            String skuCode = (String) view.getTag(R.id.prd_sbomcode);
            Map<String, String> afterParams = new HashMap<>();
            afterParams.put("prdId", String.valueOf(prdId));
            afterParams.put("skuCode", skuCode);
            JumpActivityUtils.startActivityByPrdId(context, afterParams, false);
        }
    }

    public final void bindCombos(List<CombSkuInfo> itemList) {
        // Old rows are removed first, so an empty list leaves the container empty instead of
        // showing stale combos.
        comboContainer.removeAllViews();
        if (!BaseUtils.isListEmpty(itemList)) {
            for (CombSkuInfo info : itemList) {
                View itemView = View.inflate(context, R.layout.product_combo_item, null);
                /**
                 * 套餐信息
                 */
                ImageView img = itemView.findViewById(R.id.attr_product_pic);
                CustomFontTextView nameTv = itemView.findViewById(R.id.attr_product_name);
                CustomFontTextView colorAttrTv = itemView.findViewById(R.id.attr_product_color);
                CustomFontTextView priceTv = itemView.findViewById(R.id.attr_product_price);

                RelativeLayout checkBoxLayout = itemView.findViewById(R.id.prd_combo_cb_layout);
                CheckBox checkBox = itemView.findViewById(R.id.prd_combo_cb);
                // Each row gets its own listener bound to its own CheckBox; the field is
                // overwritten on every row and ends up holding the last row's listener.
                checkClickListener = new ComboCheckClickListener(checkBox);
                checkBoxLayout.setOnClickListener(checkClickListener);
                // The saved state is applied before the change listener is attached, so restoring
                // it does not fire ComboCheckListener and does not add the item to selectedCombos
                // a second time.
                checkBox.setChecked(info.isChecked());
                // This tag is how ComboCheckListener finds which CombSkuInfo a toggled box belongs
                // to.
                checkBox.setTag(R.id.prd_combo_item_tag, info);
                checkBox.setOnCheckedChangeListener(checkChangeListener);

                // 套餐名称
                nameTv.setText(info.getSbomName());
                // 套餐选配属性
                List<GbomAttr> attrList = info.getGbomAttrList();
                if (!BaseUtils.isListEmpty(attrList)) {
                    // 颜色
                    for (GbomAttr attr : attrList) {
                        // The resource string is compared with the upper-cased attribute name, so
                        // the match ignores case only if the resource text is itself upper case.
                        // The first match sets the text, shows the view and stops the loop; with
                        // no match the text is left untouched.
                        if (context.getString(com.jallevio.login.R.string.prd_attr_color).equals(attr.getAttrName().toUpperCase())) {
                            colorAttrTv.setText(attr.getAttrValue());
                            colorAttrTv.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                } else {
                    // An empty attribute list blanks the colour text but leaves its visibility as
                    // the layout set it.
                    colorAttrTv.setText("");
                }
                // 套餐价格
                if (info.getPrice() != null) {
                    // The price is passed to CoinUtils.getCoin as a double with this pattern.
                    // INVISIBLE in the else branch hides the text while keeping its space in the
                    // row.
                    priceTv.setText(CoinUtils.getCoin(info.getPrice().doubleValue(), "######.##"));
                    priceTv.setVisibility(View.VISIBLE);
                } else {
                    priceTv.setVisibility(View.INVISIBLE);
                }
                // 套餐主图
                ImageUtils.bindRadiusImage(img, PathUtils.getImageRealPath(info.getPhotoPath(), info.getPhotoName()), true);
                // The listener holds no per-row data; prdId and sbomCode come from the tags on
                // whichever view is tapped.
                itemClickListener = new ProductJumpListener();
                img.setTag(R.id.prd_productid, info.getDisPrdId());
                img.setTag(R.id.prd_sbomcode, info.getSbomCode());
                img.setOnClickListener(itemClickListener);
                nameTv.setTag(R.id.prd_productid, info.getDisPrdId());
                nameTv.setTag(R.id.prd_sbomcode, info.getSbomCode());
                nameTv.setOnClickListener(itemClickListener);
                // 添加套餐商品项目
                comboContainer.addView(itemView);
            }
        }
    }

    static final class ComboEventListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // The event carries the tapped view so subscribers can tell which control sent it.
            ProductPopClickEvent event = new ProductPopClickEvent();
            event.type = ProductPopClickEvent.EventType.Combo;
            event.view = view;
            EventBus.getDefault().post(event);
        }
    }

    final static class ComboCheckListener implements CompoundButton.OnCheckedChangeListener {
        private CartRequestParams state;

        ComboCheckListener(CartRequestParams state) {
            this.state = state;
        }

        @Override
        public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            // setChecked only calls this listener when the state actually changes, so an item is
            // added once for each unchecked-to-checked change.
            CombSkuInfo info = (CombSkuInfo) checkBox.getTag(R.id.prd_combo_item_tag);
            info.setChecked(isChecked);
            if (isChecked) {
                // The shared list is created on the first check.
                if (state.selectedCombos == null) {
                    state.selectedCombos = new ArrayList<>();
                }
                state.selectedCombos.add(info);
            } else {
                // remove drops the first element equal to info; a null list means nothing was ever
                // selected, so there is nothing to remove.
                if (state.selectedCombos != null) {
                    state.selectedCombos.remove(info);
                }
            }
        }
    }

    public final static class ComboCheckClickListener implements View.OnClickListener {
        private final CheckBox checkBox;

        ComboCheckClickListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public final void onClick(View view) {
            checkBox.setChecked(!checkBox.isChecked());
            // 通过选择框会自动更新选中信息
        }
    }
}
