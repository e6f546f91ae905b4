package app.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixlavik.framework.base.BaseWebView;
import com.jallevio.login.entities.AccountUserInfo;

/**
 * A sign-in flow: the native one (NativeLoginManager) and the web one (WapNativeLoginManager).
 * LoginStateChecker hands out the one for a login function.
 */
public interface LoginApi {
    void startLogin(Activity activity, String from, boolean isAutoLogin);

    void startLogin(Activity activity, BaseWebView webView, String from, boolean isAutoLogin,
                    boolean autoEnterAccount, String iconSize);

    void reLogin();

    void logout(Activity activity, boolean reLogin);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isCurrentLogin();

    AccountUserInfo getAccountUserInfo();

    int getCurrentSequence();

    void setCurrentSequence(int sequence);

    void release(Context context);
}
