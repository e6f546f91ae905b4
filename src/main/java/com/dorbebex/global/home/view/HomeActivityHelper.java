/*
 * Routes login links from the home web page into the native login flow, and also offers logout and
 * personal-center auto-login helpers. handleLoginUrl first unwraps the real target from an
 * applogin or CAS wapLogin link, checks the network and registers the web view with the guest
 * manager. It then either starts login directly, offers a sign-in-or-guest dialog for quick-login
 * links, or logs in toward the target or an order-confirm page. getThirdLoginUrl rewrites
 * quick-login targets, and the enum's single instance holds the open dialog between showing it and
 * a button press.
 */
package com.dorbebex.global.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.LoginConstants;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.BaseWebView;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.PackageUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.ixlavik.framework.utils.UrlUtils;
import com.jallevio.login.LoginManager;
import com.jallevio.login.manager.LoginGuestManager;
import com.jallevio.login.utils.LoginUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.shop.DialogUtils;
import app.shop.AppLog;
import app.shop.LoginStateChecker;
import com.jallevio.login.constants.WapLoginConstants;

/**
 * 首页一些控件的帮助类
 */
public enum HomeActivityHelper {
    instance;

    /**
     * The dialog currently shown by handleLoginUrl; each button clears it after dismissing, so it
     * is non-null only while the choice is on screen.
     */
    Dialog dialog;

    /**
     * 获取实例对象，保证线程安全
     *
     * @return 本身实例对象
     */
    public static synchronized HomeActivityHelper getInstance() {
        return instance;
    }

    /**
     * 退出登录
     *
     * @param activity activity
     */
    public static void logout(Activity activity) {
        // Logout runs only when HMS is installed and the call is not a rapid repeat click;
        // otherwise nothing happens.
        if (PackageUtils.isHMSExists(activity) && !UIUtils.isFastClick()) {
            LoginManager manager = LoginManager.getInstance();
            LoginConstants.LoginFunction function = LoginConstants.LoginFunction.WAP_UP;
            LoginStateChecker.get(manager.context, function).logout(activity, false);
        }
    }

    /**
     * 处理页面中的登录地址，按需弹出游客选择框或拉起登录
     */
    public final void handleLoginUrl(final Activity activity, final BaseWebView webView, String linkPath, String urlHead,
        String bonusString) {
        String redirectUrl;
        String loginUrl = linkPath;
        SharedPerformanceManager spm = SharedPerformanceManager.newInstance();
        redirectUrl = "";
        // Saved home address; its base part builds the personal-center and order-confirm addresses
        // below.
        String url = spm.getString("key_url", "");
        if (linkPath.contains(urlHead + "account/applogin")) {
            try {
                // 截取applogin后面的参数
                Uri uri = SafeUriUtils.parse(linkPath);
                loginUrl = uri.getQueryParameter("url");
                if (loginUrl == null) {
                    AppLog.getInstance().error("HomeActivityHelper", "applogin url missing");
                    return;
                }
                loginUrl = URLDecoder.decode(loginUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                AppLog.getInstance().info("HomeActivityHelper", "UnsupportedEncodingException");
                return;
            } catch (UnsupportedOperationException e) {
                AppLog.getInstance().error("HomeActivityHelper", "UnsupportedOperationException");
                return;
            } catch (Exception e) {
                AppLog.getInstance().error("HomeActivityHelper", "Exception");
            }
        } else if (linkPath.contains("CAS/mobile/standard/wapLogin.html")) {
            String returnUrl = "";
            try {
                Uri uri = SafeUriUtils.parse(linkPath);
                returnUrl = uri.getQueryParameter("service");
                uri = SafeUriUtils.parse(returnUrl);
                returnUrl = uri.getQueryParameter("url");
            } catch (UnsupportedOperationException e) {
                AppLog.getInstance().error("HomeActivityHelper", "UnsupportedOperationException");
                return;
            } catch (Exception e) {
                AppLog.getInstance().error("HomeActivityHelper", "Exception");
            }
            if (!TextUtils.isEmpty(returnUrl)) {
                redirectUrl = urlHead + returnUrl;
            }
            loginUrl = urlHead + "personal";
        }

        // Offline: show a toast and start nothing.
        if (!BaseUtils.isConnectionAvailable(activity)) {
            ToastUtils.getInstance().showImageToast(activity,
                activity.getString(R.string.net_error_toast), null, 0);
            return;
        }
        final String finalRedirectUrl = redirectUrl;
        // Registered before any branch so later login or guest callbacks can act on this web view.
        LoginGuestManager.getInstance().setUIWebView(webView);
        // Quick-login links never reach the generic path below; every outcome in this block
        // returns.
        if (loginUrl.contains("/quick/login/index")) {
            boolean had;
            // getThirdLoginUrl returns an empty string when the link cannot be parsed; that never
            // equals personalUrl, so such links go on to the guest choice.
            final String thirdLoginUrl = getThirdLoginUrl(UrlUtils.getBaseHomeUrl(url), loginUrl);
            String personalUrl = UrlUtils.getBaseHomeUrl(url) + "personal";
            // A rewritten target equal to the personal center means "where" was not FORM_CART or
            // FORM_PDP. In that case login starts directly, with no guest choice.
            if (TextUtils.equals(personalUrl, thirdLoginUrl)) {
                LoginManager.getInstance();
                if (activity != null) {
                    LoginStateChecker.get(activity, LoginConstants.LoginFunction.WAP_UP)
                        .startLogin(activity, webView, thirdLoginUrl, false, false, "");
                }
                return;
            }

            // Users already logged in through UP skip the dialog and log in directly.
            had = LoginUtils.Companion.isUPLogin(activity);

            if (!had) {
                dialog = DialogUtils.createTwoButtonDialog(activity, activity.getString(R.string.dialog_title_guest),
                    activity.getString(R.string.personal_center_sign_in),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            dialog = null;
                            LoginManager.getInstance();
                            if (activity != null) {
                                LoginStateChecker.get(activity, LoginConstants.LoginFunction.WAP_UP)
                                    .startLogin(activity, webView, thirdLoginUrl, false, false, "");
                            }
                        }
                    }, activity.getString(R.string.dialog_continue_guest),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            dialog = null;
                            // The guest flow receives everything from the first ampersand on, e.g.
                            // base/account/redirectOrderNow?where=...&sku=5 gives &sku=5; a target
                            // with no ampersand only logs an error and opens nothing.
                            int index = thirdLoginUrl.indexOf("&");
                            if (index >= 0) {
                                String orderUrl = thirdLoginUrl.substring(index);
                                LoginGuestManager.getInstance().loginGuest(activity, orderUrl, false);
                            } else {
                                AppLog.getInstance().error("HomeActivityHelper", "showChooseDialog, got index error");
                            }
                        }
                    });
                return;
            }
            LoginManager.getInstance();
            if (activity != null) {
                LoginStateChecker.get(activity, LoginConstants.LoginFunction.WAP_UP)
                    .startLogin(activity, webView, thirdLoginUrl, false, false, "");
            }
            return;
        }
        String url1;
        // Iframe login goes to order confirmation with bonusString as its query string; other
        // links keep loginUrl as the target, and only the CAS branch supplies a non-empty
        // redirect.
        if (loginUrl.contains(urlHead + "account/appiframelogin")) { // 登录后跳转订单确认页面
            url1 = UrlUtils.getBaseHomeUrl(url) + "order/confirm?" + bonusString;
        } else {
            url1 = loginUrl;
        }
        LoginManager.getInstance();
        if (activity != null) {
            LoginStateChecker.get(activity, LoginConstants.LoginFunction.WAP_UP)
                .startLogin(activity, webView, url1, false, false, finalRedirectUrl);
        }
    }

    /**
     * 将原始的第三方登录地址修改为直接下单或个人中心的地址
     *
     * @param baseHomeUrl 首页基础地址
     * @return 修改后的地址
     */
    private static String getThirdLoginUrl(String baseHomeUrl, String url) {
        // Defaults to FORM_PERSONAL (personal center). A missing "where" makes parseInt throw
        // NumberFormatException, so it keeps FORM_PERSONAL.
        int where = WapLoginConstants.FORM_PERSONAL;
        Uri uri = SafeUriUtils.parse(url);
        if (uri == null) {
            return "";
        }
        // A where value that is present but not a number is likewise logged and leaves the
        // personal-center default.
        try {
            String whereStr = uri.getQueryParameter("where");
            where = Integer.parseInt(whereStr);
        } catch (NumberFormatException e) {
            AppLog.getInstance().error("HomeActivityHelper", "getThirdLoginURL got error");
        } catch (UnsupportedOperationException e) {
            AppLog.getInstance().error("HomeActivityHelper", "UnsupportedOperationException");
        }
        AppLog.getInstance().error("HomeActivityHelper", "getThirdLoginURL got error");
        String source = "";

        // 登录后需要直接跳转
        String newRedirectUrl;
        // E.g. url .../quick/login/index?where=W&id=7, with W a cart or product-page value, yields
        // baseHomeUrl + /account/redirectOrderNow?where=W&id=7, carrying the whole query string
        // across.
        if (where == WapLoginConstants.FORM_CART || where == WapLoginConstants.FORM_PDP) {
            // 当where为2或3时，需要登录后直接跳转，否则跳转到个人中心
            int startIndex = url.indexOf("?");
            source = url.substring(startIndex);
            newRedirectUrl = baseHomeUrl + "/account/redirectOrderNow" + source;
        } else {
            newRedirectUrl = baseHomeUrl + "personal";
        }
        return newRedirectUrl;
    }

    /**
     * 进入个人中心，已保存登录地址时自动登录
     *
     * @param context Context
     * @param url String
     * @param mHomeWebview BaseWebView
     */
    public static void openPersonalCenter(Activity context, String url, BaseWebView mHomeWebview) {
        // Users whose country is a native country code get no auto-login here.
        if (Constants.isNativeCountryCode(CommonUtils.getCountry())) {
            return;
        }
        SharedPerformanceManager spm = SharedPerformanceManager.newInstance();
        String upUrl = spm.getString("key_up_url", "");
        // Auto-login toward the personal center happens only when a UP login address was saved
        // earlier.
        if (!upUrl.isEmpty()) {
            LoginManager.getInstance().autoLogin(context, mHomeWebview, UrlUtils.getBaseHomeUrl(url) + "personal", false);
        }
    }

}
