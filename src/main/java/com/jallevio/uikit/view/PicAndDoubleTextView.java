/*
 * Shows a Tangram card with one of two image sizes, a title, an optional subtitle, an arrow and a
 * divider line. All of these are driven by cell parameters read in postBindView, which also turns
 * the cell's actionUrl into gotoUrl and decides whether the card is clickable. A click is reported
 * and then routed by navigateTo. That routing sends profile and login-listed paths through login
 * checks, wraps https links into a shop page, and routes any other path directly. When login is
 * needed, jumpByService hands the URL to the cell's ActionHandler with this view as callback, and
 * onLoginSuccess re-enters navigateTo.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.jallevio.login.LoginManager;
import com.jallevio.login.utils.LoginUtils;
import com.jallevio.uikit.R;
import com.jallevio.uikit.manager.DapMoudleReportManager;
import com.jallevio.uikit.utils.LoginPathHelper;

import huawei.widget.HwImageView;

import java.util.regex.Pattern;

import app.shop.ActionHandler;
import app.shop.ActionParams;
import app.shop.LoginLoadingDialogUtil;
import app.shop.LoginStateChecker;
import app.shop.AppLog;
import app.shop.RouteNavigator;

/**
 * Implements ActionParams so that jumpByService can pass this view to ActionHandler.handle and
 * receive the login result.
 */
public class PicAndDoubleTextView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener, ActionParams {
    /**
     * 控件点击跳转的链接
     */
    private String gotoUrl;
    /**
     * 布局的高度
     */
    private int layoutHeight = 0;

    /**
     * 关联页面ID
     */
    private String relatedPageId;
    /**
     * 箭头布局
     */
    private LinearLayout arrowLayout;
    /**
     * 控件布局
     */
    private LinearLayout rootLayout;


    /**
     * 文字主标题
     */
    private CustomFontTextView titleView;

    /**
     * 跳转链接是否可以跳转
     */
    private boolean canJump;

    @Override
    public final void onLoginSuccess(String umaUrl) {
        // Repeats the whole routing decision with the URL handed back, so the login state is read
        // again.
        navigateTo(umaUrl);

    }

    @Override
    public final void onLoginFailed(String umaUrl) {
        // A failed login only closes the loading dialog and does not navigate.
        LoginLoadingDialogUtil.dismiss();
    }

    /**
     * The order of checks matters: the profile path is tested before the login path list, and
     * https links are tested before plain routing. The profile branch and jumpWithAccount use the
     * field gotoUrl, not the actionUrl argument.
     */
    private void navigateTo(String actionUrl) {
        //登录状态
        boolean currentLoginState = LoginStateChecker.getState(LoginManager
                .getInstance().context, LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin();

        if ("/page/profileactivity".equals(actionUrl)) {
            //已安装HMS时按登录状态跳转
            if (LoginUtils.Companion.isHMSInstall(LoginManager.getInstance().context)) {
                jumpWithAccount(currentLoginState);

            } else {
                // 未安装HMS时交由服务处理跳转
                jumpByService(gotoUrl);
            }

        } else if (LoginPathHelper.getInstance().getPathList().contains(actionUrl)) {
            // 是否需要登录的跳转页面
            navigateWithLogin(currentLoginState, actionUrl);
        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.contains("https://")) {
            VMPostcard vmPostcardRefferal = new VMPostcard("/page/shopdc");
            vmPostcardRefferal.bundle.putSerializable("url", actionUrl);
            RouteNavigator.navigate(context, vmPostcardRefferal);

        } else {
            // 其它情况
            VMPostcard vmPostcard = new VMPostcard(actionUrl);
            RouteNavigator.navigate(context, vmPostcard);

        }
    }

    /**
     * Only when logged in does this build a postcard. Otherwise the URL goes to jumpByService,
     * which may call back onLoginSuccess and route again.
     */
    private void navigateWithLogin(boolean isLoggedIn, String umaUrl) {
        if (isLoggedIn) {
            VMPostcard vmPostcard = new VMPostcard(umaUrl);
            if ("/address/addresslist".equals(umaUrl)) {
                JumpActivityUtils.jump2Address(context);

                // Returning here stops the generic RouteNavigator call after the dedicated address
                // jump.
                return;
            }
            //判断跳转的页面携带参数
            if ("/page/reviewsactivity".equals(umaUrl)) {
                // 跳转评价 携带参数
                vmPostcard.bundle.putSerializable("from", 0);
            }
            // For example, "/page/vcodeactivity" is routed as "/page/personalsubpage" with mark
            // "priority". The profile case below does the same with mark "profile".
            if ("/page/vcodeactivity".equals(umaUrl)) {
                //路径设为个人页，用mark字段标识priority
                vmPostcard.path = "/page/personalsubpage";
                vmPostcard.bundle.putString("mark", "priority");
            }
            if ("/page/profileactivity".equals(umaUrl)) {
                //路径设为个人页，用mark字段标识profile
                vmPostcard.path = "/page/personalsubpage";
                vmPostcard.bundle.putString("mark", "profile");
            }
            RouteNavigator.navigate(context, vmPostcard);
        } else {
            //未登录时交由服务处理跳转
            jumpByService(umaUrl);
        }
    }

    /**
     * Set in initView and used for routing and dp conversion.
     */
    private Context context;
    /**
     * 埋点扩展字段
     */
    private String cardId, cardLocation, index;
    /**
     * The image root path followed by the cell's imgUrl value; it is loaded into one image view
     * and also reported on click.
     */
    private String imgUrl;

    /**
     * 控件主标题
     */
    private String title;

    /**
     * 控件副标题
     */
    private CustomFontTextView subTitleView;
    private String subTitle;
    /**
     * Kept from the last postBindView; jumpByService reads its serviceManager, so a click needs a
     * prior bind.
     */
    private BaseCell cell;
    private String relatedPageType;
    private HwImageView bigImg;
    private HwImageView smallImg;
    private RelativeLayout topTextLayout;
    private RelativeLayout iconLayout;
    private HwImageView messageDot;
    private View dottedLine;

    public PicAndDoubleTextView(Context context) {
        super(context);
        initView(context);
    }

    public PicAndDoubleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PicAndDoubleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so all child views are cached before any bind.
     */
    private void initView(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.item_pic_and_double_text_view, this);
        rootLayout = view.findViewById(R.id.re_root);

        topTextLayout = view.findViewById(R.id.top_text_layout);
        bigImg = this.findViewById(R.id.big_img);
        smallImg = this.findViewById(R.id.small_img);
        titleView = view.findViewById(R.id.tv_title);
        subTitleView = view.findViewById(R.id.subTitle);
        messageDot = view.findViewById(R.id.message_dot);
        dottedLine = this.findViewById(R.id.dottedLine);

        arrowLayout = view.findViewById(R.id.linear_arrow);
        iconLayout = view.findViewById(R.id.iconRelative);
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        this.cell = cell;
        index = cell.optStringParam("index");
        String urlImg = cell.optStringParam("imgUrl");
        // For example, a cell value "a.png" becomes the image root path followed by "a.png".
        imgUrl = PathUtils.getImageRootPath() + urlImg;
        relatedPageId = cell.optStringParam("relatedPageId");
        relatedPageType = cell.optStringParam("relatedPageType");
        cardId = cell.optStringParam("cardId");
        cardLocation = cell.optStringParam("cardLocation");
        int layoutTopPadding = cell.optIntParam("layoutTopPadding");
        // The top and bottom values arrive in dp and are applied in pixels as rootLayout margins
        // at the end of this method.
        int layoutTopPadding_pix = UIUtils.dpToPx(context, layoutTopPadding);
        int layoutButtomPaddding = cell.optIntParam("layoutButtomPaddding");
        int layoutButtomPaddding_pix = UIUtils.dpToPx(context, layoutButtomPaddding);
        // A flag of 0 shows the icon area; any other value, including a missing one read as a
        // non-zero int, hides it.
        if (cell.optIntParam("isIconShow") == 0) {
            iconLayout.setVisibility(VISIBLE);
        } else {
            iconLayout.setVisibility(GONE);
        }
        // If icon_type is neither 0 nor 1, the start margin stays 0 and neither image is loaded or
        // has its visibility changed.
        int startOrEnd = 0;
        int iconTypeInt = cell.optIntParam("icon_type");
        if (iconTypeInt == 1) {
            startOrEnd = UIUtils.dpToPx(context, 8.0f);
            ImageUtils.doLoadImageUrl(bigImg, imgUrl);
            bigImg.setVisibility(VISIBLE);
            smallImg.setVisibility(GONE);
        } else if (iconTypeInt == 0) {
            startOrEnd = UIUtils.dpToPx(context, 16.0f);
            ImageUtils.doLoadImageUrl(smallImg, imgUrl);
            smallImg.setVisibility(VISIBLE);
            bigImg.setVisibility(GONE);
        }
        // The new LinearLayout params copy the current ones, then keep only the start margin: 8dp
        // for the big image or 16dp for the small one.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(topTextLayout.getLayoutParams());
        params.setMarginStart(startOrEnd);
        params.setMarginEnd(0);
        params.topMargin = 0;
        params.bottomMargin = 0;
        topTextLayout.setLayoutParams(params);
        title = cell.optStringParam("title");
        titleView.setText(title);
        // 0 shows the subtitle and 1 hides and clears it; any other value leaves the previous text
        // and visibility.
        int isSubTitle = cell.optIntParam("isSubtitleShow");
        subTitle = cell.optStringParam("subTitle");
        if (isSubTitle == 0) {
            subTitleView.setText(subTitle);
            subTitleView.setVisibility(VISIBLE);
        } else if (isSubTitle == 1) {
            subTitleView.setText("");
            subTitleView.setVisibility(GONE);
        }
        String actionUrl = cell.optStringParam("actionUrl");
        //解析actionUrl 判断里面是否包含https
        if (!TextUtils.isEmpty(actionUrl) && actionUrl.contains("https") && actionUrl.contains("/approute")) {
            String[] actionUrlNew = actionUrl.split("/approute");
            gotoUrl = StringSplitUtils.safeSplit(actionUrlNew, 1);
            canJump = true;
        } else {
            if (!TextUtils.isEmpty(actionUrl) && actionUrl.contains("https") && !actionUrl.contains("/approute")) {
                canJump = true;
                gotoUrl = actionUrl;
            } else {
                gotoUrl = actionUrl;
                canJump = Pattern.matches("^/[^/]+/[^/]+", gotoUrl);
            }
        }
        // An empty or null gotoUrl, or one that cannot jump, hides the arrow and removes the click
        // listener, so a recycled view does not keep an old listener.
        if (("").equals(gotoUrl) || (null == gotoUrl) || !canJump) {
            arrowLayout.setVisibility(GONE);
            rootLayout.setOnClickListener(null);
        } else {
            arrowLayout.setVisibility(VISIBLE);
            rootLayout.setOnClickListener(this);
        }

        if (!"".equals(gotoUrl) && gotoUrl != null) {
            if (gotoUrl.contains("https://")) {
                arrowLayout.setVisibility(VISIBLE);
                rootLayout.setOnClickListener(this);
            }
        }
        // The message dot is hidden on every bind.
        messageDot.setVisibility(GONE);
        int isShowLine = cell.optIntParam("isShowLine");
        if (isShowLine == 0) {
            dottedLine.setVisibility(VISIBLE);
        } else if (isShowLine == 1) {
            dottedLine.setVisibility(GONE);
        }
        // Height follows the subtitle text, not the isSubtitleShow flag, so a hidden but non-empty
        // subtitle still gives 72dp. With no subtitle, height is 64dp for icon type 1 and 56dp for
        // type 0; any other type keeps the height from the previous bind, or 0 at first.
        if (("").equals(subTitle) || (null == subTitle)) {
            if (iconTypeInt == 1) {
                layoutHeight = UIUtils.dpToPx(context, 64.0f);
            } else if (iconTypeInt == 0) {
                layoutHeight = UIUtils.dpToPx(context, 56.0f);
            }
        } else {
            layoutHeight = UIUtils.dpToPx(context, 72.0f);
        }

        // The paddings from the cell become top and bottom margins here, along with the height
        // computed above.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootLayout.getLayoutParams());
        layoutParams.setMargins(0, layoutTopPadding_pix, 0, layoutButtomPaddding_pix);
        layoutParams.height = layoutHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    @Override
    public void onClick(View v) {

        AppLog.getInstance().info("PicAndDoubleTextView", "getPathByActivity activityName:" + v.getId());

        // When isFastClick reports a click within 800 ms, neither the report nor the navigation
        // happens.
        if (UIUtils.isFastClick(800L)) {
            return;
        }
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(relatedPageId);
        reportMoudleBean.setPageType(relatedPageType);
        reportMoudleBean.setTitle(title);
        reportMoudleBean.setSubtitle(subTitle);
        reportMoudleBean.setComName(getClass().getSimpleName());

        reportMoudleBean.setComId(cardId);
        reportMoudleBean.setLocation(cardLocation);
        reportMoudleBean.setGotoURL(gotoUrl);
        reportMoudleBean.setImgURL(imgUrl);
        reportMoudleBean.setIndex(index);

        DapMoudleReportManager.getInstance().reportClick(getContext(), "110000801", reportMoudleBean);
        // Routing uses the gotoUrl from the last bind, not the raw actionUrl.
        navigateTo(gotoUrl);
    }


    /**
     * 通过服务尝试跳转相应的页面
     */
    private void jumpByService(String gotoUrl) {
        // If no ActionHandler is registered on the cell's service manager, nothing happens.
        // Otherwise this view is passed as the callback for the login result.
        ActionHandler actionHandler = cell.serviceManager.getService(ActionHandler.class);
        if (actionHandler != null) {
            actionHandler.handle(context, gotoUrl, this);
        }
    }

    /**
     * When logged in with a non-null context, opens gotoUrl with FLAG false plus the account's
     * nickname, email and phone. When not logged in, it defers to jumpByService.
     */
    private void jumpWithAccount(boolean loginState) {
        if (loginState) {
            //已登录
            if (null != context) {
                VMPostcard vmPostcard = new VMPostcard(gotoUrl);
                vmPostcard.bundle.putBoolean("FLAG", false);
                vmPostcard.bundle.putString("USER_NICKNAME", LoginManager.getInstance().getNickName());
                vmPostcard.bundle.putString("USER_EMAIL", LoginStateChecker.getState(LoginManager.getInstance().context, LoginConstants.LoginFunction.NATIVE_UP).getAccountUserInfo().geteMail());
                vmPostcard.bundle.putString("USER_PHONE", LoginStateChecker.getState(LoginManager.getInstance().context, LoginConstants.LoginFunction.NATIVE_UP).getAccountUserInfo().getPhone());
                RouteNavigator.navigate(context, vmPostcard);
            }
        } else {
            //未登录
            jumpByService(gotoUrl);
        }
    }


}
