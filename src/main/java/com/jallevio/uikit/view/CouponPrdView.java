/*
 * Renders one product in a coupon's product list and opens that product's page when tapped.
 * postBindView copies the cell's product, price and promotion parameters into fields, loads the
 * image from photoPath and photoName, chooses one of three price displays and shows the first
 * non-empty promotion word. onClick later uses the stored prdId and sbomCode, so a bind must
 * happen before a tap.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.ixlavik.framework.utils.BaseUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.jallevio.uikit.R;

import huawei.widget.HwImageView;

import java.util.HashMap;
import java.util.Map;

public class CouponPrdView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener {
    RelativeLayout layout;

    TextView nameText;

    TextView promotionWordView;

    CustomFontTextView promPriceText;

    CustomFontTextView priceText;

    ImageView imageView;

    HwImageView buyIconView;

    ImageView tagImage;

    /**
     * Product id and SKU code from the last bind; onClick sends them as prdId and skuCode.
     */
    private String prdId;

    private String sbomCode;

    /**
     * Prices are read as Long values and compared as doubles in postBindView.
     */
    private Long orderPrice;

    private String photoPath;

    private String photoName;

    private String sbomName;

    private String priceMode;

    private String promotionWord;

    private String microPromoWord;

    private String sbomPromoWord;

    private String ruleDescription;

    private Long unitPrice;

    private Context context;


    public CouponPrdView(Context context) {
        super(context);
        initView(context);
    }

    public CouponPrdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CouponPrdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(this.context, R.layout.item_coupon_prd_list, this);
        layout = findViewById(R.id.rl_coupon_prd_layout);
        layout.setOnClickListener(this);
        nameText = findViewById(R.id.coupon_prd_name);
        promotionWordView = findViewById(R.id.coupon_prd_promotion_word);
        promPriceText = findViewById(R.id.coupon_prd_prom_price);
        priceText = findViewById(R.id.coupon_prd_price);
        imageView = findViewById(R.id.coupon_prd_img);
        tagImage = findViewById(R.id.coupon_prd_tag);
        buyIconView = findViewById(R.id.iv_buy_icon);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        prdId = cell.optStringParam("disPrdId");
        sbomCode = cell.optStringParam("sbomCode");
        photoPath = cell.optStringParam("photoPath");
        photoName = cell.optStringParam("photoName");
        sbomName = cell.optStringParam("sbomName");
        orderPrice = cell.optLongParam("orderPrice");
        unitPrice = cell.optLongParam("unitPrice");
        priceMode = cell.optStringParam("priceMode");
        promotionWord = cell.optStringParam("promotionWord");
        microPromoWord = cell.optStringParam("sbomMicroPromoWord");
        sbomPromoWord = cell.optStringParam("sbomPromoWord");
        ruleDescription = cell.optStringParam("ruleDescription");

        String imagePath = PathUtils.getImageRealPath(photoPath, photoName);
        ImageUtils.doLoadImageUrl(imageView, imagePath);
        // The horizontal price layout is set again on each bind, because an earlier bind of this
        // view may have switched it to vertical.
        UIUtils.setHorizontalLayout(context, promPriceText, priceText);
        nameText.setText(sbomName);

        // priceText first gets the order price; the branches below decide whether it stays visible
        // and struck through.
        priceText.setText(CoinUtils.getCoin(orderPrice.doubleValue(), "######.##"));
        // priceMode "2" shows the without_price string in place of any amount.
        if (priceMode.equals("2")) {
            promPriceText.setVisibility(View.VISIBLE);
            promPriceText.setText(context.getString(R.string.without_price));
            priceText.setVisibility(View.GONE);
        } else if (orderPrice.doubleValue() <= 0 || (Math.abs(orderPrice.doubleValue() - unitPrice.doubleValue()) < 1e-8)) {
            promPriceText.setVisibility(View.VISIBLE);
            promPriceText.setText(CoinUtils.getCoin(orderPrice.doubleValue(), "######.##"));
            priceText.setVisibility(View.GONE);
        } else {
            // show the original price struck through next to the discounted one
            priceText.setVisibility(View.VISIBLE);
            // The strike-through marks orderPrice in priceText while promPriceText shows
            // unitPrice.
            priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // When UIUtils judges the two prices too long for one row, using a limit of 6, they
            // are stacked vertically.
            if(UIUtils.priceLengthIsTooLong(String.valueOf(unitPrice), String.valueOf(orderPrice), 6)){
                UIUtils.setVerticalLayout(context, promPriceText, priceText);
            }
            promPriceText.setText(CoinUtils.getCoin(unitPrice.doubleValue(), "#######.##"));
        }

        // Promotion words are tried in order: sbomPromoWord, then sbomMicroPromoWord, then
        // promotionWord; the empty string clears text left from an earlier bind.
        if (!TextUtils.isEmpty(sbomPromoWord)) {
            promotionWordView.setText(sbomPromoWord);
        } else if (!TextUtils.isEmpty(microPromoWord)) {
            promotionWordView.setText(microPromoWord);
        } else if (!TextUtils.isEmpty(promotionWord)) {
            promotionWordView.setText(promotionWord);
        } else {
            promotionWordView.setText("");
        }


    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_coupon_prd_layout) {
            // The product page opens only when BaseUtils.isStackTop returns true for this context.
            if (BaseUtils.isStackTop(this.context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("prdId", prdId);
                params.put("skuCode", sbomCode);
                JumpActivityUtils.startActivityByPrdId(context, params);
            }
        }
    }
}
