/*
 * Single shared entry point for login. The enum constant registers itself with EventBus when
 * created, starts native or web login through handlers obtained from LoginStateChecker, and
 * forwards successful server logins to loginListener. Static methods pass account data queries and
 * uid bookkeeping to LoginDataManager and LogoutManager. Callers must assign the public context
 * field before using the login methods, which read strings and connectivity through it.
 */
package com.jallevio.login;

import android.app.Activity;
import android.content.Context;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.ToastUtils;
import com.ixlavik.framework.base.BaseWebView;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.manager.LoginDataManager;
import com.jallevio.login.manager.LogoutManager;
import com.jallevio.login.manager.NativeLoginManager;

import app.shop.ActionParams;
import org.greenrobot.eventbus.EventBus;
import app.shop.IntObservable;
import app.shop.LoginEventListener;
import app.shop.LoginLoadingDialogUtil;
import app.shop.LoginStateChecker;
import app.shop.AppLog;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public enum LoginManager {
    instance;
    /**
     * Runs once, when the enum constant is first initialized, so the EventBus registration needs
     * no separate call.
     */
    private LoginManager() {
        EventBus.getDefault().register(this);
        loginRouter = new LoginStateChecker();
        accountState = new IntObservable();
    }
    public static synchronized LoginManager getInstance() {
        return instance;
    }

    private LoginStateChecker loginRouter;
    public IntObservable accountState;
    public String loginSource;
    public Context context;
    public LoginEventListener loginListener;

    /**
     * A null activity returns before the listener is notified. Without a connection only an error
     * toast is shown, so the loading dialog and the login handler are reached only when online.
     */
    public final void startNativeLogin(Activity activity, String from) {
        if (activity == null) {
            return;
        }
        AppLog.getInstance().info("LoginManager", "onLoginStart");
        if (loginListener != null) {
            loginListener.onLoginStart(from);
        }
        if (BaseUtils.isConnectionAvailable(context)) {
            LoginLoadingDialogUtil.show(activity, context.getString(R.string.logging_in));
            LoginStateChecker.getLoginHandler(activity, LoginConstants.LoginFunction.NATIVE_UP).startLogin(activity, from, false);
        } else {
            ToastUtils.getInstance().showImageToast(context, context.getString(R.string.net_error_toast));
        }
    }

    //跳转原生登录页，登录成功后回调指定跳转页面
    public final void startNativeLoginWithCallback(Activity activity, String from, ActionParams iLoginResultCallback) {
        if (activity == null) {
            return;
        }
        AppLog.getInstance().info("LoginManager", "onLoginStart");
        if (loginListener != null) {
            loginListener.onLoginStart(from);
        }
        if (BaseUtils.isConnectionAvailable(context)) {
            LoginLoadingDialogUtil.show(activity, context.getString(R.string.logging_in));
            // The NATIVE_UP handler is cast to NativeLoginManager so that the callback can be
            // attached before login starts; a handler of another type would throw
            // ClassCastException.
            NativeLoginManager manager = (NativeLoginManager) LoginStateChecker.getLoginHandler(activity, LoginConstants.LoginFunction.NATIVE_UP);
            manager.setiLoginResultCallback(iLoginResultCallback);
            manager.startLogin(activity, from, false);
        } else {
            ToastUtils.getInstance().showImageToast(context, context.getString(R.string.net_error_toast));
        }
    }


    //自动去登录
    public final void autoLogin(Activity activity, BaseWebView baseWebView, String url, boolean iNeedUpdateNativeUI) {
        // Nothing happens unless the stored is_auto_login flag is true; the flag defaults to false
        // when absent.
        boolean isAutoLogin = SharedPerformanceManager.newInstance().getBoolean("is_auto_login", false);
        if (isAutoLogin) {
            AppLog.getInstance().info("LoginManager", "Auto Login, Login Type");
            // The native path clears stored account info first and reports MineFragment as the
            // source, while the other path logs in through the web handler with the given web view
            // and url.
            if (iNeedUpdateNativeUI) {
                NativeLoginManager.getInstance(context.getApplicationContext()).clearAllAccountInfo();
                LoginStateChecker.getLoginHandler(activity, LoginConstants.LoginFunction.NATIVE_UP).startLogin(activity, "MineFragment", true);
            } else {
                LoginStateChecker.getLoginHandler(activity, LoginConstants.LoginFunction.WAP_UP).startLogin(activity, baseWebView, url, true, true, "");
            }
        }
    }

    /**
     * Dismisses any loading dialog and releases both the native and the web handler, using the
     * stored context rather than an activity.
     */
    public final void release() {
        LoginLoadingDialogUtil.dismiss();
        LoginStateChecker.getLoginHandler(context, LoginConstants.LoginFunction.NATIVE_UP).release(context);
        LoginStateChecker.getLoginHandler(context, LoginConstants.LoginFunction.WAP_UP).release(context);
    }

    //登出
    public static void logoutFromServer(Context context) {
        NativeLoginManager.getInstance(context).logoutServer();
    }

    public static String getAccountName() {
        return LoginDataManager.getInstance().getAccountName();
    }

    public static String getNickName() {
        return LoginDataManager.getInstance().getNickName();
    }

    public static String getDeviceId() {
        return LoginDataManager.getInstance().getDeviceId();
    }

    public static String getHeadUrl() {
        return LoginDataManager.getInstance().getHeadUrl();
    }

    //保存uid
    public static void saveUid(String uid) {
        // Stores the uid both as the saved uid and as the current one.
        LoginDataManager.getInstance().setUid(uid);
        LoginDataManager.getInstance().setCurrentUid(uid);
    }

    //清除所有的uid
    public static void clearAllUids() {
        LoginDataManager.getInstance().cleanAllUid();
    }

    //获取当前登录账号UID
    public static String getCurrentUid() {
        return LoginDataManager.getInstance().getCurrentUid();
    }

    //获取上一个登录账号UID
    public static String getLastUid() {
        return LoginDataManager.getInstance().getLastUid();
    }

    //获取是否重新登录进标识
    public static boolean isReLogin() {
        return LogoutManager.getInstance().isReLogin();
    }

    //重置重新登录判定标识
    public static void resetReLogin() {
        LogoutManager.getInstance().resetReLogin();
    }

    /**
     * Delivered on the main thread. Only event code LOGIN_SERVER_SUCCESS is forwarded, and
     * loginListener must be set by the time such an event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(LoginEvent event) {
        if (event.getEventCode() != LoginConstants.LOGIN_SERVER_SUCCESS) {
            return;
        }
        loginListener.onLoginEvent(event.getFrom());
    }
}
