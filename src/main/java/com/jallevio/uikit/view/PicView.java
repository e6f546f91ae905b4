/*
 * Shows one image cell in a Tangram layout, sets its height from the cell's x:y ratio and opens a
 * URL when tapped. cellInited reads the ratios, corner radius and target URL and registers the
 * click listener. onMeasure depends on the ratios that cellInited sets. postBindView stores the
 * reporting fields and starts the Glide load, tagging the image view with the URL of the current
 * bind so that callbacks from an earlier bind are ignored once the view is reused. onClick reports
 * the click using those stored fields and then navigates.
 */
package com.jallevio.uikit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.bumptech.glide.Glide;
import com.ixlavik.framework.utils.BaseUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.jallevio.uikit.R;
import com.jallevio.uikit.manager.DapMoudleReportManager;

import huawei.support.widget.HwCardView;
import huawei.widget.HwImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PicView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener {
    private Context context;

    private String relatedPageId;
    private String relatedPageType;
    private String cardId;
    private String cardName;
    private String layoutType;
    private String cardLocation;
    private String index;
    private String newIndex;
    private String imgUrl = "";
    private String gotoUrl;


    /**
     * Recomputed from heightRatio / widthRatio at the start of every measure pass, so the NaN
     * start value is never read.
     */
    private float ratio = Float.NaN;

    private int position = 0;
    private HwCardView cardView;
    private HwImageView imageView;
    /**
     * These defaults hold until cellInited overwrites them with the cell's xRatio and yRatio.
     */
    private int widthRatio = 0;
    private int heightRatio = 1;
    private int cornerRadius = 0;

    public PicView(final Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PicView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PicView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_pic_view, this);
        imageView = findViewById(R.id.imageview);
        cardView = findViewById(R.id.cardview);
        // In dark mode the image is drawn at 90% opacity; this is checked only once, when the view
        // is built.
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            imageView.setAlpha(0.9f);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Float division: xRatio 360 and yRatio 120 give 0.333, so a 1080 px wide spec becomes an
        // EXACTLY height spec of 360 px; if both ratios are 0 the result is NaN and the parent's
        // height spec is passed on unchanged.
        ratio = (float) heightRatio / widthRatio;
        super.onMeasure(widthMeasureSpec, (!Float.isNaN(ratio)) ? View.MeasureSpec.makeMeasureSpec(Math.round(View.MeasureSpec.getSize(widthMeasureSpec) * ratio), View.MeasureSpec
                .EXACTLY) : heightMeasureSpec);
    }

    @Override
    public void cellInited(final BaseCell cell) {
        widthRatio = cell.optIntParam("xRatio");
        heightRatio = cell.optIntParam("yRatio");
        gotoUrl = cell.optStringParam("actonUrl");
        final int cornerRadius1 = cell.optIntParam("cornerRadius");
        // Converts dp to pixels and rounds by adding 0.5 before truncating, e.g. 8 dp at density
        // 3.0 gives 24.5, then 24.
        cornerRadius = (int) (cornerRadius1 * context.getResources().getDisplayMetrics().density + 0.5f);
        cardView.setRadius(cornerRadius);
        setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void postBindView(final BaseCell cell) {
        relatedPageId = cell.optStringParam("relatedPageId");
        relatedPageType = cell.optStringParam("relatedPageType");
        cardId = cell.optStringParam("cardId");
        cardName = cell.optStringParam("cardName");
        layoutType = cell.optStringParam("layoutType");
        cardLocation = cell.optStringParam("cardLocation");
        index = cell.optStringParam("index");
        newIndex = cell.optStringParam("newIndex");
        // The stored URL is the image root path joined to the cell's relative imgUrl, and onClick
        // reports this full value.
        imgUrl = PathUtils.getImageRootPath() + cell.optStringParam("imgUrl");
        position = cell.pos;
        // Clears the previous cell's drawable at once, so a reused view shows nothing stale while
        // the new load runs.
        imageView.setImageDrawable(null);
        // The tag holds this bind's URL; both load callbacks apply their result only while the tag
        // still equals the URL this load was started for.
        final String loadUrl = imgUrl;
        imageView.setTag(R.id.image_tag_in_recyclerview, imgUrl);
        Glide.with(getContext()).load(imgUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(final Drawable placeholder) {
                super.onLoadStarted(placeholder);
                final String tag = (String) imageView.getTag(R.id.image_tag_in_recyclerview);
                if (TextUtils.equals(loadUrl, tag)) {
                    // Only the background is set here; the loaded drawable is drawn as the image,
                    // above the background.
                    imageView.setBackgroundResource(R.drawable.icon_honor_default);
                }
            }

            @Override
            public void onResourceReady(final Drawable resource, final Transition<? super Drawable> exception) {
                final Drawable bitmap = resource;
                final String tag = (String) imageView.getTag(R.id.image_tag_in_recyclerview);
                if (TextUtils.equals(loadUrl, tag)) {
                    imageView.setImageDrawable(bitmap);
                }
            }
        });
    }

    @Override
    public void postUnBindView(final BaseCell cell) {

    }

    @Override
    public void onClick(final View v) {
        // When the cell has no actonUrl, a click does nothing: no report and no navigation.
        if (!TextUtils.isEmpty(gotoUrl)) {
            ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
            reportMoudleBean.setPageId(relatedPageId);
            reportMoudleBean.setPageType(relatedPageType);
            reportMoudleBean.setComTitle(cardName);
            reportMoudleBean.setComType(layoutType);
            reportMoudleBean.setComId(cardId);
            reportMoudleBean.setComName(getClass().getSimpleName());
            reportMoudleBean.setLocation(cardLocation);
            reportMoudleBean.setIndex(newIndex);
            reportMoudleBean.setImgURL(imgUrl);
            reportMoudleBean.setGotoURL(gotoUrl);
            DapMoudleReportManager.getInstance();
            // The click is reported before the stack check, so it is logged even when navigation
            // is skipped.
            DapMoudleReportManager.reportClick(getContext(), "110000501", reportMoudleBean);
            // Navigation happens only when BaseUtils.isStackTop is true for the context stored at
            // construction.
            if(BaseUtils.isStackTop(this.context)) {
                JumpActivityUtils.startActivityByUrl(this.context,gotoUrl);
            }
        }
    }
}
