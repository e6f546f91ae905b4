/*
 * Renders a package offer into views: one row per product in the package, with image, name,
 * attribute text and prices, plus a wrapping set of variant chips; a price bar shows the total,
 * the saving and the resulting package price. The constructor sets none of the view fields, so
 * they must be assigned before bindPackage runs. bindPackage writes the package and its code into
 * the shared CartRequestParams. The chosen variant for each product lives in state.selectedSku's
 * selected-package map, keyed by the product id as a string. Tapping a chip records the new
 * variant there and rebuilds everything through bindPackage, while tapping a row opens that
 * product.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.AutoWrapLinearLayout;
import com.dorbebex.global.common.view.CircleView;
import com.dorbebex.global.product.entities.Package;
import com.dorbebex.global.product.entities.SbomPackageInfo;
import com.dorbebex.global.product.manager.ProductPopClickEvent;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.entities.GbomAttr;
import com.ixlavik.framework.utils.BaseUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

public final class PackagePlanSection implements View.OnClickListener {

    private static final String TAG = "ProductPackageEvent";

    Context context;
    CartRequestParams state;
    RelativeLayout priceBar;
    public LinearLayout packageContainer;
    public LinearLayout bottomContainer;
    TextView originalPriceText;
    TextView leakLabelText;
    TextView leakPriceText;
    TextView saveText;
    TextView discountHintText;
    /**
     * Public hook whose default posts a ProductPopClickEvent of type Package on the default
     * EventBus, carrying the clicked view.
     */
    public View.OnClickListener eventClickListener = new DefaultPackageClickListener();
    /**
     * Re-read from state.selectedSku on every bindPackageList call; maps a product id string to
     * that product's chosen variant.
     */
    private LinkedHashMap<String, SbomPackageInfo> selectedPackageMap;
    String sourceTag;
    /**
     * True only after a bind with no package when the selected SKU has a non-empty gift list that
     * it reports valid; false after every package bind.
     */
    boolean hasGift;

    PackagePlanSection(Context context, CartRequestParams state, String sourceTag) {
        this.context = context;
        this.state = state;
        this.sourceTag = sourceTag;
    }

    /**
     * Removes existing rows first, because this also runs again from PackageSelectListener and
     * would otherwise stack duplicate rows.
     */
    final void bindPackage(Package data) {
        this.packageContainer.removeAllViews();
        this.hasGift = false;

        // Without a package, the state's package fields are cleared and both the rows and the
        // price bar are hidden.
        if (data == null) {
            this.state.packageCode = null;
            this.state.selectedPackage = null;
            this.packageContainer.setVisibility(View.GONE);
            this.priceBar.setVisibility(View.GONE);
            if (!BaseUtils.isListEmpty(this.state.selectedSku.getGiftList())
                    && this.state.selectedSku.isGiftListValid()) {
                this.hasGift = true;
            }
            return;
        }

        // The package is stored in the state before the rows are built, so a later chip tap can
        // rebind the same package from state.selectedPackage.
        this.state.packageCode = data.getPackageCode();
        this.state.selectedPackage = data;

        List<SbomPackageInfo> selectedPackageList = data.getPackageList();

        bindPackageList(selectedPackageList);

        // Both amounts come from BigDecimal toString, so the scale is kept. A total of 300.00 with
        // a package price of 249.00 gives "300.00" and a saving of "51.00".
        String totalPrice = String.valueOf(data.getPackageTotalPrice());
        String discountPrice = String.valueOf(data.getPackageTotalPrice()
                .subtract(data.getPackagePrice()));

        // Order matters: bindOriginalPrice can hide the leak views after bindLeakPrice has shown
        // them, which happens when the total string is exactly "0". A "0.00" total does not match
        // that check.
        bindLeakPrice(discountPrice, totalPrice);
        bindOriginalPrice(totalPrice);
        bindDiscountPrice(discountPrice);

        this.priceBar.setVisibility(View.VISIBLE);
        this.packageContainer.setVisibility(View.VISIBLE);
        this.hasGift = false;
    }

    /**
     * Groups the variants by product and adds one row per product in first-seen order. Each row
     * uses the variant stored for that product in the selection map, or null so that
     * addPackageItem falls back to the first one. An empty list only logs, and the container stays
     * empty.
     */
    private void bindPackageList(List<SbomPackageInfo> skuList) {
        if (BaseUtils.isListEmpty(skuList)) {
            AppLog.getInstance().info(TAG, "skuList is null");
            return;
        }

        LinkedHashMap<Long, List<SbomPackageInfo>> pdSkuMap = groupByProduct(skuList);
        this.selectedPackageMap = this.state.selectedSku.getSelectedPackageMap();

        for (Long pdId : pdSkuMap.keySet()) {
            SbomPackageInfo selectedSku =
                    this.selectedPackageMap != null ? this.selectedPackageMap.get(String.valueOf(pdId)) : null;
            List<SbomPackageInfo> pdSkuList = pdSkuMap.get(pdId);

            if (!BaseUtils.isListEmpty(pdSkuList)) {
                addPackageItem(selectedSku, pdSkuList);
            }
        }
    }

    /**
     * When no variant is stored yet, the product's first variant is used and written back to the
     * selection map. Later binds and chip checks then see it as the selected one.
     */
    private void addPackageItem(SbomPackageInfo selectedSku, List<SbomPackageInfo> pdSkuList) {
        if (selectedSku == null) {
            selectedSku = pdSkuList.get(0);
        }

        state.selectedSku.setSelectedPackageMap(selectedSku);
        View itemLayout = View.inflate(context, R.layout.product_plans_item, null);
        ImageView skuImage = itemLayout.findViewById(R.id.attr_product_pic);
        TextView skuName = itemLayout.findViewById(R.id.attr_product_name);
        TextView skuPrice = itemLayout.findViewById(R.id.attr_product_price);
        TextView skuPriceOrigin = itemLayout.findViewById(R.id.attr_product_price_origin);
        TextView skuValue = itemLayout.findViewById(R.id.attr_product_value);
        AutoWrapLinearLayout attrLayout = itemLayout.findViewById(R.id.attr_product_layout);

        skuName.setText(selectedSku.getSbomName());
        // Joins the values of the attributes that Utils.isNonDisPlay does not exclude and whose
        // value is non-empty. The trailing ", " is then cut, so "Black, 128GB, " becomes "Black,
        // 128GB", and an empty result hides the value view.
        StringBuilder showAttrValue = new StringBuilder();
        for (int index = 0; selectedSku.getGbomAttrList() != null && index < selectedSku.getGbomAttrList().size(); index++) {
            if (!Utils.isNonDisPlay(selectedSku.getGbomAttrList().get(index).getAttrName())) {
                String attrValue = selectedSku.getGbomAttrList().get(index).getAttrValue();
                if (!TextUtils.isEmpty(attrValue)) {
                    showAttrValue.append(attrValue).append(", ");
                }
            }
        }
        if (!TextUtils.isEmpty(showAttrValue)) {
            showAttrValue = new StringBuilder(showAttrValue.substring(0, showAttrValue.length() - 2));
        }

        skuValue.setVisibility(TextUtils.isEmpty(showAttrValue)?View.GONE:View.VISIBLE);
        skuValue.setText(showAttrValue);

        BigDecimal originPrice = selectedSku.getPrice();
        // The sale price falls back to the regular price when the variant has no package price.
        // The struck-through regular price is shown only when both exist and differ by compareTo,
        // so 10.0 and 10.00 count as equal. If both are null, both price views are hidden.
        BigDecimal salePrice = selectedSku.getPackagePrice() == null ? originPrice : selectedSku.getPackagePrice();

        if (salePrice != null) {
            if (originPrice == null || salePrice.compareTo(originPrice) == 0) {
                skuPriceOrigin.setVisibility(View.GONE);
            } else {
                skuPriceOrigin.setText(context.getString(com.jallevio.login.R.string.pay_icon, CoinUtils.getPayIcon(), String.valueOf(originPrice)));
                skuPriceOrigin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                skuPriceOrigin.setVisibility(View.VISIBLE);
            }
            skuPrice.setText(CoinUtils.getCoin(salePrice.doubleValue(), "######.##"));
            skuPrice.setVisibility(View.VISIBLE);
        } else {
            skuPriceOrigin.setVisibility(View.GONE);
            skuPrice.setVisibility(View.GONE);
        }
        String url = PathUtils.getImageRealPath(selectedSku.getPhotoPath(), selectedSku.getPhotoName());
        ImageUtils.bindRadiusImage(skuImage, url, true);
        attrLayout.setVisibility(View.VISIBLE);
        // The chip spacing comes from dimension resources, and the row width is capped at the
        // screen width minus 120dp for wrapping.
        attrLayout.verticalSpacing = context.getResources().getDimensionPixelOffset(com.jallevio.login.R.dimen.font20);
        attrLayout.horizontalSpacing = context.getResources().getDimensionPixelOffset(com.jallevio.login.R.dimen.font15);
        attrLayout.maxLineWidth = Constants.getScreenWidth() - UIUtils.dpToPx(context, 120.0F);
        // One chip per variant of this product, each compared against the chosen variant to mark
        // it selected.
        for (SbomPackageInfo sku : pdSkuList) {
            addAttrItem(attrLayout, sku, selectedSku);
        }
        // These tags are what onClick reads back to open the product page.
        itemLayout.setTag(R.id.prd_productid, selectedSku.getDisPrdId());
        itemLayout.setTag(R.id.prd_sbomcode, selectedSku.getSbomCode());
        itemLayout.setOnClickListener(this);
        this.packageContainer.addView(itemLayout);
    }

    /**
     * If the variant lacks a default attribute name or an attribute list, the whole attrLayout is
     * hidden and no chip is added, including chips already added for other variants of the row.
     */
    private void addAttrItem(AutoWrapLinearLayout attrLayout, SbomPackageInfo skuItem, SbomPackageInfo currentSku) {
        if (TextUtils.isEmpty(skuItem.getDefaultAttrName()) || BaseUtils.isListEmpty(skuItem.getGbomAttrList())) {
            attrLayout.setVisibility(View.GONE);
            return;
        }

        View itemView = null;

        // Color attributes become a circle with a 10 radius and a 27dp minimum size, filled from
        // the first attribute whose name is a color name. Any other attribute becomes a text chip
        // showing the value of the attribute named by the default attribute name.
        if (ViewStateUtils.isOaColorName(skuItem.getDefaultAttrName())) {
            itemView = View.inflate(context, R.layout.prd_attr_color_item, null);

            itemView.setMinimumHeight(DensityUtil.dip2px(27));
            itemView.setMinimumWidth(DensityUtil.dip2px(27));
            CircleView circleView = (CircleView) itemView;
            circleView.setRadius(10);
            for (GbomAttr attr : skuItem.getGbomAttrList()) {
                if (ViewStateUtils.isOaColorName(attr.getAttrName())) {
                    circleView.setColorCircle(ViewStateUtils.colorFromName(attr.getAttrValue()));
                    break;
                }
            }
        } else {
            attrLayout.edgeSpacing = context.getResources().getDimensionPixelOffset(com.jallevio.login.R.dimen.font8);
            itemView = View.inflate(context, R.layout.prd_package_button_item, null);
            for (GbomAttr gbomAttr : skuItem.getGbomAttrList()) {
                if (gbomAttr.getAttrName().equals(skuItem.getDefaultAttrName())) {
                    ((TextView) itemView).setText(gbomAttr.getAttrValue());
                    break;
                }
            }
        }
        // A chip is selected when its SBOM code equals the chosen variant's code.
        itemView.setSelected(currentSku.getSbomCode().equals(skuItem.getSbomCode()));

        itemView.setOnClickListener(new PackageSelectListener(skuItem));
        attrLayout.addView(itemView);
    }

    /**
     * LinkedHashMap keeps the first-seen order of product ids, and putting an existing key again
     * does not move it. Ids A, B, A give {A: [first, third], B: [second]}.
     */
    private static LinkedHashMap<Long, List<SbomPackageInfo>> groupByProduct(List<SbomPackageInfo> skuList) {
        LinkedHashMap<Long, List<SbomPackageInfo>> pdSkuMap = new LinkedHashMap<>();
        List<SbomPackageInfo> pdSKuList;
        for (SbomPackageInfo sku : skuList) {
            pdSKuList = pdSkuMap.get(sku.getDisPrdId());
            if (pdSKuList == null) {
                pdSKuList = new ArrayList<>();
            }
            pdSKuList.add(sku);
            pdSkuMap.put(sku.getDisPrdId(), pdSKuList);
        }
        return pdSkuMap;
    }

    /**
     * Takes the saving amount. When it is empty, the strike-through is cleared from the total
     * price, keeping anti-aliasing, and the saving views are hidden. Otherwise the saving is
     * parsed as a double and shown in the coin format.
     */
    private void bindDiscountPrice(String leakPrice) {
        if (BaseUtils.isEmpty(leakPrice)) {
            this.originalPriceText.getPaint().setFlags(0);
            this.originalPriceText.getPaint().setAntiAlias(true);
            this.discountHintText.setVisibility(View.GONE);
            this.saveText.setVisibility(View.GONE);
        } else {
            this.discountHintText.setText(CoinUtils.getCoin(Double.parseDouble(leakPrice), "######.##"));
            this.discountHintText.setVisibility(View.VISIBLE);
            this.saveText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the package total struck through. An empty string or exactly "0" hides it together
     * with the leak label and leak price.
     */
    private void bindOriginalPrice(String price) {
        if ((BaseUtils.isEmpty(price)) || ("0".equals(price))) {
            this.originalPriceText.setVisibility(View.GONE);
            this.leakLabelText.setVisibility(View.GONE);
            this.leakPriceText.setVisibility(View.GONE);
        } else {
            this.originalPriceText.setText(CoinUtils.getCoin(Double.parseDouble(price), "######.##"));
            this.originalPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            this.originalPriceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills leakPriceText from a string resource with the total minus the saving, which is the
     * package price. The leak label stays hidden in both branches.
     */
    private void bindLeakPrice(String price, String originalPrice) {
        if ((BaseUtils.isEmpty(price)) || (BaseUtils.isEmpty(originalPrice))) {
            this.leakLabelText.setVisibility(View.GONE);
            this.leakPriceText.setVisibility(View.GONE);
        } else {
            this.leakPriceText
                    .setText(
                            this.context.getResources().getString(com.jallevio.login.R.string.product_package_leak_price,
                                    calcLeakPrice(originalPrice, price)));
            this.leakLabelText.setVisibility(View.GONE);
            this.leakPriceText.setVisibility(View.VISIBLE);
        }
    }

    private static String calcLeakPrice(String originValue, String leakPrice) {
        // Returns origin minus leak and never a negative value: 300.00 and 51.00 give "249.00". An
        // exact "0" origin, or a result of zero or less, gives "0".
        if ("0".equals(originValue)) {
            return "0";
        }

        BigDecimal originTemp = new BigDecimal(originValue);
        BigDecimal leakTemp = new BigDecimal(leakPrice);

        BigDecimal returnValue = originTemp.subtract(leakTemp);

        if (returnValue.doubleValue() <= 0.0D) {
            return "0";
        }
        return returnValue.toString();
    }

    /**
     * Opens the product page for a row, using the product id and SBOM code stored as tags by
     * addPackageItem.
     */
    @Override
    public final void onClick(View view) {
        Long productId = (Long) view.getTag(R.id.prd_productid);
        String skuCode = (String) view.getTag(R.id.prd_sbomcode);
        Map<String, String> map = new HashMap<>();
        map.put("prdId", String.valueOf(productId));
        map.put("skuCode", skuCode);
        JumpActivityUtils.startActivityByPrdId(context, map, false);
    }

    static final class DefaultPackageClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            ProductPopClickEvent event = new ProductPopClickEvent();
            event.view = view;
            event.type = ProductPopClickEvent.EventType.Package;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Chip handler for one variant. It does nothing if that variant is already selected; otherwise
     * it records the variant and rebuilds all rows and prices from the stored package.
     */
    final class PackageSelectListener implements View.OnClickListener {

        private SbomPackageInfo packageInfo;

        PackageSelectListener(SbomPackageInfo packageInfo) {
            this.packageInfo = packageInfo;
        }

        @Override
        public final void onClick(View view) {
            if (state.selectedSku.isPackageSelected(packageInfo)) {
                return;
            }

            state.selectedSku.setSelectedPackageMap(packageInfo);
            bindPackage(state.selectedPackage);
        }
    }
}
