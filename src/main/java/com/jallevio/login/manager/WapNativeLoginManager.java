/*
 * Runs the native login flow in stages joined by LoginEvent posts on the EventBus, and this same
 * singleton subscribes to those events. First it asks CloudAccountManager for an account and
 * stores it. Next it checks EUR permission and site IDs. Then it loads a CAS login page in a
 * hidden webview, whose client injects the account token and watches the redirects for success or
 * failure. Shared fields hold the current activity, the visible webview, the return URL, the retry
 * count and a timeout timer, and mLoginState blocks a second startLogin until the flow resets.
 * getInstance(context) must run before startLogin, because it creates the hidden webview and the
 * context that later calls use.
 */
package com.jallevio.login.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.Env;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.JsUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.ixlavik.framework.base.BaseWebView;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.PackageUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.IntentResultHandler;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.jallevio.login.R;
import com.jallevio.login.entities.AccountUserInfo;
import com.jallevio.login.entities.LoginEventEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import app.shop.AppLog;
import app.shop.ConfirmDialogUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.shop.LoginApi;
import app.shop.WebViewHelper;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 免登操作，native登录业务管理
 */
public class WapNativeLoginManager implements LoginApi {
    /**
     * 30,000 ms, counted from the moment loginCas starts loading the CAS page until the timer
     * posts LOGIN_TIME_OUT.
     */
    private static final long DEFAULT_TIME_OUT = 30 * 1000;
    /**
     * The number of extra account queries allowed after a LOGIN_SERVER_FAILED. startLogin uses it
     * only for auto-login.
     */
    private static final int DEFAULT_RETRY_COUNT = 1;
    private static final String TAG = "WapNativeLoginManager";
    /**
     * Appended to homeUrl to form the callback prefix that both the webview client and
     * getCasLoginUrl use. For example, homeUrl "H/" gives "H/oapp/returnUrl".
     */
    private static final String CALLBACK_HOLDER = "oapp/returnUrl";
    /**
     * The request code passed to startActivityForResult in handleUpSiteIdDismatch.
     * onActivityResult acts only on results that carry this code.
     */
    static final int REQ_REMOTEACCESSAUTHORIZE_CODE = 0x03;
    /**
     * 更新Hms
     */
    private static final int REQ_INITIAL_CODE = 0x04;
    /**
     * Set when onPageStarted reaches the return URL, so that onPageFinished for the same page
     * returns early and success is posted once. startLogin clears it.
     */
    private boolean isLoginSuccess = false;
    private Activity mActivity;
    /**
     * The re-entry guard that startLogin checks.
     */
    private LOGIN_STATUS mLoginState = LOGIN_STATUS.IDLE;
    /**
     * The success target. Callback URLs are rewritten to this value before they are compared, so
     * reaching either one counts as the same page.
     */
    private String mReturnUrl;
    /**
     * When it is non-empty, the visible webview loads it on success instead of the return URL.
     * destroyListener empties it.
     */
    private String mForwardUrl;
    /**
     * The application context, set once by setContext. It stays null until getInstance has run,
     * and accountLogin and loginCas depend on it.
     */
    private Context mContext;
    /**
     * 专用免登webview
     */
    private BaseWebView mWebView;
    /**
     * 页面控制的webview
     */
    private BaseWebView mUIwebView;
    /**
     * Null on auto-login, so that showDialog and dismissDialog do nothing and no progress UI
     * appears.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced on each startTimer call. stopTimer cancels whichever timer is current.
     */
    private Timer mTimer;
    /**
     * The stored "key_url" with its query removed. It is the prefix for the callback,
     * child-account, personal and logout URLs.
     */
    String homeUrl;
    String loginChannel;
    String reqClientType;
    String upUrl;
    /**
     * Kept in a field so that both button listeners can dismiss the dialog and then drop it.
     */
    private Dialog eurDialog;
    /**
     * When true, the visible page is left alone on success and on a child-account redirect.
     */
    private boolean isResume;
    /**
     * When true, toasts and the progress dialog are suppressed, CloudHandler.onError ends the
     * login without an event, and the flag is passed to the EUR permission check.
     */
    private boolean isAutoLogin = false;

    private int retryCount = 0;

    /**
     * Receives the account results of every accountLogin call.
     */
    private CloudHandler mLoginHandler = new CloudHandler();

    /**
     * Shared by CloudAccountManager.initial (error 34) and updateHwId (version low). In both cases
     * a finished request queries the accounts again, and a failed one is reported as
     * LOGIN_HMS_NOT_EXIT.
     */
    private CloudRequestHandler mCloudReqHandler = new CloudRequestHandler() {
        @Override
        public void onError(ErrorStatus errorStatus) {
            postLoginEvent(LoginConstants.LOGIN_UP_FAILED, LoginConstants.LOGIN_HMS_NOT_EXIT);
        }

        @Override
        public void onFinish(Bundle bundle) {
            AppLog.getInstance().info(TAG, "getAccountsByType 1");
            // The query is repeated with the "AIDL" flag off and auth still required.
            accountLogin(false, true);
        }
    };


    /**
     * Only the holder calls this, so the bus registration happens once, when the holder class
     * creates the instance.
     */
    private WapNativeLoginManager() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void startLogin(Activity activity, String returnUrl, boolean isResume) {
        AppLog.Companion.warn(TAG, "just for native ignore");
    }

    @Override
    public void reLogin() {
        startLogin(mActivity, mUIwebView, mReturnUrl, isResume, false, mForwardUrl);
    }

    /**
     * 启动native登录流程
     *
     * @param activity   启动webview的activity
     * @param webView    展示主界面的webview
     * @param returnUrl  主界面承载页面的地址
     * @param isResume   是否是不刷新之前的页面 true为不刷新之前页面
     */
    @Override
    public void startLogin(Activity activity, BaseWebView webView, String returnUrl, boolean isResume, final boolean autologin, String mForwardUrl) {
        // These assignments come before the idle check, so they take effect even when the call
        // returns early.
        this.mActivity = activity;
        progressDialog = autologin ? null : ProgressDialogUtil.showWapProgress(activity, R.string.logging_in);
        this.isAutoLogin = autologin;
        this.mForwardUrl = mForwardUrl;
        // Auto-login gets one retry: the first LOGIN_SERVER_FAILED failure decrements this to zero
        // and reruns the account login, and a second failure is reported. A manual login starts at
        // zero and reports its first failure.
        retryCount = autologin ? DEFAULT_RETRY_COUNT : 0;
        this.isResume = isResume;
        // While a login or logout is under way the state is not IDLE and this call returns. Only
        // destroyListener and event LOGIN_SERVER_FAILED_CHILD set the state back to IDLE.
        if (!checkStatusIdle()) {
            AppLog.Companion.debug(TAG, "got login is process");
            return;
        }
        this.mReturnUrl = returnUrl;
        AppLog.getInstance().info(TAG, "got return url : " + returnUrl);
        AppLog.getInstance().info(TAG, "got mForwardUrl url : " + this.mForwardUrl);
        if (webView != null) {
            this.mUIwebView = webView;
        }
        isLoginSuccess = false;
        // For example, a stored "H/?a=1" gives "H/". When nothing is stored, the empty default
        // gives "".
        homeUrl = getBaseHomeUrl(CookieShareManager.newInstance().getString("key_url", ""));
        // These defaults are used when no value has been stored. loginChannel is later parsed to
        // an int for the account query.
        loginChannel = CookieShareManager.newInstance().getString("key_login_channel", "26000050");
        reqClientType = CookieShareManager.newInstance().getString("key_req_clienttype", "26");

        AppLog.getInstance().info(TAG, "start login");
        init();
        AppLog.getInstance().info(TAG, "start up login");
        // This first query runs with the "AIDL" flag and auth both on. Its result arrives in
        // CloudHandler.
        accountLogin(true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_REMOTEACCESSAUTHORIZE_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                SharedPerformanceManager.newInstance().saveBoolean("key_cross_site_login", true);
                showDialog();
                loginCas();
            } else {
                stopWebViewLoading();
                destroyListener();
            }
        }
    }

    @Override
    public void logout(Activity activity, boolean needLogin) {
        AppLog.getInstance().info(TAG, "login out by uid and huaweiId");
        CloudAccountManager.logoutHwIdByUserId(activity, LoginDataManager.getInstance().getLastUid(), new CloudRequestHandler() {
            @Override
            public void onFinish(Bundle bundle) {

            }

            @Override
            public void onError(ErrorStatus errorStatus) {
                // If a re-login was flagged, LOGIN_SERVER_FAILED_CHILD returns the manager to IDLE,
                // and the flag is cleared so it fires once.
                if (LogoutManager.getInstance().isReLogin()) {
                    postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED_CHILD, LoginConstants.LOGIN_SERVER_FAILED_CHILD);
                    LogoutManager.getInstance().resetReLogin();
                }

                int errorCode = errorStatus.getErrorCode();
                // Error 3002 keeps the stored login info. Every other error code clears it and
                // sends LOGOUT_BY_SDK.
                if (errorCode != 3002) {
                    clearLoginInfo();
                }
            }
        }, new Bundle());
    }


    /**
     * Built anew by each loginCas call, so the package name, account and token it captures are
     * those of that call. This client alone decides whether the CAS round trip succeeded or
     * failed.
     */
    private WebViewClient getWebViewClient(final String packageName, final String userAccount, final String serviceToken) {
        return new WebViewClient() {
            // Set when isHandleChild has redirected the visible page, so that onPageFinished skips
            // that one page.
            private boolean isInterrupt = false;
            // Fixed from homeUrl when the client is created.
            String tmpReturnUrl = homeUrl + CALLBACK_HOLDER;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLog.getInstance().info(TAG, "shouldOverrideUrlLoading < N");
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                isInterrupt = isHandleChild(url, tmpReturnUrl);
                if (isInterrupt) {
                    return false;
                }
                // For example, "H/oapp/returnUrl?t=1" returns true, while "H/account/caslogin"
                // returns false.
                return url.startsWith(tmpReturnUrl);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                AppLog.getInstance().info(TAG, "shouldOverrideUrlLoading >= N");
                if (null == request || null == request.getUrl()) {
                    return false;
                }
                String url = request.getUrl().toString();
                AppLog.getInstance().info(TAG, "url " + url);
                AppLog.getInstance().info(TAG, "tmpReturnUrl " + tmpReturnUrl);
                AppLog.getInstance().info(TAG, "mReturnUrl " + mReturnUrl);
                isInterrupt = isHandleChild(url, tmpReturnUrl);
                return request.getUrl().toString().startsWith(tmpReturnUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                stopTimer();
                postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED, LoginConstants.LOGIN_SSL_ERROR);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                stopTimer();
                postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED, errorCode);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AppLog.getInstance().info(TAG, "onPageStarted");
                AppLog.getInstance().info(TAG, url != null ? url : "");
                // From API 24 the interception flag is cleared at every page start except the
                // intercepted child-account page. Below that it stays set until onPageFinished
                // reads and clears it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        && !url.contains(homeUrl + "account/redirectPersonal")) {
                    isInterrupt = false;
                }

                // The CAS page is handled in onPageFinished, where the login script is injected.
                if (url.contains("/CAS/mobile/stLogin.html")) {
                    return;
                }
                // A callback URL other than the failure callback is mapped to the return URL, so
                // reaching either one counts as success.
                if (url.startsWith(tmpReturnUrl) && !url.contains("?name=loginError")) {
                    url = mReturnUrl;
                }
                // Trace: with mReturnUrl "R", a start at "H/oapp/returnUrl?t=1" is rewritten to
                // "R" and succeeds. A start at "H/oapp/returnUrl?name=loginError" is not rewritten
                // and does not match.
                if (url.equals(mReturnUrl)) {
                    if (!isResume && mUIwebView != null) {
                        // For this return URL the visible webview goes back one page instead of
                        // loading anything.
                        if ("/member/order".equals(mReturnUrl)) {
                            mUIwebView.goBack();
                        } else {
                            mUIwebView.loadUrl(!TextUtils.isEmpty(mForwardUrl) ? mForwardUrl : url);
                        }
                    }
                    // Set before the post, so the matching onPageFinished returns at its first
                    // check.
                    isLoginSuccess = true;
                    stopTimer();
                    SharedPerformanceManager.newInstance().saveBoolean("is_auto_login", true);
                    postLoginEvent(LoginConstants.LOGIN_SERVER_SUCCESS, LoginConstants.LOGIN_SERVER_SUCCESS);
                    SharedPerformanceManager.newInstance().saveLong("key_last_logged_in_time", System.currentTimeMillis());
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AppLog.getInstance().info(TAG, "onPageFinished");
                AppLog.getInstance().info(TAG, "url " + url);
                if (isLoginSuccess) {
                    return;
                }
                if (isInterrupt) { // App拦截
                    AppLog.getInstance().info(TAG, "isInterrupt ignore");
                    isInterrupt = false;
                    return;
                }
                if (url.startsWith(tmpReturnUrl) && !url.contains("?name=loginError")) {
                    url = mReturnUrl;
                }
                if (url.contains("CAS/mobile/stLogin.html")) {
                    // Each value goes through JsUtils.filterXssParam before being placed inside
                    // the single-quoted arguments of the page's autoLogin function.
                    // loadUrlDirectly then runs it in the hidden webview.
                    String js = "javascript:autoLogin('" + JsUtils.filterXssParam(packageName)
                            + "','" + JsUtils.filterXssParam(userAccount) + "','" + JsUtils.filterXssParam(serviceToken) +
                            "')";
                    AppLog.getInstance().info(TAG, "start auto login");
                    mWebView.loadUrlDirectly(js);
                } else if (url.equals(mReturnUrl)) {
                    // Rewriting skips URLs that contain the error marker, so this branch is taken
                    // only when mReturnUrl itself contains "?name=loginError".
                    if (url.contains("?name=loginError")) {
                        stopTimer();
                        postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED, LoginConstants.LOGIN_SERVER_FAILED);
                        return;
                    }
                    if (!isResume && mUIwebView != null) {
                        if ("/member/order".equals(mReturnUrl)) {
                            mUIwebView.goBack();
                        } else {
                            mUIwebView.loadUrl(!TextUtils.isEmpty(mForwardUrl) ? mForwardUrl : url);
                        }
                    }
                    stopTimer();
                    SharedPerformanceManager.newInstance().saveBoolean("is_auto_login", true);
                    postLoginEvent(LoginConstants.LOGIN_SERVER_SUCCESS, LoginConstants.LOGIN_SERVER_SUCCESS);
                    SharedPerformanceManager.newInstance().saveLong("key_last_logged_in_time", System.currentTimeMillis());
                } else {
                    stopTimer();
                    postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED, LoginConstants.LOGIN_SERVER_FAILED);
                }
            }
        };
    }

    /**
     * Calls setContext every time, but only the first call has any effect.
     */
    public static WapNativeLoginManager getInstance(Context context) {
        WapNativeLoginManagerHolder.INSTANCE.setContext(context);
        return WapNativeLoginManagerHolder.INSTANCE;
    }

    /**
     * Synchronized so that the hidden webview is created once. Later calls are ignored even when
     * they pass a different context. Because this builds a WebView, the first call must run on the
     * main thread.
     */
    public void setContext(Context context) {
        synchronized (this) {
            if (null == mContext) {
                this.mContext = context.getApplicationContext();
                mWebView = new BaseWebView(mContext);
                new WebViewHelper(mContext, mWebView).bindClients();
            }
        }
    }

    /**
     * 判断登录状态
     *
     * @return boolean
     */
    private boolean checkStatusIdle() {
        return mLoginState == LOGIN_STATUS.IDLE;
    }

    private void init() {
        try {
            // From here until destroyListener or event LOGIN_SERVER_FAILED_CHILD runs, every
            // further startLogin returns at the idle check.
            mLoginState = LOGIN_STATUS.LOGGING_OR_LOGOUT;
        } catch (Exception e) {
            AppLog.Companion.debug(TAG, "Exception occured");
            return;
        }
    }

    private void loginRetry() {
        // The retry stops the page and the timer first. The new query runs with "AIDL" on and auth
        // off.
        AppLog.Companion.debug(TAG, "got login retry");
        stopWebViewLoading();
        stopTimer();
        accountLogin(true, false);
    }

    /**
     * 启动华为账号登录流程
     */
    private void accountLogin(boolean needStopCurrentActivity, boolean needAuth) {
        // All three options go in the bundle. Whatever CloudAccountManager answers is handled by
        // mLoginHandler.
        Bundle bundle = new Bundle();
        bundle.putBoolean("AIDL", needStopCurrentActivity);
        bundle.putInt("loginChannel", BaseUtils.parseInt(loginChannel));
        bundle.putBoolean("needAuth", needAuth);
        CloudAccountManager.getAccountsByType(mContext, Env.PACKAGE_NAME, bundle, mLoginHandler);
    }

    /**
     * 发送登录事件到总线
     */
    private void postLoginEvent(int code, int resultCode) {
        // Every event goes through the bus, including to this manager's onEvent. That method runs
        // on the main thread, even for posts from the timer thread.
        LoginEvent loginEvent = new LoginEvent(code, resultCode, LoginConstants.LoginFunction.WAP_UP);
        EventBus.getDefault().post(loginEvent);

        // Events LOGIN_FAIL and LOGIN_SSL_ERROR also clear the stored account info.
        // dealWithErrorProcess relies on this through its LOGIN_FAIL post.
        if (code == LoginConstants.LOGIN_FAIL || code == LoginConstants.LOGIN_SSL_ERROR) {
            LoginDataManager.getInstance().cleanAccountInfo();
        }
    }

    /**
     * 启动超时定时器
     */
    private void startTimer() {
        // After 30 s this runs on the Timer's own thread, not the main thread, and posts
        // LOGIN_TIME_OUT.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AppLog.getInstance().error(TAG, "login cas timeout");
                postLoginEvent(LoginConstants.LOGIN_TIME_OUT, LoginConstants.LOGIN_TIME_OUT);
                stopTimer();
            }
        }, DEFAULT_TIME_OUT);
    }

    /**
     * Does nothing when no timer has been started. After a cancel, further calls have no effect.
     */
    private void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
        }
    }

    private void processUpLogin() {
        // Checks run in this order: EUR permission first, then whether the hosts of the two site
        // IDs form a valid WAP site, then whether the site IDs are equal. Equal IDs continue to CAS
        // login (LOGIN_UP_SUCCESS), and unequal ones go to the site-mismatch flow
        // (LOGIN_SITE_ID_MISMATCH).
        if (!LoginHelper.checkEURUserPermission(mContext, isAutoLogin)) {
            postLoginEvent(LoginConstants.LOGIN_EUR_USER_FORBIDDEN_ERROR, LoginConstants.LOGIN_EUR_USER_FORBIDDEN_ERROR);
            AppLog.getInstance().error(TAG, "EUR permission forbidden");
            return;
        }
        // The site ID from LoginHelper is checked against the site ID of the stored account.
        int siteId = LoginHelper.getUpSiteId();
        String upHost = LoginHelper.getUPHostBySiteId(siteId);
        String dataUpHost = LoginHelper.getUPHostBySiteId(LoginDataManager.getInstance().getSiteId());
        boolean isWapSite = LoginHelper.checkWapSiteIdValid(upHost, dataUpHost);
        if (!isWapSite) {
            postLoginEvent(LoginConstants.LOGIN_UP_FAILED, LoginConstants.LOGIN_HMS_FORBIDDEN_ERROR);
            return;
        }

        if (LoginDataManager.getInstance().getSiteId() == siteId) {
            postLoginEvent(LoginConstants.LOGIN_UP_SUCCESS, LoginConstants.LOGIN_UP_SUCCESS);
            return;
        }

        postLoginEvent(LoginConstants.LOGIN_UP_FAILED, LoginConstants.LOGIN_SITE_ID_MISMATCH);
    }

    /**
     * Shows the progress dialog behind a confirm dialog. Continue stores the permission and
     * restarts the site checks. Cancel ends the login.
     */
    private void handleEURPermission() {
        AppLog.Companion.debug(TAG, "handleEURPermission");
        showDialog();
        eurDialog = ConfirmDialogUtil.createDialog(mActivity, mContext.getString(R.string.eur_user_login_dialog_title),
                mContext.getString(R.string.eur_user_login_dialog_message),
                mContext.getString(R.string.action_continue), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Continuing stores the EUR permission and posts LOGIN_UP_PROCESS, so
                        // processUpLogin runs again and passes the check.
                        CookieShareManager.newInstance(mContext).saveBoolean("eur_user_permission", true);
                        eurDialog.dismiss();
                        eurDialog = null;
                        showDialog();
                        postLoginEvent(LoginConstants.LOGIN_UP_PROCESS, LoginConstants.LOGIN_UP_PROCESS);
                    }
                }, mContext.getString(R.string.cancel_dialog), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        eurDialog.dismiss();
                        eurDialog = null;
                        // LOGIN_USER_CANCEL falls to the default branch of onEvent, which resets
                        // the login and shows a toast unless this is auto-login.
                        postLoginEvent(LoginConstants.LOGIN_UP_FAILED, LoginConstants.LOGIN_USER_CANCEL);
                    }
                });
    }

    /**
     * Only error 35 is posted, as LOGIN_HMS_VERSION_LOW. Null or any other code posts nothing.
     */
    private void handleVersionLow(ErrorStatus errorStatus) {
        if (errorStatus == null) {
            return;
        }
        int errorCode = errorStatus.getErrorCode();
        if (errorCode == 35) {
            postLoginEvent(LoginConstants.LOGIN_UP_FAILED, LoginConstants.LOGIN_HMS_VERSION_LOW);
        }
    }


    /**
     * Delivered on the main thread. Events posted here are dispatched to the next step:
     * LOGIN_UP_PROCESS to site checks, LOGIN_UP_SUCCESS to CAS login,
     * LOGIN_EUR_USER_FORBIDDEN_ERROR to the EUR dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        if (!loginEvent.isGlobalLogin()) {
            AppLog.Companion.debug(TAG, "not native ignore");
            return;
        }

        AppLog.Companion.debug(TAG, "got login eventCode = " + loginEvent.getEventCode() + " resultCode = " +
                loginEvent.getResultCode());
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_EUR_USER_FORBIDDEN_ERROR) {
            handleEURPermission();
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_UP_PROCESS) {
            processUpLogin();
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_UP_SUCCESS) {
            loginCas();
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_UP_FAILED) {
            // Failures in the account stage are told apart by result code. Some only show UI, and
            // some reset the login through dealWithErrorProcess.
            switch (loginEvent.getResultCode()) {
                case LoginConstants.LOGIN_HMS_VERSION_LOW:
                    handleUpHmsVersionLow();
                    break;
                // Result 31 only clears stored login markers. dealWithErrorProcess is not called
                // on this path.
                case 31:
                    handleUpNoLogin();
                    break;
                case LoginConstants.LOGIN_SITE_ID_MISMATCH:
                    handleUpSiteIdDismatch();
                    break;
                case LoginConstants.LOGIN_HMS_FORBIDDEN_ERROR:
                    // The login is reset first, then LoginRuleForbiddenActivity is opened from the
                    // last activity.
                    dealWithErrorProcess(loginEvent);
                    handleRuleForbidden();
                    break;
                // CloudHandler posts error 29 directly. The alert is shown, and then the login is
                // reset.
                case 29:
                    showPermissionAlert();
                    dealWithErrorProcess(loginEvent);
                    break;
                default:
                    dealWithErrorProcess(loginEvent);
                    showErrorMsg(isAutoLogin, loginEvent);
                    break;
            }
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            AppLog.getInstance().info(TAG, "got login success!!!");
            dismissDialog();
            stopWebViewLoading();
            destroyListener();
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_FAILED) {
            // One retry is used up per LOGIN_SERVER_FAILED. loginRetry stops the current page and
            // timer before querying the accounts again.
            if (retryCount > 0) {
                retryCount--;
                loginRetry();
                return;
            }

            dealWithErrorProcess(loginEvent);
            showErrorMsg(isAutoLogin, loginEvent);
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_TIME_OUT) {
            dealWithErrorProcess(loginEvent);
            showErrorMsg(isAutoLogin, loginEvent);
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_FAILED_CHILD) {
            dismissDialog();
            stopTimer();
            mLoginState = LOGIN_STATUS.IDLE;
            stopWebViewLoading();
        }
    }

    /**
     * 处理错误信息
     */
    private void dealWithErrorProcess(LoginEvent loginEvent) {
        // Steps in order: hide the dialog, post LOGIN_FAIL (which clears the account info), stop
        // the hidden webview, then return to IDLE.
        dismissDialog();
        int resultCode = loginEvent.getResultCode();
        // Posting LOGIN_FAIL clears the account info; the result code is passed on unchanged.
        postLoginEvent(LoginConstants.LOGIN_FAIL, resultCode);

        stopWebViewLoading();
        destroyListener();
    }

    /**
     * 显示错误信息
     *
     * @param isAutoLogin 是否是自动登录
     */
    private void showErrorMsg(boolean isAutoLogin, LoginEvent loginEvent) {
        // The message text comes from LoginHelper for the given event. Auto-login fails without
        // any toast.
        if (!isAutoLogin) {
            AppLog.getInstance().info(TAG, "got wap login error!");
            ToastUtils.getInstance().showImageToast(mContext, LoginHelper.getLoginErrorByEvent(mContext, loginEvent));
        }
    }

    /**
     * 重置登录状态
     */
    void destroyListener() {
        AppLog.getInstance().info(TAG, "destroyListener");
        mForwardUrl = "";
        mLoginState = LOGIN_STATUS.IDLE;
        ProgressDialogUtil.dismissWapProgress();
        LoginDataManager.getInstance().cleanAccountInfo();
    }

    /**
     * The only two states. Every state change sits in init, destroyListener and the
     * LOGIN_SERVER_FAILED_CHILD branch.
     */
    enum LOGIN_STATUS {
        IDLE, LOGGING_OR_LOGOUT
    }

    /**
     * The instance is created when this class is first initialized, and Java runs class
     * initialization once, on the first getInstance call.
     */
    static class WapNativeLoginManagerHolder {
        static WapNativeLoginManager INSTANCE = new WapNativeLoginManager();


        private WapNativeLoginManagerHolder() {
        }

    }

    /**
     * The update result goes to mCloudReqHandler, whose onFinish runs the account query again.
     */
    private void handleUpHmsVersionLow() {
        dismissDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("requestcode", REQ_INITIAL_CODE);
        CloudAccountManager.updateHwId(mActivity, bundle, mCloudReqHandler);
    }

    /**
     * Uses mActivity from the last startLogin call.
     */
    private void handleRuleForbidden() {
        Intent intent = new Intent(mActivity, LoginRuleForbiddenActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 处理站点不匹配的情形
     */
    private void handleUpSiteIdDismatch() {
        if (SharedPerformanceManager.newInstance().getBoolean("key_cross_site_login", false)) {
            // 有免登允许跳转站点的说明
            loginCas();
        } else {
            dismissDialog();
            // Without a stored account this returns and leaves the state unchanged.
            if (LoginDataManager.getInstance().getCloudAccount() == null) {
                AppLog.getInstance().error(TAG, "got cloudAccount is null");
                return;
            }

            LoginDataManager.getInstance().getCloudAccount().getRemoteAccessAuthorizeIntent(mActivity, new IntentResultHandler() {
                @Override
                public void onFinish(final Intent intent) {
                    if (intent != null) {
                        // Posting to the main looper makes startActivityForResult run on the main
                        // thread, whatever thread delivers onFinish.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.startActivityForResult(intent, REQ_REMOTEACCESSAUTHORIZE_CODE);
                            }
                        });
                    }
                }

                @Override
                public void onError(ErrorStatus errorStatus) {
                    // Only error 35 is reported (as LOGIN_HMS_VERSION_LOW). Other errors reset the
                    // login state.
                    handleVersionLow(errorStatus);
                    if (errorStatus == null || errorStatus.getErrorCode() != 35) {
                        destroyListener();
                    }
                }
            });

        }
    }

    /**
     * Acts only when "login_status" is stored and non-empty. It deletes three stored keys and, for
     * a manual login with a visible webview, loads the logout page. For example, homeUrl "H/"
     * gives "H/account/logout".
     */
    private void handleUpNoLogin() {
        String loginStatus = SharedPerformanceManager.newInstance().getString("login_status", "");
        if (!loginStatus.isEmpty()) {
            SharedPerformanceManager.newInstance().deleteValue("login_status");
            SharedPerformanceManager.newInstance().deleteValue("key_last_logged_in_time");
            SharedPerformanceManager.newInstance().deleteValue("key_cross_site_login");
            if (mUIwebView != null && !isAutoLogin) {
                String url = getBaseHomeUrl(homeUrl) + "account/logout";
                mUIwebView.loadUrl(url);
            }
        }
    }

    /**
     * Installs a new client that carries the current account name and service token, loads the CAS
     * URL, and starts the 30 s timeout.
     */
    private void loginCas() {
        AppLog.getInstance().info(TAG, "start loginCas");
        mWebView.setWebViewClient(getWebViewClient(Env.PACKAGE_NAME, LoginDataManager.getInstance().getAccountName()
                , LoginDataManager.getInstance().getServiceToken()));
        String url = getCasLoginUrl();
        mWebView.loadUrl(url);
        startTimer();
    }

    /**
     * 回调登录信息
     */
    class CloudHandler implements LoginHandler {
        @Override
        public void onError(ErrorStatus errorStatus) {
            int errorCode = errorStatus.getErrorCode();

            // On auto-login every error ends quietly. No LOGIN_UP_FAILED is posted, so no toast
            // appears.
            if (isAutoLogin) {
                AppLog.Companion.warn(TAG, "auto login, ignore");
                destroyListener();
                return;
            }

            // Errors 31 and 30 both repeat the query with "AIDL" off and auth on.
            if (errorCode == 31) {
                accountLogin(false, true);
                return;
            } else if (errorCode == 30) {
                accountLogin(false, true);
                return;
            } else if (errorCode == 34) {
                Bundle bundle = new Bundle();
                // After initialization mCloudReqHandler.onFinish queries the accounts again, and
                // its onError reports LOGIN_HMS_NOT_EXIT.
                CloudAccountManager.initial(mContext, bundle, mCloudReqHandler);
                return;
            } else if (errorCode == 29) {
                postLoginEvent(LoginConstants.LOGIN_UP_FAILED, errorCode);
                return;
            } else if (errorCode == 3002) {
                postLoginEvent(LoginConstants.LOGIN_UP_FAILED, LoginConstants.LOGIN_USER_CANCEL);
                return;
            }

            // Remaining codes are passed on unchanged as the result code and handled in the
            // LOGIN_UP_FAILED switch of onEvent.
            postLoginEvent(LoginConstants.LOGIN_UP_FAILED, errorCode);
        }

        @Override
        public void onLogout(CloudAccount[] cloudAccounts, int index) {

        }

        @Override
        public void onLogin(CloudAccount[] accounts, int index) {
            if (accounts == null || accounts.length <= 0) {
                AppLog.getInstance().info(TAG, "getAccountsByType 3");
                accountLogin(true, true);
                return;
            }
            if (index < 0) {
                postLoginEvent(LoginConstants.LOGIN_UP_FAILED, LoginConstants.LOGIN_UP_FAILED);
                return;
            }
            AppLog.getInstance().info(TAG, "login UP success");
            // The chosen account is stored before LOGIN_UP_PROCESS starts the site checks that read
            // it.
            LoginDataManager.getInstance().initCloudAccount(accounts[index]);
            postLoginEvent(LoginConstants.LOGIN_UP_PROCESS, LoginConstants.LOGIN_UP_PROCESS);
        }

        @Override
        public void onFinish(CloudAccount[] cloudAccounts) {
            AppLog.getInstance().error(TAG, " onFinish: ");
        }
    }

    /**
     * 判断是否跳转子账号提示，这里已拦截返回true
     */
    private boolean isHandleChild(String url, String tmpReturnUrl) {
        // Because callback URLs are rewritten to mReturnUrl first, a callback triggers the child
        // branch only if mReturnUrl itself contains the redirectPersonal path.
        if (url.startsWith(tmpReturnUrl)) {
            url = mReturnUrl;
        }
        // Applies only to manual login with a page that may be refreshed. The visible webview is
        // sent to the personal page and LOGIN_SERVER_FAILED_CHILD returns the manager to IDLE.
        if (url.contains(homeUrl + "account/redirectPersonal") && !isAutoLogin) {
            if (!isResume && mUIwebView != null) {
                AppLog.getInstance().info(TAG, "child account error!");
                LogoutManager.getInstance().setReLogin(true);//重新登录标识
                url = homeUrl + "personal";
                mUIwebView.loadUrl(url);
                postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED_CHILD, LoginConstants.LOGIN_SERVER_FAILED_CHILD);
                return true;
            }
        }
        return false;
    }

    /**
     * 免登的cas链接
     */
    private String getCasLoginUrl() {
        // Returned unchanged only if the try block never completes. An encoding failure returns
        // "".
        String casLoginUrl = "";
        try {
            String parameterLang = "lang" + "="
                    + CookieShareManager.newInstance().getString("key_country_lang_code", "");
            String parameterCountry = "country" + "="
                    + CookieShareManager.newInstance().getString("key_country_code", "");
            // Saved to upUrl as a side effect. The CAS host depends on the stored account's site
            // ID.
            upUrl = LoginHelper.getUPHostBySiteId(LoginDataManager.getInstance().getSiteId());

            String tmpReturnUrl = homeUrl + CALLBACK_HOLDER;

            String casUrl = upUrl + "CAS/mobile/stLogin.html";

            String service = homeUrl + "account/caslogin?";
            // Only the service and return URLs are encoded. The lang, country, channel and
            // client-type values are appended as stored.
            String loginUrl = URLEncoder.encode(service, "UTF-8");
            String returnUrl = URLEncoder.encode(tmpReturnUrl, "UTF-8");
            // The return URL is encoded twice because "url=" follows the encoded "?" of service
            // and so becomes part of the service value. After one decode it is still encoded once.
            // For example, "/" becomes "%2F" and then "%252F".
            returnUrl = URLEncoder.encode(returnUrl, "UTF-8");
            casLoginUrl = casUrl + "?service=" + loginUrl;
            casLoginUrl = casLoginUrl + "url=" + returnUrl;
            casLoginUrl = casLoginUrl + "&" + parameterLang + "&" + parameterCountry;
            casLoginUrl = casLoginUrl + "&loginChannel=" + loginChannel;
            casLoginUrl = casLoginUrl + "&reqClientType=" + reqClientType;
            String errorUrl = homeUrl + CALLBACK_HOLDER;
            // The failure callback is appended unencoded. Its "?name=loginError" marker is what
            // the webview client checks for.
            casLoginUrl = casLoginUrl + "&loginUrl=" + errorUrl + "?name=loginError";
        } catch (UnsupportedEncodingException e) {
            AppLog.getInstance().info(TAG, e.getMessage() != null ? e.getMessage() : "");
            return "";
        }
        return casLoginUrl;
    }

    /**
     * Keeps the part before the first "?". For example, "H/a?x=1" gives "H/a". Null gives "", and
     * "" gives "".
     */
    private String getBaseHomeUrl(String s) {
        String[] split = null;
        if (s != null) {
            split = s.split("\\?");
        }

        return split != null ? split[0] : "";
    }

    /**
     * The OK button signs out through logout only when the account service package is installed.
     * Cancel only closes the dialog. Unless the Env build flag is set, the bundled regular font is
     * applied to all three texts.
     */
    private void showPermissionAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.layout_site_id, null);
        builder.setView(inflate);
        TextView btnChangeCountry = inflate.findViewById(R.id.btnChangeCountry);
        TextView btnLogout = inflate.findViewById(R.id.btnLogout);
        TextView tvTitle = inflate.findViewById(R.id.tvTitle);
        if (!Env.IS_HUAWEI) {
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Font_Regular.ttf");
            tvTitle.setTypeface(tf);
            btnLogout.setTypeface(tf);
            btnChangeCountry.setTypeface(tf);
        }
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setText(R.string.login_signature_invalid);
        btnLogout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnLogout.setText(R.string.action_ok);
        btnChangeCountry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnChangeCountry.setText(R.string.action_cancel);
        final AlertDialog dialog = builder.create();
        btnChangeCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PackageUtils.isHMSExists(mActivity)) {
                    logout(mActivity, false);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Clears the stored account and sends LOGOUT_BY_SDK. It runs only from the logout error path.
     */
    private void clearLoginInfo() {
        LoginDataManager.getInstance().cleanAccountInfo();
        new LoginEventEntity(LoginConstants.LOGOUT_BY_SDK).sendToTarget();
    }

    @Override
    public AccountUserInfo getAccountUserInfo() {
        return null;
    }

    @Override
    public boolean isCurrentLogin() {
        return false;
    }

    /**
     * Stops only the hidden login webview. The visible page keeps loading.
     */
    private void stopWebViewLoading() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    /**
     * Both helpers act on the progressDialog field, which is null on auto-login, so neither does
     * anything then.
     */
    private void dismissDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
    private void showDialog(){
        if (progressDialog != null)
            progressDialog.show();
    }

    /**
     * This manager keeps no sequence. The getter reports -1, and the setter below discards its
     * argument.
     */
    @Override
    public int getCurrentSequence() {
        return -1;
    }

    @Override
    public void setCurrentSequence(int currentSequence) {

    }

    @Override
    public void release(Context context) {

    }
}
