package app.shop;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vmalldata.bean.CopyTax;
import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.view.AutoFlowLayout;
import com.dorbebex.global.cart.entities.CartItemInfo;
import com.dorbebex.global.cart.entities.CartSbomExtendInfo;
import com.dorbebex.global.cart.entities.CartSbomInfo;
import com.ixlavik.framework.entities.GbomAttr;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the parts of a cart row that CartListAdapter shares between its rows and their children:
 * the select box, the struck-through original price, the attribute line, the service tags and the
 * tax lines.
 */
final class CartItemViewBinder {

    private CartItemViewBinder() {
    }

    /**
     * Shows the item's selected state. A tap flips it, keeps the new state as the view's tag (a
     * Boolean) and hands the view to the listener. An invalid item, or one with an invalid
     * non-gift sub-item, is greyed and can't be tapped.
     */
    static void bindSelectIcon(ImageView icon, final CartItemInfo item, final View.OnClickListener listener) {
        icon.setTag(item.isSelected());
        icon.setImageResource(item.isSelected() ? com.jallevio.login.R.drawable.checkbox_combo_checked
                : com.jallevio.login.R.drawable.checkbox_combo_normal);
        boolean invalid = item.getInvalidCauseReason() != 0;
        if (item.getSubItems() != null) {
            for (CartItemInfo sub : item.getSubItems()) {
                if (sub != null && sub.getInvalidCauseReason() != 0 && !"G".equals(sub.getItemType())) {
                    invalid = true;
                }
            }
        }
        icon.setEnabled(!invalid);
        icon.setAlpha(invalid ? 0.4f : 1.0f);
        if (invalid) {
            icon.setOnClickListener(null);
            icon.setClickable(false);
            return;
        }
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !item.isSelected();
                item.setSelected(selected);
                v.setTag(selected);
                ((ImageView) v).setImageResource(selected ? com.jallevio.login.R.drawable.checkbox_combo_checked
                        : com.jallevio.login.R.drawable.checkbox_combo_normal);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * The original price, struck through, only when it differs from the sale price.
     */
    static void bindPrice(TextView originalPriceText, CartItemInfo item, String salePrice, String originalPrice,
            Context context) {
        if (TextUtils.isEmpty(originalPrice) || TextUtils.equals(salePrice, originalPrice)) {
            originalPriceText.setVisibility(View.GONE);
            return;
        }
        originalPriceText.setVisibility(View.VISIBLE);
        originalPriceText.setText(context.getResources().getString(com.jallevio.login.R.string.pay_icon,
                CoinUtils.getPayIcon(), originalPrice));
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * The SKU's attribute values, such as "Black 128GB"; hidden without any.
     */
    static void bindDesc(TextView descText, CartSbomInfo sbom) {
        List<String> values = new ArrayList<>();
        if (sbom != null && sbom.getSkuAttrValues() != null) {
            for (GbomAttr attr : sbom.getSkuAttrValues()) {
                if (attr != null && !TextUtils.isEmpty(attr.getAttrValue())) {
                    values.add(attr.getAttrValue());
                }
            }
        }
        descText.setText(TextUtils.join(" ", values));
        descText.setVisibility(values.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * One tag per service offered, of the kinds asked for: extended warranty, accident cover,
     * Care Pro.
     */
    static void bindExtendTags(List<CartSbomExtendInfo> infos, LayoutInflater inflater, boolean extend,
            boolean accident, boolean careU, AutoFlowLayout layout) {
        if (infos == null) {
            return;
        }
        for (CartSbomExtendInfo info : infos) {
            if ((extend && info.isExtend()) || (accident && info.isAccident()) || (careU && info.isCareU())) {
                TextView tag = new TextView(inflater.getContext());
                tag.setText(info.getSbomName());
                tag.setPadding(8, 4, 8, 4);
                layout.addView(tag);
            }
        }
    }

    /**
     * The copying levy (the sum of the item's copy taxes) and the item's tax amount, each shown
     * only when above zero.
     */
    static void bindTax(CartItemInfo item, TextView copyTaxText, TextView ecoTaxText) {
        float copyTax = 0f;
        if (item.getCopyTaxes() != null) {
            for (CopyTax tax : item.getCopyTaxes()) {
                if (tax != null) {
                    copyTax += tax.getTotalTaxAmount();
                }
            }
        }
        Context context = copyTaxText.getContext();
        if (copyTax > 0f) {
            copyTaxText.setVisibility(View.VISIBLE);
            copyTaxText.setText(context.getResources().getString(com.jallevio.login.R.string.pay_icon,
                    CoinUtils.getPayIcon(), new BigDecimal(copyTax).setScale(2, BigDecimal.ROUND_HALF_UP)));
        } else {
            copyTaxText.setVisibility(View.GONE);
        }
        BigDecimal taxAmount = item.getTaxAmount();
        if (taxAmount != null && taxAmount.compareTo(BigDecimal.ZERO) > 0) {
            ecoTaxText.setVisibility(View.VISIBLE);
            ecoTaxText.setText(context.getResources().getString(com.jallevio.login.R.string.pay_icon,
                    CoinUtils.getPayIcon(), taxAmount.setScale(2, BigDecimal.ROUND_HALF_UP)));
        } else {
            ecoTaxText.setVisibility(View.GONE);
        }
    }
}
