package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.jallevio.uikit.R;

import huawei.widget.HwImageView;

/**
 * 内容view (cell type "contentView"): a BaseContent card in its own layout. iconView is the
 * cover, titleView the title; ratingView (the counters), priceView (the date) and extraView (the
 * source) are the parts a subclass may hide.
 */
public class ContentView extends BaseContent {

    protected HwImageView iconView;

    protected TextView titleView;

    protected View ratingView;

    protected View priceView;

    protected View extraView;

    public ContentView(Context context) {
        super(context);
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from BaseContent's constructor: attaches the layout and keeps its views.
     */
    @Override
    protected final void initLayout() {
        inflateLayout();
        iconView = findViewById(R.id.content_pic);
        titleView = findViewById(R.id.content_title);
        ratingView = findViewById(R.id.bottom_ll);
        priceView = findViewById(R.id.content_date);
        extraView = findViewById(R.id.content_source);
    }

    public void inflateLayout() {
        inflate(getContext(), R.layout.content_view_layout, this);
    }

    @Override
    public void postBindView(BaseCell cell) {
        super.postBindView(cell);
        setTitle(cell.optStringParam("title"));
    }

    @Override
    protected final void loadImage(String imageUrl) {
        bindIcon(imageUrl);
    }

    protected void bindIcon(String iconUrl) {
        super.loadImage(iconUrl);
    }

    protected void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void setRecommenderText(String recommenderText) {
        // The source line already shows it.
    }
}
