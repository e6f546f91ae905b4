/*
 * Binds one icon-grid cell from a Tangram page: title, an optional subtitle, and an icon loaded
 * from the image root path plus the cell's relative imgUrl, sized 48dp when iconSize is "1" and
 * 40dp otherwise. postBindView saves the cell's params in fields, because a tap on the container
 * later reads them. onClick first sends a click report built from those fields, then opens
 * actionUrl, or logs an error when the cell gave none.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.jallevio.uikit.R;
import com.jallevio.uikit.manager.DapMoudleReportManager;

import huawei.widget.HwImageView;

import app.shop.AppLog;

public class GridIconView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener {

    private Context context;
    /**
     * The whole tile is the touch target; the listener is set once here, so every bound cell uses
     * this view's onClick.
     */
    private View containerView;
    private HwImageView iconView;
    private CustomFontTextView titleView;
    private CustomFontTextView subTitleView;
    private String title;
    private String index;
    private String layoutType;
    private String cardId;
    private String location;
    private String subTitle;
    private String actionUrl;
    private String relatedPageId;
    private String relatedPageType;
    private String imgUrl;

    public GridIconView(Context context) {
        super(context);
        initView(context);
    }

    public GridIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GridIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(getContext(), R.layout.item_icon_view, this);
        containerView = findViewById(R.id.ll_container);
        iconView = findViewById(R.id.icon_imageview);
        titleView = findViewById(R.id.title);
        subTitleView = findViewById(R.id.sub_title);
        containerView.setOnClickListener(this);
        // The icon is dimmed to 0.9 alpha only when the configuration at creation is dark mode;
        // binding does not change it again.
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            iconView.setAlpha(0.9f);
        }
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        // Kept in fields instead of locals because onClick builds its report and target URL from
        // them after the bind.
        index = cell.optStringParam("index");
        title = cell.optStringParam("title");
        subTitle = cell.optStringParam("subTitle");
        boolean isDisplaySubTitle = cell.optBoolParam("subTitleShow");
        actionUrl = cell.optStringParam("actionUrl");
        relatedPageId = cell.optStringParam("relatedPageId");
        relatedPageType = cell.optStringParam("relatedPageType");
        cardId = cell.optStringParam("cardId");
        location = cell.optStringParam("cardLocation");
        layoutType = cell.optStringParam("layoutType");
        String iconSize = cell.optStringParam("iconSize");

        imgUrl = PathUtils.getImageRootPath() + cell.optStringParam("imgUrl");
        titleView.setText(title);
        if (isDisplaySubTitle) {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(subTitle);
        } else {
            // The text is cleared as well as hidden, so a reused tile does not keep an earlier
            // cell's subtitle.
            subTitleView.setText(null);
            subTitleView.setVisibility(GONE);
        }
        // The existing layout params are edited and set back on every bind, so a reused tile
        // switches correctly between the 48dp and 40dp sizes.
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        if (TextUtils.equals("1", iconSize)) {
            layoutParams.width = UIUtils.dpToPx(context, 48);
            layoutParams.height = UIUtils.dpToPx(context, 48);
        } else {
            layoutParams.width = UIUtils.dpToPx(context, 40);
            layoutParams.height = UIUtils.dpToPx(context, 40);
        }
        iconView.setLayoutParams(layoutParams);
        ImageUtils.doLoadImageUrl(iconView, imgUrl);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    @Override
    public void onClick(View v) {
        // The report is sent before the URL is checked, so a tap is reported even when nothing is
        // opened.
        ReportMoudleBean builder = new ReportMoudleBean();
        builder.setPageId(relatedPageId);
        builder.setPageType(relatedPageType);
        builder.setTitle(title);
        builder.setSubtitle(subTitle);
        builder.setComName(getClass().getSimpleName());
        builder.setComId(cardId);
        builder.setComType(layoutType);
        builder.setImgURL(imgUrl);
        builder.setIndex(index);
        builder.setLocation(location);
        builder.setGotoURL(actionUrl);
        DapMoudleReportManager.getInstance();
        DapMoudleReportManager.reportClick(getContext(), "110000901", builder);
        if (!TextUtils.isEmpty(actionUrl)) {
            // Navigation is skipped while UIUtils.isFastClick returns true; the report above has
            // already been sent for that tap.
            if (!UIUtils.isFastClick()) {
                JumpActivityUtils.startActivityByUrl(context, actionUrl);
            }
        } else {
            AppLog.Companion.getInstance().error("IconView", "Error,there is no action url,please check service response");
        }
    }
}
