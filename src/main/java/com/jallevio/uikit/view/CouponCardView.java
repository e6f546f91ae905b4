/*
 * Renders one coupon card in a Tangram list and lets the user claim it by tapping. postBindView
 * reads the cell's parameters, builds the validity date range, prefixes the description with a VIP
 * level label drawn as a badge span, and styles the card first by coupon type and then by receive
 * state. A tap checks the receive state, the network and the login state, then asks the cell's
 * CouponFetcher service to claim the coupon, with this view as the callback that onCouponAdded
 * answers. Every tap not stopped by the network check is also reported for analytics. postBindView
 * must run before any tap, since onClick reads the cell and the codes that it stores.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.bean.AddCouponResp;
import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.CoinUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.jallevio.login.LoginManager;
import com.jallevio.uikit.R;
import com.jallevio.uikit.manager.DapMoudleReportManager;
import com.jallevio.uikit.utils.CouponImageSpan;

import java.text.DecimalFormat;

import app.shop.LoginStateChecker;
import app.shop.ActionParams;
import app.shop.CouponCallback;
import app.shop.CouponFetcher;
import app.shop.ActionHandler;
import app.shop.CouponClaimEvent;
import app.shop.LoginLoadingDialogUtil;
import app.shop.AppLog;
import org.greenrobot.eventbus.EventBus;

public class CouponCardView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener, ActionParams, CouponCallback {

    /**
     * Values of the cell's couponType parameter; each one picks the card background, the badge
     * drawable and which of the discount, off and free-delivery texts are visible.
     */
    private static final int COIN = 1;

    private static final int DISCOUNT = 2;

    private static final int TAG = 3;

    private Context context;

    private RelativeLayout couponLayout;

    private TextView dateText;

    private TextView offText;

    private TextView discountText;

    private TextView descText;

    private TextView freeDeliveryText;

    private TextView valueText;

    private TextView useButton;

    private TextView tagText;

    /**
     * VIP level label built in postBindView; its length is the end of every badge span on
     * descSpannable, so it must equal the start of that string.
     */
    private String levelText;

    private String pageId;

    private String relatedPageType;

    private String cardLocation;

    private String cardId;

    private String layoutType;

    private String index;

    private String couponCode;

    private String couponBatchCode;

    /**
     * Cell from the last bind; onClick gets the CouponFetcher and ActionHandler services from its
     * service manager, so a tap before any bind has no cell to use.
     */
    private BaseCell cell;

    /**
     * Both specs are UNSPECIFIED with size 0, so measuring valueText with them gives the label's
     * own width and height, whatever the parent layout allows.
     */
    private int measureWidthSpec;

    private int measureHeightSpec;

    /**
     * receiveStates from the cell: 1 shows the word_claim label, 3 shows word_starts_soon, -1 is
     * grayed with word_receive and shows a coupon_error03 toast on tap, and any other value is
     * grayed with word_expired01.
     */
    private int receiveState;

    private SpannableString descSpannable;

    /**
     * Horizontal padding in pixels handed to each badge span: 3dp for the short V5 label, 5dp for
     * the longer range label.
     */
    private int levelPadding;

    public CouponCardView(Context context) {
        super(context);
        initView(context);
    }
    public CouponCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public CouponCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Inflates the coupon layout into this frame and caches its child views; only the card
     * container gets this view as its click listener.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(this.context, R.layout.item_coupons, this);

        freeDeliveryText = findViewById(R.id.coupon_free_delivery_tv);
        discountText = findViewById(R.id.coupon_discount_tv);
        tagText = findViewById(R.id.coupon_tag_tv);
        valueText = findViewById(R.id.coupon_value);
        dateText = findViewById(R.id.coupon_date_tv);
        couponLayout = findViewById(R.id.coupon_layout);
        offText = findViewById(R.id.off_tv);
        descText = findViewById(R.id.coupon_des_tv);
        useButton = findViewById(R.id.coupo_use);
        couponLayout.setOnClickListener(this);
        // Created once here and reused on every bind to measure the level label.
        measureWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        // In dark mode the whole card is drawn at 90% opacity.
        if (UIUtils.isDarkMode(getResources().getConfiguration())){
            couponLayout.setAlpha(0.9f);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.coupon_layout) {
            // State -1 only shows the coupon_error03 toast; no claim or login is started, but the
            // click is still reported below.
            if  (receiveState == -1){
                ToastUtils.getInstance().showImageToastSingle(context, context.getResources().getString(R.string.coupon_error03),null,0);

            } else {
                // Without a connection a toast is shown and the method returns before the
                // analytics report is sent.
                if (!BaseUtils.isConnectionAvailable(this.context)){
                    ToastUtils.getInstance().showImageToastSingle(context,context.getResources().getString(R.string.net_error_toast),null,0);
                    return;
                }
                // When logged in, the claim goes to the CouponFetcher service if the cell provides
                // one, with this view as the CouponCallback; the CouponClaimEvent is posted even
                // when no fetcher is found.
                if (LoginStateChecker.getState(LoginManager.getInstance().context, LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin()) {
                    CouponFetcher couponFetcher = cell.serviceManager.getService(CouponFetcher.class);
                    if  (couponFetcher != null ){
                        couponFetcher.fetchCoupon(context,couponCode,couponBatchCode,this);
                    }
                    EventBus.getDefault().post(new CouponClaimEvent());
                } else {
                    // not logged in: let the login service handle it and call back here
                    ActionHandler actionHandler = cell.serviceManager.getService(ActionHandler.class);
                    if (actionHandler != null) {
                        actionHandler.handle(context, null, this);
                    }
                }

            }
        }
        // The report carries the page, card and coupon identifiers saved by the last postBindView,
        // so it describes whatever coupon was bound most recently.
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(pageId);
        reportMoudleBean.setPageType(relatedPageType);
        reportMoudleBean.setComName(getClass().getSimpleName());
        reportMoudleBean.setComId(cardId);
        reportMoudleBean.setComType(layoutType);
        reportMoudleBean.setIndex(index);
        reportMoudleBean.setCouponBatch(couponBatchCode);
        reportMoudleBean.setCouponCode(couponCode);
        reportMoudleBean.setLocation(cardLocation);
        DapMoudleReportManager.getInstance();
        DapMoudleReportManager.reportClick(getContext(), "110001101", reportMoudleBean);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        // The cell is kept for onClick before its parameters are read into the fields.
        this.cell = cell;
        pageId = cell.optStringParam("relatedPageId");
        relatedPageType = cell.optStringParam("relatedPageType");
        cardId = cell.optStringParam("cardId");
        cardLocation = cell.optStringParam("cardLocation");
        layoutType = cell.optStringParam("layoutType");

        int couponType = cell.optIntParam("couponType");
        receiveState = cell.optIntParam("receiveStates");
        index = cell.optStringParam("index");
        String description = cell.optStringParam("description");
        // userLevel is read as an int and turned into text, so the branches below compare strings
        // such as "6" and "0".
        String userVipLevel = String.valueOf(cell.optIntParam("userLevel"));
        Number startTime = cell.optLongParam("activityBeginDate");
        Number endTime = cell.optLongParam("activityEndDate");
        couponCode = cell.optStringParam("activityCode");
        couponBatchCode = cell.optStringParam("batchCode");
        // The begin and end dates are each formatted by CommonUtils and joined with " to ".
        dateText.setText(String.format(CommonUtils.getCustomizedExploreTimeText(context, startTime.longValue()))  + " to " + String.format(CommonUtils.getCustomizedExploreTimeText(context, endTime.longValue())));

        // the level label ("V5" or "Vn-V5") is prepended to the description and drawn as a badge span
        levelText = String.valueOf(Integer.valueOf(userVipLevel) - 1);
        // The label starts as userLevel minus one, a missing or non-numeric userLevel being 0. For
        // example "4" gives "V3-V5", "6" gives "V5", and "0" or "1" give no label.
        if (userVipLevel.equals("6")) {
            // Level 6 shows only V5 with the smaller 3dp padding; two spaces separate the badge
            // from the description text.
            levelText = "V5";
            levelPadding = UIUtils.dpToPx(context, 3);
            descSpannable = new SpannableString(levelText +  "  " + description);
        } else if (userVipLevel.equals("0") || userVipLevel.equals("1")) {
            // Levels 0 and 1 get no label, so the description stands alone and every badge span
            // set below covers zero characters.
            levelText = "";
            descSpannable = new SpannableString(levelText +  description);
        } else {
            // For userLevel 3 the base "2" becomes "V2-V5", followed by two spaces and the
            // description.
            levelText = "V" + levelText + "-V5";
            levelPadding = UIUtils.dpToPx(context, 5);
            descSpannable = new SpannableString(levelText +  "  " + description);
        }
        // The label is set on valueText so it can be measured; its measured size, widened by 4dp,
        // becomes the bounds of the badge drawable.
        valueText.setText(levelText);
        valueText.measure(measureWidthSpec, measureHeightSpec);

        // For a label measuring 60 by 40 px at density 2, the badge becomes 60 + 8 = 68 px wide
        // and 40 px high.
        int cardBgWidth = valueText.getMeasuredWidth() + UIUtils.dpToPx(context, 4);
        int cardBgHeight = valueText.getMeasuredHeight();
        // 10dp is passed to every badge span as its spacing width.
        int spacingWidth = UIUtils.dpToPx(context, 10);

        // Coin coupons use a red card and show the amount from couponVal; the badge, description
        // and text visibility are set only when that amount is non-zero.
        if (couponType == COIN) {
            Number couponValue = cell.optDoubleParam("couponVal");
            couponLayout.setBackground(context.getResources().getDrawable(R.drawable.coupon_red));
            if (couponValue.doubleValue() != 0) {
                discountText.setText(CoinUtils.getCoinWithoutBlank(couponValue.doubleValue()));
                Drawable bgDrawable = context.getResources().getDrawable(R.drawable.couponcard_bg_pink);
                bgDrawable.setBounds(0, 0, cardBgWidth, cardBgHeight);
                CouponImageSpan couponImageSpan =  new CouponImageSpan(bgDrawable,
                        context.getResources().getColor(R.color.white), spacingWidth, levelPadding, cardBgWidth, cardBgHeight);
                descSpannable.setSpan(couponImageSpan, 0, levelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                descText.setText(descSpannable);
                discountText.setVisibility(VISIBLE);
                offText.setVisibility(GONE);
                freeDeliveryText.setVisibility(GONE);
            }
        } else if (couponType == DISCOUNT) {
            // The text shows one minus couponRat as a whole percent: 0.85 gives 0.15, which "0%"
            // formats as "15%", followed by the discount_off string.
            Number discountValue = cell.optDoubleParam("couponRat");
            discountText.setText(new DecimalFormat("0%")
                    .format(1.0 - discountValue.doubleValue()) + context.getResources().getString(R.string.personal_center_coupon_discount_off));
            Drawable bgDrawable = context.getResources().getDrawable(R.drawable.couponcard_bg_pink);
            bgDrawable.setBounds(0, 0, cardBgWidth, cardBgHeight);
            CouponImageSpan couponImageSpan =  new CouponImageSpan(bgDrawable,
                    context.getResources().getColor(R.color.white), spacingWidth, levelPadding, cardBgWidth, cardBgHeight);
            descSpannable.setSpan(couponImageSpan, 0, levelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descText.setText(descSpannable);
            discountText.setVisibility(VISIBLE);
            offText.setVisibility(GONE);
            freeDeliveryText.setVisibility(GONE);
        } else if (couponType == TAG) {
            // Tag coupons use a blue card and the tag badge drawable, showing the free-delivery
            // text and hiding the amount texts.
            couponLayout.setBackground(context.getResources().getDrawable(R.drawable.coupon_blue));
            Drawable bgDrawable = context.getResources().getDrawable(R.drawable.couponcard_tag_bg);
            bgDrawable.setBounds(0, 0, cardBgWidth, cardBgHeight);
            CouponImageSpan couponImageSpan =  new CouponImageSpan(bgDrawable,
                    context.getResources().getColor(R.color.white), spacingWidth, levelPadding, cardBgWidth, cardBgHeight);
            descSpannable.setSpan(couponImageSpan, 0, levelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descText.setText(descSpannable);
            discountText.setVisibility(GONE);
            offText.setVisibility(GONE);
            freeDeliveryText.setVisibility(VISIBLE);
        }

        // The receive state then sets the background and text colors over those chosen by type;
        // states 1 and 3 keep the badge span set in the type branch.
        if (receiveState == 1){

            if (couponType == TAG){
                couponLayout.setBackground(context.getResources().getDrawable(R.drawable.coupon_blue));
            } else{
                couponLayout.setBackground(context.getResources().getDrawable(R.drawable.coupon_red));
            }

            dateText.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
            discountText.setTextColor(context.getResources().getColor(R.color.huawei_red));
            offText.setTextColor(context.getResources().getColor(R.color.huawei_red));
            freeDeliveryText.setTextColor(context.getResources().getColor(R.color.coupon_color1));
            descText.setTextColor(context.getResources().getColor(R.color.black));
            useButton.setText(context.getResources().getString(R.string.word_claim));
        } else if (receiveState == 3){

            if (couponType == TAG){
                // A state-3 card gets a baby-blue or pink background in place of the blue or red
                // one used for state 1.
                couponLayout.setBackground(context.getResources().getDrawable(R.drawable.coupon_babyblue));
            } else{
                couponLayout.setBackground(context.getResources().getDrawable(R.drawable.coupon_pink));
            }
            dateText.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
            discountText.setTextColor(context.getResources().getColor(R.color.huawei_red));
            offText.setTextColor(context.getResources().getColor(R.color.huawei_red));
            freeDeliveryText.setTextColor(context.getResources().getColor(R.color.coupon_color1));
            descText.setTextColor(context.getResources().getColor(R.color.black));
            useButton.setText(context.getResources().getString(R.string.word_starts_soon));
        } else if (receiveState == -1){
            // State -1 and the fallback branch both add a gray badge span over the same label
            // range, set the description again and gray out all the texts.
            couponLayout.setBackground(context.getResources().getDrawable(R.drawable.coupon_gray));
            dateText.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
            discountText.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
            freeDeliveryText.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
            offText.setTextColor(context.getResources().getColor(R.color.coupon_date_color));

            Drawable bgDrawable = context.getResources().getDrawable(R.drawable.couponcard_bg_gray);
            bgDrawable.setBounds(0, 0, cardBgWidth, cardBgHeight);
            CouponImageSpan couponImageSpan =  new CouponImageSpan(bgDrawable,
                    context.getResources().getColor(R.color.white), spacingWidth, levelPadding, cardBgWidth, cardBgHeight);
            descSpannable.setSpan(couponImageSpan, 0, levelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descText.setText(descSpannable);

            descText.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
            useButton.setText(context.getResources().getString(R.string.word_receive));
        } else{
            couponLayout.setBackground(context.getResources().getDrawable(R.drawable.coupon_gray));
            dateText.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
            discountText.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
            freeDeliveryText.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
            offText.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
            Drawable bgDrawable = context.getResources().getDrawable(R.drawable.couponcard_bg_gray);
            bgDrawable.setBounds(0, 0, cardBgWidth, cardBgHeight);
            CouponImageSpan couponImageSpan =  new CouponImageSpan(bgDrawable,
                    context.getResources().getColor(R.color.white), spacingWidth, levelPadding, cardBgWidth, cardBgHeight);
            descSpannable.setSpan(couponImageSpan, 0, levelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descText.setText(descSpannable);
            descText.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
            useButton.setText(context.getResources().getString(R.string.word_expired01));

        }

        cell.optIntParam("couponTag");
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    @Override
    public final void onLoginFailed(String str) {
        // A failed login only dismisses the loading dialog; no claim is made.
        LoginLoadingDialogUtil.dismiss();
    }

    @Override
    public final void onLoginSuccess(String str) {
        // A successful login is only logged here; the claim is not started from this method.
        AppLog.getInstance().error("loginSuccess", "success");
    }

    /**
     * The loading dialog is dismissed first. On success the coupon_receive toast is shown. On
     * failure the server's error tip is shown, or coupon_system_is_busy when the tip is empty.
     * The toast is shown on the main thread, whichever thread the result arrives on.
     */
    @Override
    public final void onCouponAdded(AddCouponResp addCouponResp) {
        LoginLoadingDialogUtil.dismiss();
        if (addCouponResp.isSuccess()){
            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.getInstance().showImageToastSingle(getContext().getApplicationContext(), context.getResources().getString(R.string.coupon_receive), null, 0));
        } else {
            if (!TextUtils.isEmpty(addCouponResp.getErrorTip())) {
                new Handler(Looper.getMainLooper()).post(() -> ToastUtils.getInstance().showImageToastSingle(getContext(), addCouponResp.getErrorTip(), null, 0));
            } else {
                new Handler(Looper.getMainLooper()).post(() -> ToastUtils.getInstance().showImageToastSingle(context, getResources().getString(R.string.coupon_system_is_busy), null, 0));
            }
        }
    }
}
