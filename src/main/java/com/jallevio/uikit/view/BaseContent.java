/*
 * Abstract Tangram card that shows a content item: cover picture, title, body text, source line,
 * relative publish date and up to two counters for views, comments, likes or shares. Each
 * constructor calls initViews, which first asks the subclass to inflate its layout through
 * initLayout and then looks up shared view ids, so every subclass layout must contain them.
 * postBindView copies the cell's parameters into fields and fills the views. onClick uses those
 * stored fields to report the click and then open the linked club, product, web or content detail
 * page. Subclasses supply setRecommenderText and may override setContentText and loadImage.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.FilterUtil;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.bumptech.glide.Glide;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.jallevio.uikit.R;
import com.jallevio.uikit.manager.DapMoudleReportManager;

import huawei.widget.HwImageView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.request.target.SimpleTarget;
import app.shop.AppLog;
import com.bumptech.glide.request.transition.Transition;

public abstract class BaseContent extends LinearLayout implements ITangramViewLifeCycle, View.OnClickListener {
    protected CustomFontTextView titleText;
    protected CustomFontTextView contentText;
    protected CustomFontTextView sourceText;
    protected CustomFontTextView dateText;
    protected HwImageView contentPic;
    private LinearLayout contentLayout;
    private HwImageView imageView1;
    protected HwImageView imageView2;
    private CustomFontTextView textView1;
    protected CustomFontTextView textView2;
    private CustomFontTextView contentSubTitle;
    private LinearLayout moreLayout;
    private RelativeLayout subTitleLayout;
    private LinearLayout bottomLayout;
    private int position;
    /**
     * Set in postBindView and read by onClick, both as the report's goto URL and as the navigation
     * target.
     */
    private String actionLinks;
    private String relatedPageId;
    private String relatedPageType;
    private String cardId;
    private String cardName;
    private String cardType;
    private String layoutType;
    private String cardLocation;
    /**
     * contentId and pageId are used only when actionLinks is empty, to open the content detail
     * page.
     */
    private String contentId;
    private String pageId;
    private String coverIconUrl;

    public BaseContent(Context context) {
        super(context);
        initViews();
    }

    public BaseContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BaseContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs inside the constructor chain, so initLayout executes before any subclass field
     * initializer has run.
     */
    private void initViews() {
        initLayout();
        subTitleLayout = findViewById(R.id.sub_title_ll);
        moreLayout = findViewById(R.id.more_ll);
        bottomLayout = findViewById(R.id.bottom_ll);
        contentLayout = findViewById(R.id.content_ll);
        // Clicks on content_ll reach onClick here, which reports them and navigates only for this
        // view id.
        contentLayout.setOnClickListener(this);

        contentSubTitle = findViewById(R.id.content_sub_title);
        contentPic = findViewById(R.id.content_pic);
        titleText = findViewById(R.id.content_title);
        contentText = findViewById(R.id.content_text);
        sourceText = findViewById(R.id.content_source);
        dateText = findViewById(R.id.content_date);

        imageView1 = findViewById(R.id.img_view1);
        imageView2 = findViewById(R.id.img_view2);
        textView1 = findViewById(R.id.text_view1);
        textView2 = findViewById(R.id.text_view2);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // The root view's own clicks go to the cell rather than to onClick.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell baseCell) {
        // Called on every bind, including a recycled view bound to a new cell; fields and views
        // are set on both empty and non-empty paths so nothing from the previous item stays
        // visible.
        position = baseCell.pos;
        relatedPageId = baseCell.optStringParam("relatedPageId");
        relatedPageType = baseCell.optStringParam("relatedPageType");
        cardId = baseCell.optStringParam("cardId");
        cardName = baseCell.optStringParam("cardName");
        cardType = baseCell.optStringParam("cardType");
        layoutType = baseCell.optStringParam("layoutType");
        cardLocation = baseCell.optStringParam("cardLocation");
        actionLinks = baseCell.optStringParam("actionLinks");
        contentId = baseCell.optStringParam("id");
        pageId = baseCell.optStringParam("pageId");

        baseCell.optStringParam("subTitle");
        String moreIcon = baseCell.optStringParam("moreIcon");
        // The cover URL is the image root path plus coverIcon, so an empty coverIcon still yields
        // the bare root path and a load is still started.
        coverIconUrl = PathUtils.getImageRootPath() + baseCell.optStringParam("coverIcon");
        String title = baseCell.optStringParam("title");
        // The body text comes from the subTitle parameter, while the contentSubTitle view is
        // always hidden.
        String content = baseCell.optStringParam("subTitle");
        String recommenderName = baseCell.optStringParam("recommenderName");
        String publishTime = baseCell.optStringParam("publishTime");
        String viewAmount = baseCell.optStringParam("viewAmount");
        String comment = baseCell.optStringParam("comment");
        String voteupAmount = baseCell.optStringParam("voteupAmount");
        String share = baseCell.optStringParam("share");
        contentSubTitle.setVisibility(GONE);
        if (!TextUtils.isEmpty(moreIcon)) {
            moreLayout.setVisibility(VISIBLE);
        } else {
            moreLayout.setVisibility(GONE);
        }

        loadImage(coverIconUrl);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("");
        }
        setContentText(content);
        if (!TextUtils.isEmpty(recommenderName)) {
            sourceText.setVisibility(VISIBLE);
            // word_by formats the recommender name into the source line, and that same formatted
            // text is handed to the subclass through setRecommenderText.
            String txt = getContext().getResources().getString(R.string.word_by, recommenderName);
            sourceText.setText(txt);
            setRecommenderText(txt);
        } else {
            sourceText.setVisibility(GONE);
        }

        //动态适配时间
        if (!TextUtils.isEmpty(publishTime)) {
            // publishTime must be year-month-day. If parsing fails the date stays at the current
            // time, so the relative text is computed for now instead of being cleared.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date methodReleaseDate = new Date();
            try {
                methodReleaseDate = format.parse(publishTime);
            } catch (ParseException e) {
                AppLog.getInstance().error("BaseContent", "BaseContent ParseException");
            }
            dateText.setText(CommonUtils.getCustomizedExploreTimeText(getContext(), methodReleaseDate.getTime()));
        } else {
            dateText.setText("");
        }

        // Counters are keyed by type: "0" views, "1" comments, "2" likes, "3" shares, and a value
        // of "-1" leaves a counter out. Example: viewAmount 120, comment -1, voteupAmount 5, share
        // -1 give keys 0 and 2.
        Map<String, String> actionMap = new HashMap<>();
        if (!viewAmount.equals("-1")) {
            actionMap.put("0", viewAmount);
        }

        if (!comment.equals("-1")) {
            actionMap.put("1", comment);
        }

        if (!voteupAmount.equals("-1")) {
            actionMap.put("2", voteupAmount);
        }

        if (!share.equals("-1")) {
            actionMap.put("3", share);
        }


        // No counters hide the bottom bar; one counter fills the first slot and hides the second;
        // two or more fill both slots.
        if (actionMap.size() == 0) {
            bottomLayout.setVisibility(GONE);
        } else if (actionMap.size() == 1) {
            bottomLayout.setVisibility(VISIBLE);
            for (String key : actionMap.keySet()) {
                setActionIcon(key, imageView1);
                setCountText(key, actionMap.get(key), textView1);
            }
            imageView2.setVisibility(GONE);
            textView2.setVisibility(GONE);
        } else {
            bottomLayout.setVisibility(VISIBLE);
            // HashMap iteration order decides which two keys take the slots, and any further keys
            // are not displayed; four slots hold one entry per possible counter type.
            String[] keys = new String[4];
            int index = 0;
            for (Map.Entry<String, String> entry : actionMap.entrySet()) {
                StringSplitUtils.safeSet(keys, index, entry.getKey());
                index++;
            }
            setActionIcon(keys[0], imageView1);
            setCountText(keys[0], actionMap.get(keys[0]), textView1);
            setActionIcon(keys[1], imageView2);
            setCountText(keys[1], actionMap.get(keys[1]), textView2);
        }
    }


    //设置内容文本
    protected void setContentText(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        } else {
            contentText.setText("");
        }
    }

    /**
     * 设置封面图片Glide处理
     */
    protected void loadImage(String imageUrl) {
        // The URL is stored as a tag on the image view, so callbacks from an earlier load are
        // ignored once the view has been rebound to another URL.
        contentPic.setTag(R.id.image_tag_in_recyclerview, imageUrl);
        Glide.with(getContext()).load(imageUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                String tagUrl = (String) contentPic.getTag(R.id.image_tag_in_recyclerview);
                // The drawable is applied only if the view still expects this URL.
                if (TextUtils.equals(imageUrl, tagUrl)) {
                    contentPic.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                String tagUrl = (String) contentPic.getTag(R.id.image_tag_in_recyclerview);
                // While loading, the default icon is shown as background and the previous image
                // cleared, again only for the current URL.
                if (TextUtils.equals(imageUrl, tagUrl)) {
                    contentPic.setBackgroundResource(R.drawable.icon_honor_default);
                    contentPic.setImageDrawable(null);
                }
            }
        });
    }

    /**
     * Subclass hook that inflates the layout; it runs before the lookups in initViews and must
     * supply the ids they use.
     */
    protected abstract void initLayout();

    /**
     * Receives the already formatted source line, and is called only when recommenderName is
     * non-empty.
     */
    protected abstract void setRecommenderText(String recommenderText);

    /**
     * 根据key设置底部操作图标
     */
    private static void setActionIcon(String key, HwImageView imageView) {
        // The icon is made visible before the key is checked, so an unknown key leaves a visible
        // view showing its previous image.
        imageView.setVisibility(VISIBLE);
        switch (key) {
            case "0":
                //浏览
                imageView.setImageResource(R.drawable.scan_icon);
                break;

            case "1":
                //评论
                imageView.setImageResource(R.drawable.comments_icon);
                break;

            case "2":
                //点赞
                imageView.setImageResource(R.drawable.like_icon);
                break;

            case "3":
                //分享
                imageView.setImageResource(R.drawable.content_share_icon);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a counter's number next to its icon; share counters (key "3") show no number at all.
     */
    private static void setCountText(String key, String num, CustomFontTextView textView) {

        if (!key.equals("3")) {
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
            return;
        }

        // An empty value shows 0. Counts above 9999 are capped: 12000 shows 9999+, while 9999
        // shows as is, since compareTo returns 1 only when strictly greater.
        if (!TextUtils.isEmpty(num)) {
            // num must be numeric text, since BigDecimal rejects anything else with a
            // NumberFormatException.
            BigDecimal count = new BigDecimal(num);
            BigDecimal tempCount = new BigDecimal(9999);
            //大于10000以上显示9999+
            if (count.compareTo(tempCount) == 1) {
                textView.setText("9999+");
            } else {
                textView.setText(num);
            }
        } else {
            textView.setText("0");
        }
    }

    @Override
    public void onClick(View v) {
        //点击上报
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        // The report is sent before the view id is checked, using the fields stored by the last
        // postBindView.
        reportMoudleBean.setPageId(relatedPageId);
        reportMoudleBean.setPageType(relatedPageType);
        reportMoudleBean.setComTitle(cardName);
        reportMoudleBean.setComType(layoutType);
        reportMoudleBean.setComName(this.getClass().getSimpleName());
        reportMoudleBean.setComId(cardId);
        reportMoudleBean.setLocation(cardLocation);
        reportMoudleBean.setGotoURL(actionLinks);
        DapMoudleReportManager.getInstance().reportClick(getContext(), "110000601", reportMoudleBean);

        if (v.getId() == R.id.content_ll) {
            if (!TextUtils.isEmpty(actionLinks)) {
                int targetActivityFlag = FilterUtil.showInWhichActivity(actionLinks);
                // CLUB opens the club page, PRODUCT opens product detail, and any other flag opens
                // actionLinks as a web page.
                if (targetActivityFlag == FilterUtil.CLUB) {
                    JumpActivityUtils.jump2HonorClub(getContext(), actionLinks);
                } else if (targetActivityFlag == FilterUtil.PRODUCT) {//如果是商详，直接跳商详
                    JumpActivityUtils.startActivityByPrdUrl(getContext(), actionLinks);
                } else {
                    Map<String, String> mUrl = new HashMap<String, String>();
                    mUrl.put("url", actionLinks);
                    JumpActivityUtils.startWebPageWithUrl(getContext(), false, mUrl);
                }
            } else {
                //如果没有设跳转链接，跳转内容详情
                if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(pageId)) {
                    JumpActivityUtils.startContentDetail(getContext(), contentId, pageId);

                }
            }
        }
    }

    /**
     * Nothing is released on unbind; the next postBindView overwrites all bound state.
     */
    @Override
    public void postUnBindView(BaseCell baseCell) {
    }

}
