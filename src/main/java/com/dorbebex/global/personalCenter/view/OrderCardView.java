/*
 * Runs a Tangram card of order shortcuts: all orders, unpaid, shipping and returns, each status
 * with a count badge. Binding sends an order-count request and reads actionUrl and pageInfo from
 * the cell, and badge text changes only in the EventBus handlers, which run on the main thread. A
 * click first passes a login check. If sign-in is needed, the profile route saves the view id in
 * pendingViewId and shows a login prompt or guest dialog, and a later LoginEvent with the success
 * code replays that id and asks for counts again. A logout event hides all three badges.
 */
package com.dorbebex.global.personalCenter.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.QueryUserOrderCountsResp;
import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.LoginConstants;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.dorbebex.global.R;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.jallevio.login.LoginManager;
import com.jallevio.login.entities.CASLoginEntity;
import com.jallevio.login.utils.LoginUtils;
import com.jallevio.uikit.manager.DapMoudleReportManager;
import com.jallevio.uikit.utils.LoginPathHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.shop.LoginStateChecker;
import app.shop.HttpClient;
import app.shop.AppContext;
import app.shop.OrderCountTask;
import app.shop.DialogUtils;
import app.shop.RouteNavigator;
import app.shop.LoginDialogListener;
import app.shop.OrderCardClickListener;
import app.shop.AppLog;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

public class OrderCardView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener {
    private Context context;
    private View tvAllOrders;
    private View rlUnpaid;
    private View rlShipping;
    private View rlReturns;
    private TextView tvUnpaidNum;
    private TextView tvShippingNum;
    private TextView tvReturnsNum;
    /**
     * Route taken from the bound cell; onClick uses it to decide whether a click needs the user to
     * be logged in.
     */
    private String actionUrl;
    private PageInfo pageInfo;
    /**
     * View id of a click held back for login; 0 means none. onEvent(LoginEvent) reads it and
     * resets it to 0.
     */
    private int pendingViewId;
    /**
     * Set only on the guest-checkout branch of showLoginPrompt; both static dialog callbacks
     * dereference it, so they depend on that branch having run first.
     */
    private Dialog dialog;

    public OrderCardView(Context context) {
        super(context);
        initView(context);
    }

    public OrderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void postBindView(BaseCell baseCell) {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("type", "0");
        HttpClient.execute(new OrderCountTask(context, params));
        actionUrl = baseCell.optStringParam("actionUrl");
        String pageInfoString = baseCell.optStringParam("pageInfo");
        // If the cell has no pageInfo, Gson returns null for a null string, and reportOrderEntry
        // then leaves page id and type unset.
        pageInfo = new Gson().fromJson(pageInfoString, PageInfo.class);
        tvAllOrders.setOnClickListener(this);
        rlUnpaid.setOnClickListener(this);
        rlShipping.setOnClickListener(this);
        rlReturns.setOnClickListener(this);
    }

    @Override
    public void cellInited(BaseCell baseCell) {

    }

    @Override
    public void postUnBindView(BaseCell baseCell) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView already registered at construction, so this guard skips a second registration
        // on the first attach and re-registers only after a detach has unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initView(Context context) {
        // Registering in the constructor lets events reach the view before it is attached to a
        // window.
        EventBus.getDefault().register(this);
        this.context = context;
        inflate(this.context, R.layout.item_order_card, this);
        tvAllOrders = findViewById(R.id.tv_all_orders);
        rlUnpaid = findViewById(R.id.rl_unpaid);
        rlShipping = findViewById(R.id.rl_shipping);
        rlReturns = findViewById(R.id.rl_returns);
        tvUnpaidNum = findViewById(R.id.tv_unpaid_num);
        tvShippingNum = findViewById(R.id.tv_shipping_num);
        tvReturnsNum = findViewById(R.id.tv_returns_num);
    }

    @Override
    public void onClick(View v) {
        AppLog.getInstance().info("OrderCardView", "getPathByActivity activity name: " + v.getId());

        boolean hasLogin = LoginStateChecker.getInstance(LoginManager.getInstance().context,
                LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin();
        // On the profile route, a click opens the page directly only when the login helper reports
        // HMS installed and the user is logged in. If HMS is not installed, the click is always
        // saved and the prompt shown, whatever the login state.
        if ("/page/profileactivity".equals(actionUrl)) {
            //点击订单模板
            if (LoginUtils.Companion.isHMSInstall(LoginManager.getInstance().context)) {
                if (!hasLogin) {
                    pendingViewId = v.getId();
                    showLoginPrompt();
                    return;
                }
                openOrderPage(v.getId());
                return;
            } else {
                pendingViewId = v.getId();
                showLoginPrompt();
                return;
            }
        }
        // On other routes, login is required when actionUrl is in the login path list, or when
        // actionUrl is empty. These branches leave pendingViewId as it is, so a later login
        // success replays whatever id is still stored; 0 hits the default case in openOrderPage
        // and opens nothing.
        if (LoginPathHelper.getInstance().getPathList().contains(actionUrl)) {
            if (!hasLogin) {
                showLoginPrompt();
                return;
            }
        } else {
            if (TextUtils.isEmpty(actionUrl) && !hasLogin) {
                showLoginPrompt();
                return;
            }
        }
        openOrderPage(v.getId());
    }

    private void showLoginPrompt() {
        // The guest dialog appears only when the stored flag is exactly "1" and the user is not
        // UP-logged-in. A missing key yields "", which falls through to native login.
        String enableGuestOrderCheckOut = SharedPerformanceManager.newInstance().getString("ENABLE_GUEST_CHECKOUT", "");
        boolean isUPLogin = LoginUtils.Companion.isUPLogin(AppContext.getInstance2());
        if (!isUPLogin && TextUtils.equals("1", enableGuestOrderCheckOut)) {
            dialog = DialogUtils.createTwoButtonDialog(context,
                context.getResources().getString(R.string.personal_center_order_check_target),
                context.getResources().getString(R.string.personal_center_sign_in), new LoginDialogListener(this),
                context.getResources().getString(R.string.personal_center_order_check_target_guest),
                new OrderCardClickListener(this));
        } else {

            // The view's context must be an Activity here, or this cast throws ClassCastException.
            LoginManager.getInstance().startNativeLogin((Activity) context, "MineFragment");
        }
    }

    private void openOrderPage(int viewId) {
        // Also guards the replay from onEvent(LoginEvent), which calls this without a click.
        if (context == null) {
            return;
        }
        VMPostcard postcard = new VMPostcard("/page/personalsubpage");
        // Every tile opens the same sub-page and differs only in the "mark" extra. The three
        // status tiles also report a click, and all orders does not. Example: rl_shipping sets
        // mark "shipping", then reports index 2, title "SHIPPING", URL "/page/personalsubpage".
        switch (viewId) {
            case R.id.tv_all_orders:
                AppLog.getInstance().info("OrderCardView", "tv_all_orders");
                postcard.bundle.putString("mark", "all_order");
                RouteNavigator.navigate(context, postcard);
                break;
            case R.id.rl_unpaid:
                AppLog.getInstance().info("OrderCardView", "rl_unpaid");
                postcard.bundle.putString("mark", "unpaid");
                RouteNavigator.navigate(context, postcard);
                reportOrderEntry(1, "UNPAID", postcard.path);
                break;
            case R.id.rl_shipping:
                AppLog.getInstance().info("OrderCardView", "rl_shipping");
                postcard.bundle.putString("mark", "shipping");
                RouteNavigator.navigate(context, postcard);
                reportOrderEntry(2, "SHIPPING", postcard.path);
                break;
            case R.id.rl_returns:
                AppLog.getInstance().info("OrderCardView", "rl_returns");
                postcard.bundle.putString("mark", "return");
                RouteNavigator.navigate(context, postcard);
                reportOrderEntry(3, "RETURNS", postcard.path);
                break;
            default:
                break;
        }
    }

    private void reportOrderEntry(int index, String title, String url) {
        // Only this postcard's path is read below, as the more_gotoURL field.
        VMPostcard postcard = new VMPostcard("/page/orderlist");
        postcard.bundle.putInt("orderType", 0);
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        if (pageInfo != null) {
            reportMoudleBean.setPageId(String.valueOf(pageInfo.getPageId()));
            reportMoudleBean.setPageType(String.valueOf(pageInfo.getPageType()));
        }
        // Title and subtitle both receive the same status title, for example "UNPAID".
        reportMoudleBean.setComTitle("My Orders");
        reportMoudleBean.setIndex(String.valueOf(index));
        reportMoudleBean.setTitle(title);
        reportMoudleBean.setGotoURL(url);
        reportMoudleBean.setSubtitle(title);
        reportMoudleBean.setMore_gotoURL(postcard.path);
        DapMoudleReportManager.getInstance();
        DapMoudleReportManager.reportClick(context, "110001701", reportMoudleBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryUserOrderCountsResp queryUserOrderCountsResp) {
        // Each of the three badges follows the same rule. Above 99, it shows "99+" on a 20 dp wide
        // background; otherwise it shows the number on a 16 dp round background. Example: 150
        // gives "99+" at 20 dp, 7 gives "7" at 16 dp, and 0 gives "0", hidden.
        int count = queryUserOrderCountsResp.getUnpaidOrderCount();
        String unpaidOrder = "";
        if (count > 99) {
            unpaidOrder = "99+";
            //未支付
            tvUnpaidNum.setBackgroundResource(R.drawable.shopcart_num_99_bg_purple_blue);
            ViewGroup.LayoutParams plUnpaid = tvUnpaidNum.getLayoutParams();
            plUnpaid.width = DensityUtil.dip2px(20);
            tvUnpaidNum.setLayoutParams(plUnpaid);
        } else {
            unpaidOrder = count + "";
            tvUnpaidNum.setBackgroundResource(R.drawable.round_blue);
            ViewGroup.LayoutParams plUnpaid = tvUnpaidNum.getLayoutParams();
            plUnpaid.width = DensityUtil.dip2px(16);
            tvUnpaidNum.setLayoutParams(plUnpaid);
        }
        tvUnpaidNum.setText(unpaidOrder);
        // INVISIBLE rather than GONE keeps the badge's space, so the tile layout does not shift
        // when a count drops to 0.
        tvUnpaidNum.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
        //待收货
        int unreceiptOrderCount = queryUserOrderCountsResp.getUnreceiptOrderCount();
        String unreceiptOrder = "";
        if (unreceiptOrderCount > 99) {
            unreceiptOrder = "99+";
            tvShippingNum.setBackgroundResource(R.drawable.shopcart_num_99_bg_purple_blue);
            ViewGroup.LayoutParams plUnpaid = tvShippingNum.getLayoutParams();
            plUnpaid.width = DensityUtil.dip2px(20);
            tvShippingNum.setLayoutParams(plUnpaid);
        } else {
            unreceiptOrder = unreceiptOrderCount + "";
            tvShippingNum.setBackgroundResource(R.drawable.round_blue);
            ViewGroup.LayoutParams plUnpaid = tvShippingNum.getLayoutParams();
            plUnpaid.width = DensityUtil.dip2px(16);
            tvShippingNum.setLayoutParams(plUnpaid);
        }
        tvShippingNum.setText(unreceiptOrder);
        tvShippingNum.setVisibility(unreceiptOrderCount == 0 ? View.INVISIBLE : View.VISIBLE);

        //退换货
        int rmaAppCount = queryUserOrderCountsResp.getRmaAppCount();

        String rmaAppOrder = "";
        if (rmaAppCount > 99) {
            rmaAppOrder = "99+";
            tvReturnsNum.setBackgroundResource(R.drawable.shopcart_num_99_bg_purple_blue);
            ViewGroup.LayoutParams plUnpaid = tvReturnsNum.getLayoutParams();
            plUnpaid.width = DensityUtil.dip2px(20);
            tvReturnsNum.setLayoutParams(plUnpaid);
        } else {
            rmaAppOrder = rmaAppCount + "";
            tvReturnsNum.setBackgroundResource(R.drawable.round_blue);
            ViewGroup.LayoutParams plUnpaid = tvReturnsNum.getLayoutParams();
            plUnpaid.width = DensityUtil.dip2px(16);
            tvReturnsNum.setLayoutParams(plUnpaid);
        }
        tvReturnsNum.setText(rmaAppOrder);
        tvReturnsNum.setVisibility(rmaAppCount == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        boolean isNativeCountryCode = Constants.isNativeCountryCode(CommonUtils.getCountry());
        // Outside the native country codes, the event is logged and dropped, and the sticky copy
        // stays on the bus.
        if (!isNativeCountryCode) {
            AppLog.Companion.debug("OrderCardView", "wap login success, ignore.");
            return;
        }
        // Removing the sticky event stops EventBus from handing this same login to subscribers
        // that register later, such as a rebuilt card.
        EventBus.getDefault().removeStickyEvent(loginEvent);
        // Only event code LOGIN_SERVER_SUCCESS replays the pending click and refreshes the counts.
        // Other codes stop after the call above.
        if (LoginConstants.LOGIN_SERVER_SUCCESS == loginEvent.getEventCode()) {
            AppLog.Companion.debug("OrderCardView", "loginEvent.isSuccess");
            // Reads and clears the saved id before opening, so a second success event does not
            // open the page again.
            int viewId = pendingViewId;
            pendingViewId = 0;
            openOrderPage(viewId);
            // Builds the same request as postBindView, so the badges reflect the account that has
            // just logged in.
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            params.put("type", "0");
            HttpClient.execute(new OrderCountTask(context, params));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CASLoginEntity casLoginEntity) {
        AppLog.getInstance().info("OrderCardView", "login out ...code==");
        boolean isLogin = casLoginEntity.isLogin();
        // Runs only for a successful logout; a failed logout or a login leaves the badges
        // untouched.
        if (!isLogin && casLoginEntity.isSuccess()) {
            tvUnpaidNum.setText("0");
            tvUnpaidNum.setVisibility(INVISIBLE);
            tvShippingNum.setText("0");
            tvShippingNum.setVisibility(INVISIBLE);
            // The returns badge text is cleared to "" while the other two get "0"; all three end
            // up invisible either way.
            tvReturnsNum.setText("");
            tvReturnsNum.setVisibility(INVISIBLE);
        }
    }

    public static void loginFromDialog(OrderCardView self) {
        // Starts native login under the same caller tag as showLoginPrompt's non-dialog branch,
        // then closes the prompt.
        LoginManager.getInstance().startNativeLogin((Activity) self.context, "MineFragment");
        self.dialog.dismiss();
    }

    public static void guestOrderFromDialog(OrderCardView self) {
        // Guest path: opens the guest order page without logging in and leaves pendingViewId
        // unchanged.
        VMPostcard postcard = new VMPostcard("/guest/order");
        RouteNavigator.navigate(self.context, postcard);
        self.dialog.dismiss();
    }
}
