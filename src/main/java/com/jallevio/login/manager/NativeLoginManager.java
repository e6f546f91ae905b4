/*
 * Drives a native account login as a process-wide singleton. It asks the account SDK for the
 * device account and checks regional and site permissions. It then fetches the user profile and
 * runs a CAS web login in a hidden WebView at the same time, and hands the final redirect of that
 * page to a server login request. Steps talk by posting LoginEvent objects on the default EventBus
 * and handling them in onEvent on the main thread, so most transitions are a post followed by a
 * dispatch back into this class. A random sequence number tags one attempt, and postLoginEvent,
 * setStatus and the LoginEvent handler drop anything carrying another sequence; Login_Status
 * merges the two parallel results, and a 10-second timer fails the attempt if they are late.
 */
package com.jallevio.login.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.vmalldata.bean.BaseLoginEvent;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.Env;
import com.android.vmalldata.constant.JallevioDialogConstants;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.JsUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.URLUtils;
import com.ixlavik.framework.base.BaseWebView;
import com.ixlavik.framework.utils.CookieShareManager;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.jallevio.login.LoginManager;
import com.jallevio.login.R;
import com.jallevio.login.entities.AccountInfoEvent;
import com.jallevio.login.entities.AccountUserInfo;
import com.jallevio.login.entities.CASLoginEntity;
import com.jallevio.login.utils.LoginUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

import app.shop.ActionParams;
import app.shop.CommonDialog;
import app.shop.ConfirmDialogUtil;
import app.shop.SessionCookieUtils;
import app.shop.HttpClient;
import app.shop.AppLog;
import app.shop.LoginApi;
import app.shop.LoginLoadingDialogUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.shop.WebViewHelper;

import org.greenrobot.eventbus.ThreadMode;

public class NativeLoginManager implements LoginApi {
    /**
     * Limit in milliseconds for the profile and CAS steps together: 10 * 1000 = 10000 ms, counted
     * from startTimer in doLoginUpProcess.
     */
    private final static long DEFAULT_TIME_OUT = 10 * 1000L;
    private static final String TAG = "NativeLoginManager";

    /**
     * Error code from getUserInfo that makes the attempt restart from the account query instead of
     * failing.
     */
    private static final int ERROR_CODE_INVALID_TOKEN = 0x1003;

    /**
     * Application context, set once by setContext; later calls to getInstance do not replace it.
     */
    private Context mContext;
    /**
     * Activity from the last startLogin(Activity, ...); reLogin, the EUR and child dialogs and the
     * forbidden screen use it, and release clears it.
     */
    private Activity mActivity;

    /**
     * Pending timeout timer, or null when none runs; startTimer and stopTimer change it under the
     * Timer.class lock, and setStatus treats null as the attempt no longer waiting for a result.
     */
    private Timer mTimer;
    private Dialog eurDialog;
    private Dialog childDialog;
    /**
     * Caller callback for one result: postLoginEvent calls it on the first success or failure and
     * then sets it to null, so it fires at most once until set again.
     */
    private ActionParams iLoginResultCallback;

    /**
     * Hidden WebView for the CAS page, created lazily by initWebView and destroyed by release.
     */
    private BaseWebView webView;
    /**
     * Profile built in the last successful getUserInfo; null before that.
     */
    private AccountUserInfo accountUserInfo;
    private CookieShareManager spManager;

    /**
     * Base address of the account site, taken from the account's site id in initUpSite and used to
     * build the CAS page URL.
     */
    private String upHost;
    /**
     * Value from the last CAS login entity; an empty string means none, which makes isCurrentLogin
     * false.
     */
    private String ukmc = "";
    /**
     * Origin tag of the current attempt, passed to each LoginEvent and to the callback; reLogin
     * reuses it.
     */
    private String from;

    /**
     * Tag of the running attempt: -1 before the first doLoginUpProcess and after resetStatus, and
     * a random int from doLoginUpProcess on.
     */
    private int currentSequence = -1;
    /**
     * Set by each startLogin; in auto-login mode events are posted sticky, error toasts and the
     * forbidden screen are skipped, and some account errors end in a local logout instead of an
     * interactive login.
     */
    private boolean isAutoLogin = false;

    /**
     * Progress of one attempt; GetInfoEnd and CasLoginEnd are the two parallel results that
     * together make LoginEnd.
     */
    enum Login_Status {
        Idle,
        LoginUP,
        LoginSTC,
        GetInfoEnd,
        CasLoginEnd,
        LoginEnd;

        /**
         * From Idle, LoginUP, LoginSTC and LoginEnd the new status simply replaces the old, but
         * once one parallel result is recorded, the other one turns it into LoginEnd. Example:
         * LoginSTC plus CasLoginEnd gives CasLoginEnd, then GetInfoEnd gives LoginEnd; the same
         * result twice, GetInfoEnd then GetInfoEnd, stays GetInfoEnd.
         */
        public static Login_Status getStatus(Login_Status status, Login_Status newStatus) {
            Login_Status temp_status;

            switch (status) {
                case Idle:
                case LoginUP:
                case LoginSTC:
                case LoginEnd:
                    temp_status = newStatus;
                    break;
                case GetInfoEnd:
                    temp_status = newStatus == CasLoginEnd ? LoginEnd : newStatus;
                    break;
                case CasLoginEnd:
                    temp_status = newStatus == GetInfoEnd ? LoginEnd : newStatus;
                    break;
                default:
                    temp_status = Idle;
                    break;
            }
            return temp_status;
        }
    }

    /**
     * Starts Idle; checkStatueValid accepts a new login only in this state, and resetStatus
     * returns to it.
     */
    private Login_Status mLoginStatue = Login_Status.Idle;

    /**
     * Instances come from getInstance or the holder, and each one subscribes to EventBus here so
     * the onEvent methods receive events until release unregisters it.
     */
    private NativeLoginManager() {
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    public ActionParams getiLoginResultCallback() {
        return iLoginResultCallback;
    }

    /**
     * Set the callback before the result arrives; postLoginEvent clears it after calling it once.
     */
    public void setiLoginResultCallback(ActionParams iLoginResultCallback) {
        this.iLoginResultCallback = iLoginResultCallback;
    }

    /**
     * Returns the shared instance, building a new one only if release has nulled the holder; the
     * context argument takes effect only on an instance that has no context yet.
     */
    public static synchronized NativeLoginManager getInstance(Context context) {
        if (NativeLoginManagerHolder.INSTANCE == null) {
            NativeLoginManagerHolder.INSTANCE = new NativeLoginManager();
        }
        NativeLoginManagerHolder.INSTANCE.setContext(context);
        return NativeLoginManagerHolder.INSTANCE;
    }

    /**
     * Stores the application context rather than the given one, so this field holds no Activity;
     * spManager is created at the same time, and the null check makes later calls no-ops.
     */
    public void setContext(Context context) {
        synchronized (NativeLoginManager.this) {
            if (mContext == null) {
                mContext = context.getApplicationContext();
                spManager = CookieShareManager.newInstance(mContext);
            }
        }
    }

    /**
     * 初始化一个WebView
     */
    private void initWebView() {
        // Reuses the WebView across attempts; release sets it back to null so the next attempt
        // builds a new one.
        if (null == webView) {
            webView = new BaseWebView(mContext);
            new WebViewHelper(mContext, webView).bindClients();
        }
    }

    /**
     * True when a non-empty ukmc was saved from a CAS login entity.
     */
    public boolean isUkmc() {
        return !"".equals(ukmc);
    }

    /**
     * Moves the status from Idle to LoginUP; passing currentSequence itself makes the sequence
     * check in setStatus pass whatever its value.
     */
    private void init(String from) {
        initWebView();
        this.from = from;
        setStatus(Login_Status.LoginUP, currentSequence);
    }

    /**
     * 启动华为帐号登录
     */
    @Override
    public void startLogin(Activity activity, String from, boolean isAutoLogin) {
        AppLog.INSTANCE.error(TAG, "start up login");
        mActivity = activity;
        //调用内部start方法
        startLogin(from, isAutoLogin);
    }

    @Override
    public void reLogin() {
        // Needs a prior startLogin with an Activity, since mActivity is used for the loading
        // dialog; the stored from is reused and auto-login is turned off.
        LoginLoadingDialogUtil.show(mActivity, mActivity.getString(R.string.logging_in));
        AppLog.INSTANCE.info(TAG,"reLogin");
        //调用内部start方法
        startLogin(from, false);
    }

    private void startLogin(String from, boolean isAutoLogin) {
        // isAutoLogin is stored before the status check, so a call refused because an attempt is
        // running still changes the mode of the running attempt.
        this.isAutoLogin = isAutoLogin;
        if (!checkAndInit(from)) {
            return;
        }
        // The first query uses the AIDL path; the error handlers in CloudHandler query again with
        // AIDL off.
        accountLogin(true, true);
    }

    private boolean checkStatueValid() {
        return mLoginStatue == Login_Status.Idle;
    }

    /**
     * Returns false and leaves everything unchanged while an attempt is in progress, that is, in
     * any status other than Idle.
     */
    private boolean checkAndInit(String from) {
        if (!checkStatueValid()) {
            AppLog.INSTANCE.warn(TAG, "is logging return");
            return false;
        }

        AppLog.INSTANCE.info(TAG, "start login");
        init(from);
        return true;
    }

    /**
     * Asks the account SDK for accounts of this package; the answer arrives in CloudHandler, where
     * onLogin continues the flow and onError may call back here with other flags.
     */
    private void accountLogin(boolean isAidl, boolean needAuth) {
        AppLog.INSTANCE.info(TAG, "accountLogin isAidl==" + isAidl + " needAuth==" + needAuth);
        Bundle bundle = new Bundle();
        bundle.putBoolean("AIDL", isAidl);

        try {
            // The stored channel string, by default 26000050, is parsed to int; a non-numeric
            // stored value leaves the key out of the bundle and is only logged.
            bundle.putInt("loginChannel", Integer.parseInt(spManager.getString("loginChannel", "26000050")));
        } catch (NumberFormatException e) {
            AppLog.INSTANCE.error(TAG, "NumberFormatException");
        }

        bundle.putBoolean("needAuth", needAuth);
        CloudAccountManager.getAccountsByType(mContext, mContext.getPackageName(), bundle, new NativeLoginManager.CloudHandler());
    }

    /**
     * 发送登陆事件
     *
     * @param type     事件类型
     * @param result   结果码
     * @param sequence 标识码
     */
    private void postLoginEvent(int type, int result, int sequence) {
        // Drops events from older attempts: after resetStatus sets currentSequence to -1, a late
        // callback still carrying the old random sequence posts nothing.
        if (sequence != currentSequence) {
            AppLog.INSTANCE.warn(TAG, "not currentSequence");
            return;
        }
        AppLog.INSTANCE.info(TAG, "postLoginEvent eventCode = " + type + " resultCode = " + result);

        //生成登陆事件
        BaseLoginEvent event = new LoginEvent(from, type, result, sequence, LoginConstants.LoginFunction.NATIVE_UP);
        //判断是否登陆成功
        if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            // Success and failure are published to the account state and the callback before the
            // event is posted; other event codes only go to EventBus.
            if (LoginManager.instance.accountState != null) {
                LoginManager.instance.accountState.publishValue(LoginConstants.LOGIN_SUCCESS);
            }
            if (iLoginResultCallback != null) {
                iLoginResultCallback.onLoginSuccess(from);
                iLoginResultCallback = null;
            }
        } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {
            if (LoginManager.instance.accountState != null) {
                LoginManager.instance.accountState.publishValue(LoginConstants.LOGIN_FAIL);
            }
            if (iLoginResultCallback != null) {
                iLoginResultCallback.onLoginFailed(from);
                iLoginResultCallback = null;
            }
        }

        // Sticky posting keeps the last event of this type so subscribers that register later
        // still receive it.
        if (isAutoLogin) {
            AppLog.INSTANCE.info(TAG, "postSticky LoginEvent eventCode = " + type + " resultCode = " + result);
            EventBus.getDefault().postSticky(event);
        } else {
            AppLog.INSTANCE.info(TAG, "post LoginEvent eventCode = " + type + " resultCode = " + result);
            EventBus.getDefault().post(event);
        }

    }

    /**
     * 服务器登陆
     *
     * @param serviceToken 加密串
     * @param sequence     标识
     */
    private void loginServer(String serviceToken, int sequence) {
        // The service URL built with needEncode true has one layer of URL encoding removed here;
        // UTF-8 is a standard charset, so the catch is not expected to run.
        String url = null;
        try {
            url = URLDecoder.decode(getLoginServiceUrl(true), "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppLog.INSTANCE.error(TAG, "loginServer failed");
        }
        // serviceToken is the raw query string of the intercepted casLogin redirect.
        HttpClient.execute(new LoginMCPRunnable(mContext, url, serviceToken, sequence));
    }

    /**
     * 服务器登出
     */
    public void logoutServer() {
        HttpClient.execute(new LogoutMCPRunnable(mContext));
    }

    /**
     * 仅退出商城登陆
     */
    private void onlyLogoutJalleVio() {
        // Logs out on the server, clears the SDK's cached account data and the local login data;
        // no LoginEvent is posted and the status is not changed.
        AppLog.INSTANCE.info(TAG, "only Logout JalleVio");
        logoutServer();
        CloudAccountManager.clearAccountData(mContext);
        clearAllAccountInfo();
    }

    /**
     * 清除登录信息
     */
    public void clearAllAccountInfo() {
        AppLog.INSTANCE.info(TAG, "clearAccountInfo");
        // spManager is null until setContext has run, so before that nothing is cleared, cookies
        // included.
        if (spManager != null) {
            SessionCookieUtils.clearCookies();
            LoginDataManager.getInstance().cleanAccountInfo();
            ukmc = "";
            spManager.deleteValue("accessToken");
            spManager.deleteValue("hasmail");
        }
    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        // Cancels any earlier timer first so at most one timeout is pending.
        stopTimer();
        synchronized (Timer.class) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AppLog.INSTANCE.warn(TAG, "（10秒后停止）");
                    // Runs on the Timer thread and reads currentSequence when it fires; onEvent
                    // handles LOGIN_TIME_OUT on the main thread through the failure branch. When
                    // an attempt ends normally, stopTimer has already cancelled this task.
                    postLoginEvent(LoginConstants.LOGIN_TIME_OUT, LoginConstants.LOGIN_TIME_OUT, currentSequence);
                    stopTimer();
                }
            }, DEFAULT_TIME_OUT);
        }
    }

    /**
     * 停止计时器
     */
    private void stopTimer() {
        // cancel drops pending tasks and purge removes them from the queue; nulling the field
        // tells setStatus that nothing is waiting for LoginEnd any more.
        synchronized (Timer.class) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
        }
    }

    /**
     * 初始化UP站点
     *
     * @param account
     * @return true 成功 false失败
     */
    private boolean initUpSite(CloudAccount account) {
        // A null account or a negative site id, for example -1, fails the UP step.
        if (null == account || account.getSiteId() < 0) {
            AppLog.INSTANCE.error(TAG, "got error site id");
            return false;
        }
        upHost = LoginHelper.getUPHostBySiteId(account.getSiteId());
        return true;
    }

    /**
     * 判断UP是否允许登陆 登陆STC
     */
    private void doLoginUpProcess() {
        // A refusal posts LOGIN_EUR_USER_FORBIDDEN_ERROR, handled by handleEURPermission, whose
        // Continue button posts LOGIN_UP_PROCESS to re-enter this method; these posts use the
        // sequence from before the new one below.
        if (!LoginHelper.checkEURUserPermission(mContext, isAutoLogin)) {
            postLoginEvent(LoginConstants.LOGIN_EUR_USER_FORBIDDEN_ERROR, LoginConstants.LOGIN_EUR_USER_FORBIDDEN_ERROR, currentSequence);
            AppLog.INSTANCE.error(TAG, "EUR permission forbidden");
            return;
        }

        // Compares the locally configured account host with upHost from initUpSite; a mismatch
        // ends in handleRuleForbidden.
        if (!LoginHelper.checkWapSiteIdValid(LoginHelper.getLocalUPHost(), upHost)) {
            postLoginEvent(LoginConstants.LOGIN_HMS_FORBIDDEN_ERROR, LoginConstants.LOGIN_HMS_FORBIDDEN_ERROR, currentSequence);
            AppLog.INSTANCE.error(TAG, "got up site forbidden");
            return;
        }

        // The new sequence is stored before setStatus so the LoginSTC change passes its sequence
        // check; from here on, events tagged with the old value are ignored.
        SecureRandom random = new SecureRandom();
        int sequence = random.nextInt();
        currentSequence = sequence;
        setStatus(Login_Status.LoginSTC, sequence);
        // The timer is started before the two parallel steps below: fetching user info, and the
        // LOGIN_UP_SUCCESS event that triggers loginCas. Both must finish within DEFAULT_TIME_OUT.
        startTimer();

        AppLog.INSTANCE.info(TAG, "getUserInfo start");
        // Uses the account stored by CloudHandler.onLogin; a successful result records GetInfoEnd.
        getUserInfo(LoginDataManager.getInstance().getCloudAccount(), true, sequence);
        // Handled in onEvent as LOGIN_UP_SUCCESS, which starts loginCas, so the CAS page loads
        // while the profile request is still pending.
        postLoginEvent(LoginConstants.LOGIN_UP_SUCCESS, LoginConstants.LOGIN_UP_SUCCESS, sequence);
    }

    @Override
    public AccountUserInfo getAccountUserInfo() {
        return accountUserInfo;
    }

    /**
     * 获取用户信息
     *
     * @param isRetry  是否重试
     * @param sequence 标识
     */
    private void getUserInfo(final CloudAccount mCloudAccount, final boolean isRetry, final int sequence) {
        // The profile half of the attempt ends in this handler: onFinish records GetInfoEnd, and
        // onError retries, restarts or fails.
        mCloudAccount.getUserInfo(mContext, "1001", new CloudRequestHandler() {
            @Override
            public void onFinish(Bundle bundle) {
                AppLog.INSTANCE.info(TAG, "getUserInfo onFinish");
                // Profile data is copied into LoginDataManager first, and the event and
                // accountUserInfo are filled from there.
                LoginDataManager.getInstance().updateData(bundle);
                AccountInfoEvent ae = new AccountInfoEvent();
                accountUserInfo = new AccountUserInfo();
                ae.setName(LoginDataManager.getInstance().getNickName());
                ae.setHeadUrl(LoginDataManager.getInstance().getHeadUrl());
                accountUserInfo.setRealNickName(LoginDataManager.getInstance().getRealNickName());
                accountUserInfo.seteMail(LoginDataManager.getInstance().getEmailAccount());
                accountUserInfo.setPhone(LoginDataManager.getInstance().getPhoneAccount());
                ae.setAccountUserInfo(accountUserInfo);
                ae.setResultCode("0");
                EventBus.getDefault().post(ae);
                // Phone and email are cleared from LoginDataManager after the event carrying them
                // is posted.
                LoginDataManager.getInstance().cleanPhoneEmail();
                // Counts only if the sequence is still current; for a stale attempt the profile is
                // still stored and the event still posted.
                setStatus(Login_Status.GetInfoEnd, sequence);
            }

            @Override
            public void onError(ErrorStatus errorStatus) {
                AppLog.INSTANCE.error(TAG, "got hw user info error!" + " error code = " +
                        errorStatus.getErrorCode() + "error reason = " + errorStatus.getErrorReason());
                // An invalid token drops this attempt and starts a fresh account query with AIDL
                // off; after resetStatus, currentSequence is -1, which the new query's events
                // carry.
                if (errorStatus.getErrorCode() == ERROR_CODE_INVALID_TOKEN) {
                    stopTimer();
                    resetStatus(sequence);
                    accountLogin(false, true);
                    AppLog.INSTANCE.error(TAG, "token invaild  relogin");
                    return;
                }
                // Codes 13, 70001401 and 70001101 get one retry with isRetry false; any other
                // code, or a second error other than the invalid-token code, fails the UP step.
                if (isRetry && sequence == currentSequence) {
                    if (errorStatus.getErrorCode() == 13 || errorStatus.getErrorCode() == 70001401 || errorStatus.getErrorCode() == 70001101) {
                        AppLog.INSTANCE.warn(TAG, "got user info error retry");
                        getUserInfo(mCloudAccount, false, sequence);
                        return;
                    }
                    postLoginEvent(LoginConstants.LOGIN_UP_FAILED, errorStatus.getErrorCode(), sequence);
                    return;
                }
                postLoginEvent(LoginConstants.LOGIN_UP_FAILED, errorStatus.getErrorCode(), sequence);
            }
        });
    }


    /**
     * 处理EUR权限
     */
    private void handleEURPermission() {
        AppLog.INSTANCE.debug(TAG, "handleEURPermission");
        // The loading dialog is dismissed while the question is shown, and Continue shows it
        // again.
        LoginLoadingDialogUtil.dismiss();
        eurDialog = ConfirmDialogUtil.createDialog(mActivity,
                mContext.getString(R.string.eur_user_login_dialog_title),
                mContext.getString(R.string.eur_user_login_dialog_message),
                mContext.getString(R.string.action_continue),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The permission is stored before LOGIN_UP_PROCESS is posted.
                        // LOGIN_UP_PROCESS runs doLoginUpProcess again, where the permission check
                        // is repeated.
                        CookieShareManager.newInstance(mContext).saveBoolean("eur_user_permission", true);
                        eurDialog.dismiss();
                        eurDialog = null;
                        LoginLoadingDialogUtil.show(mActivity, mActivity.getString(R.string.logging_in));
                        postLoginEvent(LoginConstants.LOGIN_UP_PROCESS, LoginConstants.LOGIN_UP_PROCESS, currentSequence);
                    }
                },
                mContext.getString(R.string.cancel_dialog),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel posts LOGIN_UP_FAILED with reason LOGIN_USER_CANCEL, which runs
                        // the failure branch of onEvent.
                        eurDialog.dismiss();
                        eurDialog = null;
                        postLoginEvent(LoginConstants.LOGIN_UP_FAILED, LoginConstants.LOGIN_USER_CANCEL, currentSequence);
                    }
                });
    }

    /**
     * 返回儿童未成年是否可以登陆通知
     */
    private void handleChild(final int sequence) {
        AppLog.INSTANCE.info(TAG, "handleChild");
        // The timer is stopped so the time spent on this dialog cannot end the attempt as a
        // timeout.
        stopTimer();

        String title = mContext.getString(R.string.word_note);
        String message = getChildMessage();
        String btnOne = mContext.getString(R.string.word_login);
        View.OnClickListener btnOneListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login resets the attempt to Idle and calls logout with reLogin true; if that
                // logout fails, its error handler clears local data and posts a failure.
                childDialog.dismiss();
                childDialog = null;
                resetStatus(sequence);
                logout(mActivity, true);
            }
        };
        String btnTwo = mContext.getString(R.string.word_cancel);
        View.OnClickListener btnTwoListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel ends the attempt as LOGIN_SERVER_FAILED with reason
                // LOGIN_SERVER_FAILED_CHILD.
                childDialog.dismiss();
                childDialog = null;
                postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED, LoginConstants.LOGIN_SERVER_FAILED_CHILD, sequence);
            }
        };
        CommonDialog commonDialog = new CommonDialog(mActivity, JallevioDialogConstants.STYLE_TWO_BUTTON_WITH_TITLE_NEW);
        commonDialog.title = title;
        commonDialog.message = message;
        commonDialog.btnOneText = btnOne;
        commonDialog.btnOneListener = btnOneListener;
        commonDialog.btnTwoText = btnTwo;
        commonDialog.btnTwoListener = btnTwoListener;
        Dialog dialog = commonDialog.show();
        // Back and outside taps are disabled, so the dialog closes only through one of its two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        if (null != dialog.getWindow()) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.show();
        childDialog = dialog;
    }

    /**
     * Later checks override earlier ones: the default text, then the IS_HUAWEI text, then the
     * isDoubleRU text, which wins when both flags are set.
     */
    private String getChildMessage() {
        String message = mContext.getString(R.string.purchase_privacy_policy_honor);

        if (Env.IS_HUAWEI) {
            message = mContext.getString(R.string.purchase_privacy_policy_huawei);
        }

        if (CommonUtils.isDoubleRU()) {
            message = mContext.getString(R.string.purchase_privacy_policy_huawei_honor_ru);
        }

        return message;
    }

    /**
     * handler CasLoginEntity
     *
     * @param entity
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CASLoginEntity entity) {
        AppLog.INSTANCE.info(TAG, "onEvent CASLoginEntity");
        // isLogin false is treated as a logout: the attempt is reset and local data cleared.
        if (entity.isLogin()) {
            // A result code the helper marks as a child account never records CasLoginEnd, so this
            // attempt cannot succeed; it ends through a failure event or the child dialog.
            if (LoginHelper.checkChildAccount(entity.getResultCode())) {
                AppLog.INSTANCE.info(TAG, "handleChild");
                LoginLoadingDialogUtil.dismiss();
                // During auto-login a child account is reported as LOGIN_SERVER_FAILED, which goes
                // to the failure handling. Otherwise LOGIN_SERVER_FAILED_CHILD shows the child
                // dialog.
                if (isAutoLogin) {
                    postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED, LoginConstants.LOGIN_SERVER_FAILED, entity.getSequence());
                } else {
                    postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED_CHILD, LoginConstants.LOGIN_SERVER_FAILED_CHILD, entity.getSequence());
                }
            } else {
                // The euid saved here is what setStatus checks once both steps end. An empty euid
                // turns the result into failure LOGIN_SERVER_FAILED.
                SessionCookieUtils.saveEuid(entity.getEuid());
                // ukmc is set before setStatus, so it is already in place when a LoginEnd reached
                // here posts success.
                ukmc = entity.getUkmc();
                setStatus(Login_Status.CasLoginEnd, entity.getSequence());
            }
        } else {
            AppLog.INSTANCE.info(TAG, "LogoutEvent");
            resetStatus(currentSequence);
            clearAllAccountInfo();
        }
    }

    /**
     * Handle LoginEvent
     *
     * @param event LoginEvent
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        AppLog.INSTANCE.info(TAG, "LoginEvent");
        // Events not flagged as native, or tagged with another sequence, are ignored.
        if (!event.isNativeLogin()) {
            AppLog.INSTANCE.debug(TAG, "not native ignore");
            return;
        }
        if (event.getSequence() != currentSequence) {
            AppLog.INSTANCE.warn(TAG, "not this sequence");
            return;
        }
        switch (event.getEventCode()) {
            case LoginConstants.LOGIN_EUR_USER_FORBIDDEN_ERROR:
                handleEURPermission();
                break;
            case LoginConstants.LOGIN_UP_PROCESS:
                doLoginUpProcess();
                break;
            case LoginConstants.LOGIN_HMS_FORBIDDEN_ERROR:
                handleRuleForbidden();
                break;
            case LoginConstants.LOGIN_UP_SUCCESS:
                loginCas(event.getSequence());
                break;
            case LoginConstants.LOGIN_SERVER_SUCCESS:
                // Success teardown: the CAS page is replaced by a blank one, the status returns to
                // Idle so a new login is accepted, and the timer is cancelled.
                LoginLoadingDialogUtil.dismiss();
                webView.stopLoading();
                webView.loadUrlDirectly("about:blank");
                resetStatus(event.getSequence());
                stopTimer();
                break;
            case 29:
            case 39:
            case LoginConstants.LOGIN_TIME_OUT:
            case LoginConstants.LOGIN_UP_FAILED:
            case LoginConstants.LOGIN_SERVER_FAILED:
                // LOGIN_FAIL is posted before resetStatus, while currentSequence still matches;
                // afterwards it is -1 and the post would be dropped. That post also notifies the
                // account state and the callback.
                postLoginEvent(LoginConstants.LOGIN_FAIL, event.getResultCode(), currentSequence);
                LoginLoadingDialogUtil.dismiss();
                if (!isAutoLogin) {
                    ToastUtils.getInstance().showImageToast(mContext, LoginHelper.getLoginErrorByEvent(mContext, event));
                }
                webView.stopLoading();
                webView.loadUrlDirectly("about:blank");
                resetStatus(event.getSequence());
                // Partial data of the failed attempt is cleared: cookies, ukmc and the stored
                // token.
                clearAllAccountInfo();
                stopTimer();
                break;
            case LoginConstants.LOGIN_SERVER_FAILED_CHILD:
                handleChild(event.getSequence());
                break;
            default:
                break;
        }
    }

    /**
     * 处理权限异常
     */
    private void handleRuleForbidden() {
        // Reported as LOGIN_UP_FAILED with reason LOGIN_HMS_FORBIDDEN_ERROR, which runs the
        // failure branch; only interactive logins also open the forbidden screen.
        postLoginEvent(LoginConstants.LOGIN_UP_FAILED, LoginConstants.LOGIN_HMS_FORBIDDEN_ERROR, currentSequence);
        if (!isAutoLogin) {
            Intent intent = new Intent(mActivity, LoginRuleForbiddenActivity.class);
            mActivity.startActivity(intent);
        }
    }

    /**
     * 重置状态
     *
     * @param sequence
     */
    private void resetStatus(int sequence) {
        // setStatus runs with the caller's sequence, so a stale sequence leaves mLoginStatue
        // unchanged, but currentSequence becomes -1 either way.
        AppLog.INSTANCE.info(TAG, "resetStatus");
        setStatus(Login_Status.Idle, sequence);
        currentSequence = -1;
    }

    /**
     * 设置状态，并判断是否已完成登录
     *
     * @param loginStatue 请求类型
     */
    private void setStatus(Login_Status loginStatue, int sequence) {
        // Changes from older attempts are ignored.
        if (currentSequence != sequence) {
            return;
        }

        AppLog.INSTANCE.info(TAG, "set status " + loginStatue);
        mLoginStatue = Login_Status.getStatus(mLoginStatue, loginStatue);
        // The result is decided only once both parallel steps are in and the timer still runs;
        // after a timeout or stopTimer, mTimer is null and nothing is posted.
        if (Login_Status.LoginEnd == mLoginStatue && mTimer != null) {
            //没有euid则视为登录失败
            if (TextUtils.isEmpty(SessionCookieUtils.getEuid())) {
                postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED, LoginConstants.LOGIN_SERVER_FAILED, sequence);
            } else {
                // The account uid becomes the current uid, which isCurrentLogin checks together
                // with ukmc.
                LoginDataManager.getInstance().setCurrentUid(LoginDataManager.getInstance().getUid());
                postLoginEvent(LoginConstants.LOGIN_SERVER_SUCCESS, LoginConstants.LOGIN_SERVER_SUCCESS, sequence);
                AppLog.INSTANCE.info(TAG, "post login success");
            }

        }
    }

    /**
     * 登陆CAS
     *
     * @param sequence
     */
    private void loginCas(int sequence) {
        AppLog.INSTANCE.info(TAG, "start loginCas");
        // The client is built anew on each attempt so it captures this attempt's sequence and the
        // account name and service token used by the page script.
        webView.setWebViewClient(getWebViewClient(webView, mContext.getPackageName(), LoginDataManager.getInstance().getAccountName(), LoginDataManager.getInstance().getServiceToken(), sequence));
        String url = getCasLoginUrl();
        AppLog.INSTANCE.debug(TAG, "loginCas getCasLoginUrl");
        WebViewHelper.resumeWebView(webView);
        webView.loadUrl(url);
    }

    private WebViewClient getWebViewClient(final BaseWebView webView, final String pkg, final String uid, final String pass, final int sequence) {
        return new WebViewClient() {
            private boolean dealWithCaseLoginUrl(String urlStr) {
                AppLog.INSTANCE.info(TAG, "dealWithCaseLoginUrl");
                boolean b = false;
                // Redirects seen after the attempt changed are not intercepted and load normally.
                if (sequence != currentSequence) {
                    AppLog.INSTANCE.warn(TAG, "got error dealWithCaseLoginUrl");
                    return b;
                }
                URI uri = URI.create(urlStr);
                if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
                    AppLog.INSTANCE.error(TAG, "got url error");
                    return b;
                }

                // Only scheme, host (with its port) and path are compared. The query is ignored,
                // so any query on the casLogin path matches.
                String cookies = uri.getScheme() + "://" + uri.getRawAuthority() + uri.getPath();
                GlobalDomainManager.getInstance();
                String targetSite = GlobalDomainManager.syncCsrfTokenHost() + "/mcp/account/casLogin";
                // A match hands the query string to loginServer and returns true, so the WebView
                // does not load the casLogin URL itself. Example: a redirect to the configured
                // host's /mcp/account/casLogin?ticket=x passes ticket=x.
                if (!TextUtils.isEmpty(cookies) && cookies.equals(targetSite)) {
                    loginServer(uri.getQuery(), sequence);
                    b = true;
                }
                return b;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each overload handles URLs only on the API levels where WebView calls it, the
                // String form below Android N and the request form from N on, so a redirect is
                // processed once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return dealWithCaseLoginUrl(url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return dealWithCaseLoginUrl(request.getUrl().toString());
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on a certificate error, and the attempt is reported as
                // failure LOGIN_SERVER_FAILED with reason LOGIN_SSL_ERROR.
                handler.cancel();
                postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED, LoginConstants.LOGIN_SSL_ERROR, sequence);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error of the CAS page fails the attempt, with the WebView error code as
                // reason.
                postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED, errorCode, sequence);
                AppLog.INSTANCE.info(TAG, "onReceivedError:" + view.getUrl() + "---errorCode:" + errorCode + "---description:" + description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppLog.INSTANCE.info(TAG, "onPageFinished");
                super.onPageFinished(view, url);
                // On the CAS page, the page's autoLogin function is called with the package name,
                // account name and service token, each passed through JsUtils.filterXssParam
                // before being placed between single quotes.
                if (url.contains("/CAS/mobile/stLogin.html")) {
                    String javaScript = "javascript:autoLogin('"
                            + JsUtils.filterXssParam(pkg) + "','"
                            + JsUtils.filterXssParam(uid) + "','"
                            + JsUtils.filterXssParam(pass) + "')";
                    webView.loadUrlDirectly(javaScript);
                }
            }
        };
    }

    /**
     * 获取CAS登陆URL
     *
     * @return 登陆URL
     */
    private String getCasLoginUrl() {
        // The page address is upHost plus the CAS path, with the service URL as the service
        // parameter.
        String url = upHost + "/CAS/mobile/stLogin.html";
        String logUrl = getLoginServiceUrl(false);
        return url + "?service=" + logUrl;
    }

    /**
     * The local login URL and the portal, lang, country and version block are each URL-encoded, so
     * "&portal=6" becomes "%26portal%3D6" and stays inside the service value, while loginChannel,
     * reqClientType and loginUrl are appended unencoded and become separate parameters. An
     * encoding failure returns an empty string.
     */
    private String getLoginServiceUrl(boolean needEncode) {

        try {

            String lang = "lang=" + LoginUtils.Companion.getCurrentLang();
            String country = "country=" + LoginUtils.Companion.getCurrentCountry();

            String params = "&" + "portal=6" + "&" + lang + "&" + country + "&" + "version=71";
            String url = URLEncoder.encode(URLUtils.getLocalLoginUrl("personal", needEncode), "utf-8");
            params = URLEncoder.encode(params, "utf-8");

            return (url == null ? "" : url) +
                    (params == null ? "" : params) +
                    "&loginChannel=" + spManager.getString("loginChannel", "26000050") +
                    "&reqClientType=" + spManager.getString("reqClientType", "26") +
                    "&loginUrl=" + "personal?name=loginError";
        } catch (UnsupportedEncodingException exception) {
            AppLog.INSTANCE.error(TAG, "getCasLoginUrl UnsupportedEncodingException error:");
        }
        return "";
    }

    @Override
    public boolean isCurrentLogin() {
        // Logged in means a current uid is set and a non-empty ukmc was saved; clearAllAccountInfo
        // empties ukmc, so after it this returns false.
        return !TextUtils.isEmpty(LoginDataManager.getInstance().getCurrentUid()) && isUkmc();
    }

    @Override
    public void startLogin(Activity activity, BaseWebView webView, String from, boolean isAutoLogin, boolean autoEnterAccount, String iconSize) {
        AppLog.INSTANCE.info(TAG, "just for wap ignore");
    }

    @Override
    public void logout(Activity activity, boolean reLogin) {
        AppLog.INSTANCE.info(TAG, "loginout by uid and huaweiId");
        // The reLogin flag is kept in LogoutManager so the error handler below can read it.
        LogoutManager.getInstance().setReLogin(reLogin);
        // Logs out the device account of the last uid; success is only logged, and local data is
        // cleared only in the error branch.
        CloudAccountManager.logoutHwIdByUserId(activity, LoginDataManager.getInstance().getLastUid(), new CloudRequestHandler() {
            @Override
            public void onFinish(Bundle arg0) {
                AppLog.INSTANCE.info(TAG, "退出登录成功");
            }

            @Override
            public void onError(ErrorStatus error) {
                // A null error status is ignored.
                if (null == error) {
                    return;
                }

                AppLog.INSTANCE.info(TAG, "退出登录失败");
                // When logout was started for a re-login, a failed account logout still clears the
                // local login and ends the attempt as LOGIN_SERVER_FAILED with reason
                // LOGIN_SERVER_FAILED_CHILD.
                if (LogoutManager.getInstance().isReLogin()) {
                    onlyLogoutJalleVio();
                    postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED, LoginConstants.LOGIN_SERVER_FAILED_CHILD, currentSequence);
                    LogoutManager.getInstance().resetReLogin();
                    return;
                }

                // Error 3002 leaves local data as it is; other errors clear it through
                // onlyLogoutJalleVio.
                if (3002 != error.getErrorCode()) {
                    onlyLogoutJalleVio();
                }
            }
        }, new Bundle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //do nothing
    }

    @Override
    public int getCurrentSequence() {
        return currentSequence;
    }

    @Override
    public void setCurrentSequence(int sequence) {
        // Overwrites the tag used by the sequence checks, so events of the running attempt are
        // dropped unless the new value matches theirs.
        currentSequence = sequence;
    }

    @Override
    public void release(Context context) {
        // Clears login data, destroys the WebView and unregisters, then nulls the holder so the
        // next getInstance builds a fresh instance that registers again.
        clearAllAccountInfo();
        WebViewHelper.destroyWebView(webView);
        webView = null;
        mActivity = null;
        //取消注册
        EventBus.getDefault().unregister(this);
        NativeLoginManagerHolder.INSTANCE = null;
    }

    /**
     * 单例模式：通过静态初始化创建单例
     */
    static class NativeLoginManagerHolder {
        /**
         * Built when the holder class is first used; getInstance replaces it after release.
         */
        static NativeLoginManager INSTANCE = new NativeLoginManager();

        private NativeLoginManagerHolder() {
        }
    }

    /**
     * UP回调类
     */
    class CloudHandler implements LoginHandler {
        private CloudHandler() {
        }

        /**
         * With accounts, the one at index is stored, its site resolved and LOGIN_UP_PROCESS
         * posted; a negative index or a site that fails initUpSite fails the UP step.
         */
        @Override
        public void onLogin(CloudAccount[] cloudAccounts, int index) {
            //登陆成功
            if (cloudAccounts != null && cloudAccounts.length > 0) {
                if (index < 0) {
                    postLoginEvent(LoginConstants.LOGIN_UP_FAILED, LoginConstants.LOGIN_UP_FAILED, currentSequence);
                    return;
                }
                LoginDataManager.getInstance().initCloudAccount(cloudAccounts[index]);
                AppLog.INSTANCE.info(TAG, "login UP success");
                if (!initUpSite(LoginDataManager.getInstance().getCloudAccount())) {
                    postLoginEvent(LoginConstants.LOGIN_UP_FAILED, LoginConstants.LOGIN_UP_FAILED, currentSequence);
                    return;
                }
                postLoginEvent(LoginConstants.LOGIN_UP_PROCESS, LoginConstants.LOGIN_UP_PROCESS, currentSequence);
            } else {
                //用户未登录， 帐号没登陆不需要再次交互
                AppLog.INSTANCE.info(TAG, "getAccountsByType 3");
                // No account: the query is repeated with the same flags.
                accountLogin(true, true);
            }
        }

        @Override
        public void onLogout(CloudAccount[] cloudAccounts, int index) {
            CloudAccountManager.clearAccountData(mContext);
            clearAllAccountInfo();
            postLoginEvent(LoginConstants.LOGOUT_SUCCESS, LoginConstants.LOGOUT_SUCCESS, currentSequence);
        }

        @Override
        public void onError(ErrorStatus mErrorStatus) {
            // Codes 31 and 30 query again interactively with AIDL off, though 31 ends in a local
            // logout during auto-login; 34 runs CloudAccountManager.initial first; other codes
            // fail the UP step with the code as reason.
            int errCode = mErrorStatus.getErrorCode();
            AppLog.INSTANCE.error(TAG, " up login errCode: " + errCode);
            //未登录
            if (errCode == 31) {
                if (isAutoLogin) {
                    // No event is posted and the status is not reset here.
                    onlyLogoutJalleVio();
                    return;
                }
                //用户未登录， 需要交互 登陆
                accountLogin(false, true);
            } else if (errCode == 30) {
                accountLogin(false, true);
            } else if (errCode == 34) {
                if (isAutoLogin) {
                    onlyLogoutJalleVio();
                    return;
                }
                CloudAccountManager.initial(mContext, new Bundle(), mCloudReqHandler);
            } else {
                postLoginEvent(LoginConstants.LOGIN_UP_FAILED, errCode, currentSequence);
            }
        }

        @Override
        public void onFinish(CloudAccount[] cloudAccounts) {
        }
    }

    /**
     * Result of CloudAccountManager.initial for code 34: success repeats the account query with
     * AIDL off, and an error fails the UP step with its code.
     */
    private CloudRequestHandler mCloudReqHandler = new CloudRequestHandler() {
        @Override
        public void onError(ErrorStatus errorStatus) {
            postLoginEvent(LoginConstants.LOGIN_UP_FAILED, errorStatus.getErrorCode(), currentSequence);
        }

        @Override
        public void onFinish(Bundle bundle) {
            AppLog.INSTANCE.info(TAG, "getAccountsByType 1");
            accountLogin(false, true);
        }
    };

}
