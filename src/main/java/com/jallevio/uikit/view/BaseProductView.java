/*
 * Base product card for a Tangram cell: subclasses inflate the layout and take part in measuring,
 * while this class binds product data and handles taps. Construction looks up child views by id,
 * any of which may be absent from a subclass layout, which is why nearly every step checks for
 * null. postBindView resets image sizes, then reads the cell's params into fields and sets image,
 * name, promotion, prices, reviews, tags and the sold-out overlay. onClick reports every tap, then
 * either opens the product page or adds the item to the cart, using the fields from the latest
 * bind.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.firebase.entities.ProductItem;
import com.android.vmalldata.firebase.manager.FireBaseManager;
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
import com.jallevio.uikit.manager.DapMoudleReportManager;

import huawei.widget.HwImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.shop.AddToCartTask;
import app.shop.AppLog;
import app.shop.HttpClient;

public abstract class BaseProductView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener {

    protected ViewGroup productLayout;
    protected ViewGroup imageContainer;
    protected HwImageView productImageView;
    protected HwImageView sceneImageView;
    protected CustomFontTextView promotionView;
    protected ViewGroup soldOutContainer;
    /**
     * Set from showSoldOutTag on each bind, but only when both sold-out views exist; otherwise it
     * keeps its previous value. Subclasses can read it.
     */
    protected boolean soldOut = false;

    private CustomFontTextView nameView;
    private CustomFontTextView currentPriceView;
    private CustomFontTextView originPriceView;
    private CustomFontTextView reviewCountView;
    private CustomFontTextView reviewRateView;
    private CustomFontTextView topRightTagView;
    private CustomFontTextView bottomRightTagView;
    private CustomFontTextView promotionPlaceholderView;
    private TextView soldOutTagView;
    private HwImageView buyIconView;
    private ViewGroup reviewContainer;

    private Context context;

    private String index;
    private int pos;
    private String prdId;
    private String skuCode;
    private String sbomName;
    private String prdName;
    private String imagePath;
    /**
     * A value of 1 means prices are shown; any other value shows the no-price text. It is also
     * passed to formatPriceRange for the event item price.
     */
    private int priceMode;
    private double originPrice;
    private double currentPrice;
    private String relatedPageId;
    private String relatedPageType;
    private String cardId;
    private String cardName;
    private String cardType;
    private String layoutType;
    private String cardLocation;

    public BaseProductView(Context context) {
        super(context);
        init(context);
    }

    public BaseProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     */
    protected void init(Context context) {
        // inflateLayout runs from the constructor before subclass fields are set, and must provide
        // the ids looked up below; a missing id leaves that field null, which later code
        // tolerates.
        this.context = context;
        inflateLayout();
        this.productLayout = findViewById(R.id.ll_product_layout);
        // Only the product area and the buy icon get this listener, and onClick tells them apart
        // by id.
        productLayout.setOnClickListener(this);
        imageContainer = findViewById(R.id.rl_img);
        productImageView = findViewById(R.id.iv_prd);
        sceneImageView = findViewById(R.id.iv_scenes);
        this.nameView = findViewById(R.id.tv_prd_name);
        this.promotionView = findViewById(R.id.tv_promotion);
        this.currentPriceView = findViewById(R.id.tv_current_price);
        this.originPriceView = findViewById(R.id.tv_origin_price);
        this.reviewCountView = findViewById(R.id.tv_review_count);
        this.reviewRateView = findViewById(R.id.tv_review_rate);
        this.buyIconView = findViewById(R.id.iv_buy_icon);
        this.topRightTagView = findViewById(R.id.tv_top_right_tag);
        this.bottomRightTagView = findViewById(R.id.tv_bottom_right_tag);
        this.reviewContainer = findViewById(R.id.rl_review);
        this.soldOutTagView = findViewById(R.id.tv_sold_out_tag);
        this.soldOutContainer = findViewById(R.id.rl_sold_out);
        this.promotionPlaceholderView = findViewById(R.id.promotion_placeholder);
        if (productImageView != null) {
            // The product image is set disabled; its enabled state is not changed anywhere else in
            // this class.
            productImageView.setEnabled(false);
        }
        if (originPriceView != null) {
            // Setting the flags replaces the paint's existing flags with strike-through plus
            // anti-aliasing, so the original price is drawn crossed out.
            originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        if (buyIconView != null) {
            buyIconView.setOnClickListener(this);
        }
    }

    /**
     * 布局初始化
     */
    protected abstract void inflateLayout();

    /**
     * 测量内容
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    protected abstract void measureContent(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    public void cellInited(BaseCell baseCell) {

    }

    @Override
    public void postBindView(BaseCell baseCell) {
        // clear old resource
        if (sceneImageView != null) {
            // Both image views are shrunk to 0x0 at the start of every bind, so a size left from
            // the cell this reused view showed before does not carry over while the new image
            // loads.
            ViewGroup.LayoutParams layoutParams = sceneImageView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = 0;
                layoutParams.height = 0;
                sceneImageView.setLayoutParams(layoutParams);
            }
        }
        if (productImageView != null) {
            ViewGroup.LayoutParams layoutParams = productImageView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = 0;
                layoutParams.height = 0;
                productImageView.setLayoutParams(layoutParams);
            }
        }

        index = baseCell.optStringParam("index");
        relatedPageId = baseCell.optStringParam("relatedPageId");
        relatedPageType = baseCell.optStringParam("relatedPageType");
        cardId = baseCell.optStringParam("cardId");
        cardName = baseCell.optStringParam("cardName");
        cardType = baseCell.optStringParam("cardType");
        layoutType = baseCell.optStringParam("layoutType");
        cardLocation = baseCell.optStringParam("cardLocation");
        pos = baseCell.pos;
        prdId = baseCell.optStringParam("prdId");
        skuCode = baseCell.optStringParam("skuCode");
        sbomName = baseCell.optStringParam("sbomName");
        // A non-empty bgColor must be a string Color.parseColor accepts, such as "#FFFFFF", or it
        // throws IllegalArgumentException; an empty or absent value falls back to the uikit_prd_bg
        // color.
        if (imageContainer != null) {
            String bgColor = baseCell.optStringParam("bgColor");
            if (!TextUtils.isEmpty(bgColor)) {
                imageContainer.setBackgroundColor(Color.parseColor(bgColor));
            } else {
                int color = getResources().getColor(R.color.uikit_prd_bg);
                imageContainer.setBackgroundColor(color);
            }
        }
        // With customImage and a scene view, the image from PathUtils.getImageCustomPath goes into
        // the scene view and the product view is left untouched; otherwise the image from
        // getImageRealPath goes to the product view and the scene view is hidden. imagePath
        // records the loaded path, and keeps its old value if the product view is missing.
        boolean customImage = baseCell.optBoolParam("customImage");
        if (customImage && sceneImageView != null) {
            sceneImageView.setVisibility(VISIBLE);
            String photoPath = baseCell.optStringParam("photoPath");
            String photoFileName = baseCell.optStringParam("photoName");
            String imageRealPath = PathUtils.getImageCustomPath(photoPath, photoFileName);
            if (sceneImageView != null) {
                imagePath = imageRealPath;
                ImageUtils.doLoadImageUrl(sceneImageView, imageRealPath);
            }

        } else {
            String photoPath = baseCell.optStringParam("photoPath");
            String photoFileName = baseCell.optStringParam("photoName");
            String imageRealPath = PathUtils.getImageRealPath(photoPath, photoFileName);
            if (productImageView != null) {
                imagePath = imageRealPath;
                ImageUtils.doLoadImageUrl(productImageView, imageRealPath);
            }
            if (sceneImageView != null) {
                sceneImageView.setVisibility(GONE);
            }
        }

        // prdName
        prdName = baseCell.optStringParam("prdName");
        if (nameView != null) {
            nameView.setText(prdName);
        }


        // Promotion is handled only when both the placeholder and the text view exist;
        // showPromotion true shows both with prdPromotion as the text.
        if (promotionPlaceholderView != null && promotionView != null) {
            boolean showPromotion = baseCell.optBoolParam("showPromotion");
            if (showPromotion) {
                promotionPlaceholderView.setVisibility(View.VISIBLE);
                promotionView.setVisibility(View.VISIBLE);
                String promotion = baseCell.optStringParam("prdPromotion");
                if (promotionView != null) {
                    promotionView.setText(promotion);
                }

            } else {
                // Without a promotion, ProductHView keeps the placeholder visible so the row keeps
                // its height; other subclasses collapse it.
                if(this instanceof ProductHView){
                    //横滚 没促销的情况下，仍然要保留一定的高度
                    promotionPlaceholderView.setVisibility(View.VISIBLE);
                }else{
                    promotionPlaceholderView.setVisibility(View.GONE);
                }
                promotionView.setText(null);
                promotionView.setVisibility(View.GONE);
            }
        }


        // currentPrice originPrice
        priceMode = baseCell.optIntParam("priceMode");
        // Example: priceMode 1 with currentPrice 199 and originPrice 249 shows both, formatted by
        // CoinUtils.getCoin with the "######.##" pattern; a NaN value clears that one text.
        // priceMode 0 shows the no_price string and clears the original price. When priceMode is
        // not 1 the price fields keep their previous values, and onClick still uses them.
        if (priceMode == 1) {
            currentPrice = baseCell.optDoubleParam("currentPrice");
            if (!Double.isNaN(currentPrice)) {
                String currentFormat = CoinUtils.getCoin(currentPrice, "######.##");
                if (currentPriceView != null) {
                    currentPriceView.setText(currentFormat);
                }
            } else {
                if (currentPriceView != null) {
                    currentPriceView.setText(null);
                }
            }
            originPrice = baseCell.optDoubleParam("originPrice");
            if (!Double.isNaN(originPrice)) {
                String originFormat = CoinUtils.getCoin(originPrice, "######.##");
                if (originPriceView != null) {
                    originPriceView.setText(originFormat);
                }
            } else {
                if (originPriceView != null) {
                    originPriceView.setText(null);
                }
            }
        } else {
            String no_price = getResources().getString(R.string.no_price);
            if (currentPriceView != null) {
                currentPriceView.setText(no_price);
            }


            if (originPriceView != null) {
                originPriceView.setText(null);
            }
        }

        // isShowReviewInfo
        boolean showReviewInfo = baseCell.optBoolParam("isShowReviewInfo");
        // Review info is handled only when the container exists; showReviewInfo false hides the
        // whole container and leaves the inner views as they were.
        if (reviewContainer != null) {
            if (showReviewInfo) {
                reviewContainer.setVisibility(View.VISIBLE);
                // reviewCount
                Object reviewCountObj = baseCell.optParam("reviewCount");
                // A missing reviewCount hides both texts. A present one is cast to int, so the
                // param must hold an Integer; a count of 0 hides both texts as well.
                if (reviewCountObj != null) {
                    if (reviewCountView != null) {
                        reviewCountView.setVisibility(View.VISIBLE);
                    }
                    int reviewCount = (int) reviewCountObj;
                    if (reviewCount == 0) {
                        if (reviewCountView != null) {
                            reviewCountView.setText("");
                            reviewCountView.setVisibility(View.GONE);
                        }

                        if (reviewRateView != null) {
                            reviewRateView.setText("");
                            reviewRateView.setVisibility(View.GONE);
                        }

                    } else {
                        if (reviewCountView != null) {
                            reviewCountView.setVisibility(View.VISIBLE);
                        }
                        if (reviewRateView != null) {
                            reviewRateView.setVisibility(View.VISIBLE);
                        }
                        String reviewText;
                        // Counts above 9999 use a capped string: 12000 formats
                        // prd_review_count_max with "9999+". Up to 9999 the plural resource picks
                        // the form by count, so 1 and 5 can read differently.
                        if (reviewCount > 9999) {
                            String reviewMaxCount = "9999+";
                            reviewText = String.format(context.getResources().getString(R.string.prd_review_count_max), reviewMaxCount);
                        } else {
                            reviewText = context.getResources().getQuantityString(R.plurals.prd_view_review_count, reviewCount, reviewCount);
                        }
                        if (reviewCountView != null) {
                            reviewCountView.setText(reviewText);
                        }
                        // The good-review rate is shown only for a non-empty goodReviewRate, with
                        // a percent sign appended: "98" becomes "98%" inside prd_good_review_rate;
                        // otherwise the rate view is hidden.
                        String reviewRate = baseCell.optStringParam("goodReviewRate");
                        if (!TextUtils.isEmpty(reviewRate)) {
                            String reviewRateStr = String.format(context.getResources().getString(R.string.prd_good_review_rate), reviewRate + "%");
                            if (reviewRateView != null) {
                                reviewRateView.setVisibility(View.VISIBLE);
                                reviewRateView.setText(reviewRateStr);
                            }
                        } else if (reviewRateView != null) {
                            reviewRateView.setVisibility(View.GONE);
                        }

                    }

                } else {
                    if (reviewCountView != null) {
                        reviewCountView.setText("");
                        reviewCountView.setVisibility(View.GONE);
                    }

                    if (reviewRateView != null) {
                        reviewRateView.setText("");
                        reviewRateView.setVisibility(View.GONE);
                    }
                }

            } else {
                reviewContainer.setVisibility(View.GONE);
            }
        }

        // showCartIcon
        if (buyIconView != null) {
            // The cart icon appears only when showCartIcon is true; it is the add-to-cart tap
            // target in onClick.
            boolean showCartIcon = baseCell.optBoolParam("showCartIcon");
            if (showCartIcon) {
                buyIconView.setVisibility(View.VISIBLE);
            } else {
                buyIconView.setVisibility(View.GONE);
            }
        }

        // topRightTag
        if (topRightTagView != null) {
            // An empty or absent topRightTag hides the tag and clears its text.
            String tagStr = baseCell.optStringParam("topRightTag");
            if (TextUtils.isEmpty(tagStr)) {
                topRightTagView.setVisibility(View.GONE);
                topRightTagView.setText(null);
            } else {
                topRightTagView.setVisibility(View.VISIBLE);
                topRightTagView.setText(tagStr);
            }
        }

        // showMoreTag
        if (bottomRightTagView != null) {
            // showMoreTag toggles only the bottom-right tag's visibility; its text is not set
            // here.
            boolean showMoreTag = baseCell.optBoolParam("showMoreTag");
            if (showMoreTag) {
                bottomRightTagView.setVisibility(View.VISIBLE);
            } else {
                bottomRightTagView.setVisibility(View.GONE);
            }
        }

        // showSoldOutTag
        if (soldOutContainer != null && soldOutTagView != null) {
            soldOut = baseCell.optBoolParam("showSoldOutTag");
            if (soldOut) {
                soldOutContainer.setVisibility(View.VISIBLE);
            } else {
                soldOutContainer.setVisibility(View.GONE);
            }
        }
        // In dark mode both images are dimmed to 90% opacity, checked against the current
        // configuration on every bind.
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            if (productImageView != null) {
                productImageView.setAlpha(0.9f);
            }
            if (sceneImageView != null) {
                sceneImageView.setAlpha(0.9f);
            }
        }
    }

    @Override
    public void postUnBindView(BaseCell baseCell) {

    }

    @Override
    public void onClick(View v) {
        // A click report is sent for every tap, before the id check, with a fixed event code and
        // the runtime subclass name as component name.
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(relatedPageId);
        reportMoudleBean.setPageType(relatedPageType);
        reportMoudleBean.setComType(layoutType);
        reportMoudleBean.setComId(cardId);
        reportMoudleBean.setComName(this.getClass().getSimpleName());
        reportMoudleBean.setComTitle(cardName);
        reportMoudleBean.setSbomcode(skuCode);
        reportMoudleBean.setLocation(cardLocation);
        reportMoudleBean.setIndex(index);
        DapMoudleReportManager.getInstance().reportClick(
                this.getContext(),
                "110000401",
                reportMoudleBean);

        int viewId = v.getId();
        if (viewId == R.id.ll_product_layout) {
            // The product page opens only when BaseUtils.isStackTop(context) returns true;
            // otherwise the tap sends only the click report.
            if (BaseUtils.isStackTop(context)) {
                ProductItem item = new ProductItem();
                item.skuCode = skuCode;
                item.itemName = sbomName;
                item.category = cardName;
                item. variant = "undefined";
                item. brand = "undefined";
                // The event item uses the same priceMode and prices as the display, from the
                // latest bind; variant and brand are fixed to "undefined".
                item.price = FireBaseManager.getInstance().formatPriceRange(priceMode, originPrice, currentPrice);
                item.index = index;
                Bundle bundle = new Bundle();
                // A select_content event carries the item under "items" and cardName as
                // "item_list"; the detail page then gets prdId, skuCode and cardName as category.
                bundle.putBundle("items", FireBaseManager.toBundle(item, 1));
                bundle.putString("item_list", item.category);
                FireBaseManager.logEvent("select_content", bundle);
                //跳转商品详情页
                Map<String, String> params = new HashMap<>();
                params.put("prdId", prdId);
                params.put("skuCode", skuCode);
                params.put("category", cardName);
                JumpActivityUtils.startActivityByPrdId(context, params);
            }
        } else if (viewId == R.id.iv_buy_icon) {
            //加车操作
            if (!TextUtils.isEmpty(skuCode)) {
                // Adding to the cart needs a non-empty skuCode; without one the tap ends after the
                // click report.
                ArrayList<ProductItem> items = new ArrayList<>();
                ProductItem item = new ProductItem();
                item.skuCode = skuCode;
                item.itemName = sbomName;
                item.category = cardName;
                item.quantity = "1";
                item. variant = "undefined";
                item. brand = "undefined";
                item.price = FireBaseManager.getInstance().formatPriceRange(priceMode, originPrice, currentPrice);
                item.index = index;
                items.add(item);
                FireBaseManager.addToCart(items);
                // The task receives only the context and the skuCode, not a quantity.
                AddToCartTask addToCartTask = new AddToCartTask(context, skuCode);
                // The add-to-cart event is logged with quantity "1" before the request task is
                // handed to HttpClient.
                HttpClient.execute(addToCartTask);
            }
        } else {
            // Reached only for a view other than the product area or the buy icon that a subclass
            // registers with this listener; the tap is logged and otherwise ignored.
            AppLog.Companion companion = AppLog.Companion;
            String TAG = "BaseProductView";
            companion.getInstance().info(TAG, "此view的点击事件未作处理");
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppLog.Companion companion = AppLog.Companion;
        String TAG = "BaseProductView";
        companion.getInstance().info(TAG, "onMeasure()");
        // measureContent runs before super.onMeasure, so any size or layout change a subclass
        // makes there applies in this same measure pass.
        measureContent(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
