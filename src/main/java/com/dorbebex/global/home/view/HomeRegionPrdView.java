/*
 * Product tile for the home page's featured and hot-accessory rows. The hot styleable attribute
 * chooses which layout is inflated and whether clicks are reported as the featured or the
 * hot-accessories section. setPrdData fills the image, name, prices and tag from a HomePrd and
 * keeps it. A tap on the item then opens the product detail screen for that product.
 */
package com.dorbebex.global.home.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.home.entities.HomePrd;

import java.math.BigDecimal;

import app.shop.ProductDetailActivity2;

/**
 * 首页今日推荐和热销商品的意义的View
 */
public class HomeRegionPrdView extends RelativeLayout implements View.OnClickListener {

    private ImageView picView; // 图片显示控件

    private TextView nameView; // 产品名称

    private TextView priceView; // 当前价格

    private LineTextView unitPriceView; // 零售价格

    private ImageView tagView;

    private Context context;

    private HomePrd prd;//商品数据
    /**
     * Read once from XML in the constructor; false when the attribute is absent.
     */
    private boolean hot = false; // 是否加载热销配件的布局
    /**
     * Cleared only for hot tiles; picks the analytics screen name sent on click.
     */
    private boolean featured = true;
    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性
     */
    public HomeRegionPrdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //获取自定义属性的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeRegionPrdView);
        hot = typedArray.getBoolean(R.styleable.HomeRegionPrdView_hot, hot);
        typedArray.recycle();
        if (hot) { // 加載热销配件的item
            LayoutInflater.from(this.context).inflate(R.layout.home_region_prd_item_hot, this);
            featured = false;
        } else {
            // 加载布局
            LayoutInflater.from(this.context).inflate(R.layout.home_region_prd_item, this);
        }
        RelativeLayout layout_prd_item = findViewById(R.id.layout_prd_item);
        picView = findViewById(R.id.iv_prd_pic);
        nameView = findViewById(R.id.tv_prd_name);
        priceView = findViewById(R.id.tv_current_price);
        unitPriceView = findViewById(R.id.tv_unit_price);
        tagView = findViewById(R.id.prd_tag);
        // Both layouts must contain layout_prd_item, since the click listener is attached to it
        // without a check.
        layout_prd_item.setOnClickListener(this);
    }

    /**
     * 给控件赋值
     * 
     * @param prd
     *            产品信息
     */
    public void setPrdData(HomePrd prd) {
    	this.prd = prd;
        nameView.setText(prd.getPrdName());
        // 产品的图片信息，网络获取
        if (TextUtils.equals(prd.getIsCustomImage(),"1")){
            ImageUtils.bindImageForBanner(picView,
                    PathUtils.getImageRealPath(prd.getDisplayPhotoPath(), "",prd.getDisplayPhotoName()),
                    true, null);
        }else{
            ImageUtils.bindImageForBanner(picView,
                    PathUtils.getImageRealPath(prd.getDisplayPhotoPath(), prd.getDisplayPhotoName()),
                    true, null);
        }

        // Reset to side-by-side on each bind so a vertical arrangement from an earlier, longer
        // price does not carry over.
        UIUtils.setHorizontalLayout(context, priceView, unitPriceView);
        // 当前价格不为0，显示当前价格和零售价格
        if (prd.getPrdCurrentPrice() != 0) {
            // Compared as BigDecimal values, which ignores scale, so equal sale and retail prices
            // hide the struck retail price.
            if (new BigDecimal(prd.getPrdCurrentPrice()).compareTo(new BigDecimal(prd.getPrdUnitPrice())) == 0) {
                // 当前促销价和原价相等的话，不显示原价
                unitPriceView.setVisibility(View.GONE);
            } else {
                unitPriceView.setVisibility(View.VISIBLE);
                unitPriceView.setText(CoinUtils.getCoin(prd.getPrdUnitPrice(), "######.##"));
                // Long price texts, judged by UIUtils against a limit of 4, stack the two prices
                // vertically, but only when the retail price is positive.
                if (prd.getPrdUnitPrice()>0 &&UIUtils.priceLengthIsTooLong(String.valueOf(prd.getPrdCurrentPrice()),String.valueOf(prd.getPrdUnitPrice()),4)){
                    UIUtils.setVerticalLayout(context,priceView,unitPriceView);
                }
            }
            priceView.setText(CoinUtils.getCoin(prd.getPrdCurrentPrice(), "######.##"));
        } else {
            // 当前价格为0的话，显示没有价格字样的提示
            priceView.setText(context.getResources().getString(R.string.without_price));
            unitPriceView.setVisibility(View.GONE);
        }

        // The old tag is cleared first so a product without a tag photo shows none.
        if (tagView != null) {
            tagView.setImageDrawable(null);
        }
        if (prd.getTagPhoto() != null) {
            ImageUtils.bindImageForBanner(tagView,
                    PathUtils.getImageRealPath(prd.getTagPhoto().getPath(), "", prd.getTagPhoto().getName()),
                    true,null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_prd_item:
                // Taps within 800 ms of the previous one are dropped, so a double tap opens one
                // detail screen.
                if (UIUtils.isFastClick(800L)) {
                    return;
                }
                Intent intent = new Intent();
                // 跳转到商品详情
                intent.setClass(context, ProductDetailActivity2.class);
                // prd is set by setPrdData, which must have run before the tile is tapped.
                intent.putExtra("prdId", prd.getPrdId());
                intent.putExtra("skuCode", prd.getSkuCode());
                context.startActivity(intent);

                if (featured) {
                    FireBaseManager.getInstance();
                    FireBaseManager.logScreenView("FeaturedProductsSection");
                } else {
                    FireBaseManager.getInstance();
                    FireBaseManager.logScreenView("HotAccessoriesSection");
                }
                break;
        }
    }
}
