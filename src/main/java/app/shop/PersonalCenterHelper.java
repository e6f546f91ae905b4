/*
 * Carries out the actions of the personal center screen. handleClick maps a tapped view id to a
 * login, support, feedback, profile, search or settings page, and sends any other id to
 * handleMenuItem. handleMenuItem demands a native login and then tries the shortcut pages before
 * the order and message pages. refreshUserInfo feeds the listener and caches the account's name,
 * email and phone for profile launches. pendingViewId records the item whose click started a
 * login.
 */
package app.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.constant.OrderConstants;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.constants.AddressConstants;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.PackageUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.jallevio.login.LoginManager;
import com.jallevio.login.entities.AccountUserInfo;
import com.jallevio.login.utils.LoginUtils;
import com.jallevio.uikit.manager.DapMoudleReportManager;

public final class PersonalCenterHelper {
    /**
     * Receives user-info and completion callbacks; when it is null, both callbacks are skipped.
     */
    public PersonalCenterListener listener;
    /**
     * Cached account details sent as profile extras; they stay empty strings until refreshUserInfo
     * runs.
     */
    private String nickname = "";
    private String email = "";
    private String phone = "";
    /**
     * Zero means no item is waiting on a login.
     */
    public int pendingViewId = 0;
    /**
     * Outstanding request count; it must be set by the caller, and onRequestFinished counts it
     * down.
     */
    public int requestCount = 0;
    public Context context;
    private final AccountService accountService;
    public SharedPerformanceManager performanceManager;

    public interface PersonalCenterListener {
        void onCompleted();

        void onUserInfo(String moduleId, String headUrl, String nickName);
    }

    public PersonalCenterHelper(Context context) {
        this.context = context;
        // Only touches the AppInitializer holder; the returned instance is discarded.
        AppInitializer.SingletonHolder.getInstance();
        this.accountService = AppServiceLocator.ServiceHolder.getInstance().getAccountService();
        this.performanceManager = SharedPerformanceManager.newInstance();
    }

    /**
     * isLogin comes from the caller. For the head portrait, true starts native login and false
     * starts HMS login. It is also forwarded to the feedback page and to navigateToProfile. Ids
     * reaching the default branch ignore it.
     */
    public final void handleClick(int viewId, boolean isLogin) {
        switch (viewId) {
            case R.id.civ_head_portrait:
                // No menu item waits on a login started from the head portrait.
                this.pendingViewId = 0;
                if (isLogin) {
                    LoginManager.getInstance().startNativeLogin((Activity) this.context, "MineFragment");
                    return;
                } else {
                    openHmsLogin();
                    return;
                }
            case R.id.rl_customer_service:
                Context context = this.context;
                if (context != null) {
                    Intent intent = new Intent(context, CustomerServiceActivity.class);
                    this.context.startActivity(intent);
                    return;
                }
                return;
            case R.id.rl_feedback:
                Intent feedbackIntent = new Intent(this.context, FeedbackActivity.class);
                feedbackIntent.putExtra("isLogin", isLogin);
                this.context.startActivity(feedbackIntent);
                return;
            case R.id.rl_honor_care:
                Context context2 = this.context;
                context2.startActivity(new Intent(context2, HonorCareActivity.class));
                return;
            case R.id.rl_profile:
                navigateToProfile(isLogin);
                return;
            case R.id.rl_search:
                JumpActivityUtils.jump2SearchPage(this.context);
                return;
            case R.id.rl_setting:
                Context context3 = this.context;
                if (context3 != null) {
                    Intent settingsIntent = new Intent(context3, SettingsActivity.class);
                    this.context.startActivity(settingsIntent);
                    return;
                }
                return;
            case R.id.tv_login:
                this.pendingViewId = 0;
                LoginManager.getInstance().startNativeLogin((Activity) this.context, "MineFragment");
                return;
            default:
                // Every id not listed above, including the menu, order and message ids, goes
                // through the login check in handleMenuItem.
                handleMenuItem(viewId);
                return;
        }
    }

    /**
     * Opens ProfileActivity with FLAG false and the cached name, email and phone only when
     * CloudAccountManager reports the account app installed and isLogin is false. Otherwise it
     * starts native login.
     */
    private void navigateToProfile(boolean isLogin) {
        if (CloudAccountManager.checkIsInstallHuaweiAccount(this.context)) {
            if (isLogin) {
                LoginManager.getInstance().startNativeLogin((Activity) this.context, "MineFragment");
            } else {
                Context context = this.context;
                if (context != null) {
                    Intent intent = new Intent(context, ProfileActivity.class);
                    intent.putExtra("FLAG", false);
                    intent.putExtra("USER_NICKNAME", this.nickname);
                    intent.putExtra("USER_EMAIL", this.email);
                    intent.putExtra("USER_PHONE", this.phone);
                    this.context.startActivity(intent);
                }
            }
        } else {
            LoginManager.getInstance().startNativeLogin((Activity) this.context, "MineFragment");
        }
        // Only the isLogin path records rl_profile. When the account app is missing and isLogin is
        // false, a login still starts but nothing is recorded.
        if (isLogin) {
            this.pendingViewId = R.id.rl_profile;
        }
    }

    /**
     * Gates every item on the NATIVE_UP login state from LoginStateFactory. When logged in,
     * handleShortcut gets the first try, and handleOrderItem runs only if it returns false.
     */
    public final void handleMenuItem(int viewId) {
        LoginManager manager = LoginManager.getInstance();
        if (!LoginStateFactory.getLoginState(manager.context, LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin()) {
            // Remember the requested item so it can be opened after login
            this.pendingViewId = viewId;
            LoginManager.getInstance().startNativeLogin((Activity) this.context, "MineFragment");
        } else if (!handleShortcut(viewId)) {
            handleOrderItem(viewId);
        }
    }

    /**
     * Opens pages that need no order type and reports whether the id was one of them. Coupons,
     * points, addresses, reviews, vcode, email subscription and profile return true even when a
     * null context skips the launch; any other id returns false.
     */
    private boolean handleShortcut(int viewId) {
        if (viewId == R.id.rl_coupons || viewId == R.id.rl_top_coupons) {
            Context context = this.context;
            if (context != null) {
                Intent intent = new Intent(context, CouponListActivity.class);
                this.context.startActivity(intent);
            }
            return true;
        } else if (viewId == R.id.rl_point || viewId == R.id.rl_top_point) {
            Context context = this.context;
            VMPostcard postcard = new VMPostcard("/page/personalsubpage");
            postcard.bundle.putString("mark", "points");
            RouteNavigator.navigate(context, postcard);
            return true;
        } else if (viewId == R.id.rl_addresses) {
            Intent addressIntent = new Intent();
            addressIntent.putExtra("from", AddressConstants.FROM.MINE);
            // The account service opens the address page; the from extra marks the mine page as
            // the entry.
            this.accountService.openAddress(this.context, addressIntent);
            return true;
        } else if (viewId != R.id.rl_reviews && viewId != R.id.rl_top_review) {
            if (viewId == R.id.rl_vcode) {
                Context context2 = this.context;
                if (context2 != null) {
                    Intent vcodeIntent = new Intent(context2, VCodeActivity.class);
                    this.context.startActivity(vcodeIntent);
                }
                return true;
            } else if (viewId == R.id.rl_email_subscribe) {
                Intent subscribeIntent = new Intent(this.context, EmailSubscribeActivity.class);
                this.context.startActivity(subscribeIntent);
                return true;
            } else if (viewId == R.id.rl_profile) {
                Context context3 = this.context;
                if (context3 != null) {
                    Intent profileIntent = new Intent(context3, ProfileActivity.class);
                    profileIntent.putExtra("FLAG", false);
                    profileIntent.putExtra("USER_NICKNAME", this.nickname);
                    profileIntent.putExtra("USER_EMAIL", this.email);
                    profileIntent.putExtra("USER_PHONE", this.phone);
                    this.context.startActivity(profileIntent);
                }
                return true;
            } else {
                return false;
            }
        } else {
            Context context4 = this.context;
            if (context4 != null) {
                Intent drawIntent = new Intent(context4, DrawHomeActivity.class);
                this.context.startActivity(drawIntent);
            }
            return true;
        }
    }

    /**
     * Handles ids that handleShortcut rejects. The three order-list ids open OrderListActivity
     * with their order type constant, returns open RmaListActivity, the message ids refresh and
     * open the message center, and anything else is only logged.
     */
    private void handleOrderItem(int viewId) {
        if (viewId == R.id.tv_all_orders) {
            Intent intent = new Intent(this.context, OrderListActivity.class);
            intent.putExtra("orderType", OrderConstants.ORDER_LIST_ALL);
            this.context.startActivity(intent);
        } else if (viewId == R.id.rl_unpaid) {
            Intent unpaidIntent = new Intent(this.context, OrderListActivity.class);
            unpaidIntent.putExtra("orderType", OrderConstants.ORDER_LIST_UNPAID);
            this.context.startActivity(unpaidIntent);
        } else if (viewId == R.id.rl_shipping) {
            Intent shippingIntent = new Intent(this.context, OrderListActivity.class);
            shippingIntent.putExtra("orderType", OrderConstants.ORDER_LIST_SHIPPING);
            this.context.startActivity(shippingIntent);
        } else if (viewId == R.id.rl_returns) {
            Context context = this.context;
            if (context != null) {
                Intent returnsIntent = new Intent(context, RmaListActivity.class);
                this.context.startActivity(returnsIntent);
            }
        } else if (viewId != R.id.rl_message && viewId != com.jallevio.login.R.id.layout_iv_message_bell && viewId != R.id.rl_notifications) {
            AppLog.Companion companion = AppLog.Companion;
            AppLog.getInstance().info("PersonalCenterHelper", "null click");
        } else {
            HttpClient.execute(new MessageCenterRefreshEvent(this.context));
            JumpActivityUtils.jump2Message(this.context);
        }
    }

    /**
     * When PackageUtils reports HMS missing, CloudAccountManager is initialised with an empty
     * Bundle and a handler that ignores errors and only logs on finish. Otherwise LoginUtils jumps
     * to HMS.
     */
    private void openHmsLogin() {
        if (!PackageUtils.isHMSExists(this.context)) {
            CloudAccountManager.initial(this.context, new Bundle(), new CloudRequestHandler() {
                @Override // com.huawei.cloudservice.CloudRequestHandler
                public void onError(ErrorStatus errorStatus) {
                }

                @Override // com.huawei.cloudservice.CloudRequestHandler
                public void onFinish(Bundle bundle) {
                    AppLog.Companion companion = AppLog.Companion;
                    AppLog.getInstance().info("PersonalCenterHelper", "getAccountsByType 1");
                }
            });
        } else {
            LoginUtils.Companion.jump2HMS(this.context);
        }
    }

    /**
     * Builds a report bean, using the module id as page id and the position as page type, and
     * reports a page load under a fixed page code.
     */
    public final void reportPageView(String moduleId, String modulePosition) {
        ReportMoudleBean moudleBean = new ReportMoudleBean();
        moudleBean.setPageId(moduleId);
        moudleBean.setPageType(modulePosition);
        DapMoudleReportManager.getInstance();
        DapMoudleReportManager.reportPageLoad(this.context, "110000004", moudleBean);
    }

    /**
     * Pushes the avatar URL and LoginManager's nickname to the listener, then caches name, email
     * and phone from the NATIVE_UP account info. The cached name comes from getRealNickName, not
     * from getNickName. With no account info, all three become empty strings, overwriting earlier
     * values.
     */
    public final void refreshUserInfo(String moduleId) {
        LoginManager.getInstance();
        String headUrl = LoginManager.getHeadUrl();
        LoginManager.getInstance();
        String realNickName = LoginManager.getNickName();
        LoginManager manager = LoginManager.getInstance();
        AccountUserInfo accountInfo = LoginStateFactory.getLoginState(manager.context, LoginConstants.LoginFunction.NATIVE_UP).getAccountUserInfo();
        String name = "";
        String email = "";
        String phone = "";
        if (accountInfo != null) {
            name = LoginStateFactory.getLoginState(LoginManager.getInstance().context, LoginConstants.LoginFunction.NATIVE_UP).getAccountUserInfo().getRealNickName();
            email = LoginStateFactory.getLoginState(LoginManager.getInstance().context, LoginConstants.LoginFunction.NATIVE_UP).getAccountUserInfo().geteMail();
            phone = LoginStateFactory.getLoginState(LoginManager.getInstance().context, LoginConstants.LoginFunction.NATIVE_UP).getAccountUserInfo().getPhone();
        }
        PersonalCenterListener personalCenterListener = this.listener;
        if (personalCenterListener != null) {
            personalCenterListener.onUserInfo(moduleId, headUrl, realNickName);
        }
        // The cache is written after the listener call, so a profile opened during onUserInfo
        // still gets the previous values.
        this.nickname = name;
        this.email = email;
        this.phone = phone;
    }

    /**
     * Every call at zero or below fires onCompleted again, and the counter can go negative, so
     * requestCount must be set before the requests start.
     */
    public final void onRequestFinished() {
        // For example, with requestCount 2, the first call leaves 1 and does nothing. The second
        // leaves 0 and fires onCompleted, and a third leaves -1 and fires it again.
        this.requestCount--;
        if (this.requestCount <= 0 && this.listener != null) {
            this.listener.onCompleted();
        }
    }
}
