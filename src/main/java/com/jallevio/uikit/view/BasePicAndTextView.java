/*
 * Base card view for a Tangram cell that shows one image, a title and a subtitle, and opens a link
 * when tapped. Construction inflates the subclass layout and looks up its child views.
 * postBindView copies the cell's params into fields and fills the views. onClick later reads those
 * same fields to navigate and to send a click report, so a tap always carries the data of the most
 * recent bind.
 */
package com.jallevio.uikit.view;

import android.content.Context;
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

public abstract class BasePicAndTextView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener {
    private Context context;

    private ViewGroup rootView;
    private HwImageView imageView;
    private CustomFontTextView titleView;
    private CustomFontTextView subTitleView;

    private String index;
    private int pos;
    private String title;
    private String subTitle;
    private String relatedPageId;
    private String relatedPageType;
    private String cardId;
    private String cardName;
    private String cardType;
    private String cardLocation;
    private String actionUrl;
    private String imageUrl;

    public BasePicAndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePicAndTextView(Context context) {
        super(context);
        init(context);
    }

    public BasePicAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // initLayout runs from the constructor, before any subclass constructor body or field
        // initializer, so it must not depend on subclass fields; it must inflate a layout holding
        // ll_root, imgview, tv_title and tv_sub_title, or the lookups below return null.
        this.context = context;
        initLayout();
        rootView = findViewById(R.id.ll_root);
        imageView = findViewById(R.id.imgview);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        // The whole card is the click target; no child view gets a listener here.
        this.setOnClickListener(this);
        // In dark mode the image is drawn at 90% opacity; this is decided once at construction,
        // not on each bind.
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            imageView.setAlpha(0.9f);
        }
    }

    /**
     * 布局初始化
     */
    protected abstract void initLayout();

    @Override
    public void cellInited(BaseCell baseCell) {

    }

    @Override
    public void postBindView(BaseCell baseCell) {
        pos = baseCell.pos;
        index = baseCell.optStringParam("index");
        relatedPageId = baseCell.optStringParam("relatedPageId");
        relatedPageType = baseCell.optStringParam("relatedPageType");
        cardId = baseCell.optStringParam("cardId");
        cardName = baseCell.optStringParam("cardName");
        cardType = baseCell.optStringParam("cardType");
        cardLocation = baseCell.optStringParam("cardLocation");
        // The cell's imgUrl is appended as-is to PathUtils.getImageRootPath(), with no separator
        // added here, and the joined string is kept in imageUrl for the click report.
        imageUrl = PathUtils.getImageRootPath() + baseCell.optStringParam("imgUrl");
        ImageUtils.doLoadImageUrl(imageView, imageUrl);
        title = baseCell.optStringParam("title");
        titleView.setText(title);
        subTitle = baseCell.optStringParam("subTitle");
        subTitleView.setText(subTitle);
        actionUrl = baseCell.optStringParam("actionUrl");

    }

    @Override
    public void postUnBindView(BaseCell baseCell) {

    }

    @Override
    public void onClick(View view) {
        // Navigation happens first, using the actionUrl from the last bind; the report is built
        // after it from the same bound fields.
        JumpActivityUtils.startActivityByUrl(context, actionUrl);
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(relatedPageId);
        reportMoudleBean.setPageType(relatedPageType);
        reportMoudleBean.setTitle(cardName);
        reportMoudleBean.setComId(cardId);
        reportMoudleBean.setSubtitle(subTitle);
        reportMoudleBean.setGotoURL(actionUrl);
        reportMoudleBean.setTitle(title);
        reportMoudleBean.setComName(this.getClass().getSimpleName());
        reportMoudleBean.setLocation(cardLocation);
        reportMoudleBean.setIndex(index);
        reportMoudleBean.setImgURL(imageUrl);
        // The event code is a fixed literal passed with the bean; the component name is the
        // runtime subclass name, so each concrete card reports under its own name.
        DapMoudleReportManager.getInstance().reportClick(
                this.getContext(),
                "110000701",
                reportMoudleBean);
    }
}
