/*
 * Waterfall content card built on ContentView. It hides the rating, price and extra views, shows
 * the title only when it is non-empty, and sets the icon height from the width:height ratio in the
 * cell's iconSize. postBindView parses the ratio before the base bind. bindIcon reduces the ratio
 * to 1 or 1.25, sizes the icon and then loads the image. onMeasure repeats the sizing when the
 * width spec changes or no height is set yet.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.vmalldata.utils.image.ImageUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.jallevio.uikit.R;

import app.shop.AppLog;

import org.xutils.image.ImageOptions;

/**
 * 瀑布流内容view
 * 1.支持图片等比缩放
 * 2.复用ContentView基类，支持文案配置
 */
public class StaggeredContentView extends ContentView {

    /**
     * Static: the last measured width, used as a fallback by instances not yet measured; it is
     * measured again whenever a width spec is known.
     */
    private static int itemWidth = 0;

    /**
     * Icon height last applied by applyRatio; it is also the height requested from the image
     * loader.
     */
    private int calculatedHeight;

    /**
     * Height-to-width ratio: 1 by default, parsed in postBindView, then replaced by 1 or 1.25 in
     * bindIcon.
     */
    private double ratio;

    /**
     * Last specs seen by onMeasure, 0 before the first measure; applyRatio measures the icon with
     * them.
     */
    int widthSpec;
    int heightSpec;

    public StaggeredContentView(final Context context) {
        super(context);
    }

    public StaggeredContentView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public StaggeredContentView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void inflateLayout() {
        inflate(getContext(), R.layout.staggered_content_view_layout, this);
    }

    @Override
    public void postBindView(final BaseCell cell) {
        String iconSize = cell.optStringParam("iconSize");
        ratio = 1;
        try {
            //1:1.5
            String[] strings = iconSize.split(":");
            if (strings.length > 1) {
                // iconSize is width:height, so "1:1.5" gives 1.5 / 1 = 1.5; a string without a
                // colon keeps 1, and a parse failure or a null iconSize is caught and logged,
                // which also keeps 1.
                ratio = Double.valueOf(strings[1]) / Double.valueOf(strings[0]);
            }
        } catch (Exception e) {
            AppLog.LogChannel logChannel = AppLog.companion;
            logChannel.debug("HttpEngine", "mRatio ERROR");
        }
        super.postBindView(cell);
        ratingView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);
        extraView.setVisibility(View.GONE);
    }

    @Override
    protected final void bindIcon(final String iconUrl) {
        // A zero ratio, e.g. from "2:0", skips both the sizing and the image load.
        if(ratio == 0){
            return;
        }
        // Any ratio above 1 becomes 1.25 and the rest become 1, so "1:1.5" is shown at 1.25; NaN
        // from "0:0" also ends up as 1.
        if(ratio > 1){
            ratio = 1.25;
        }else{
            ratio = 1d;
        }
        applyRatio(iconView, ratio);//使用默认比例 可修改
        if (!TextUtils.isEmpty(iconUrl)) {
            // The request uses the shared width and the height that applyRatio has just computed.
            ImageOptions.Builder builder = new ImageOptions.Builder().setSize(itemWidth, calculatedHeight);
            builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            builder.setFailureDrawableId(com.android.hw.vmalldata.R.drawable.icon_no_pic);
            ImageUtils.bindImage(iconView, iconUrl, builder);
        }
    }

    @Override
    protected final void setTitle(final String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void applyRatio(final ImageView imageView, final double ratio) {
        if(imageView!=null && !Double.isNaN(ratio)) {
            // widthSpec and heightSpec are 0 until the first onMeasure; until then the shared width
            // is used, and a zero width is retried on the next call.
            if(itemWidth ==0 || widthSpec != 0) {
                imageView.measure(widthSpec, heightSpec);
                itemWidth = imageView.getMeasuredWidth();
            }
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // The height is truncated: a 360 px width at 1.25 gives 450 px.
            lp.height = (int) (itemWidth * ratio);
            calculatedHeight = lp.height;
            imageView.setLayoutParams(lp);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Compared before the new spec is stored, so the first measure counts as a change unless
        // the spec is 0.
        boolean widthChanged = widthMeasureSpec != this.widthSpec;
        this.widthSpec = widthMeasureSpec;
        this.heightSpec = heightMeasureSpec;
        // Until a positive height exists, or when the width spec changes; otherwise bindIcon sets it.
        if(calculatedHeight<=0 || widthChanged) {
            applyRatio(iconView, ratio);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
