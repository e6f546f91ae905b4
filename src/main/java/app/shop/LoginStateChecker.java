package app.shop;

import android.content.Context;

import com.android.vmalldata.constant.LoginConstants;
import com.jallevio.login.manager.NativeLoginManager;
import com.jallevio.login.manager.WapNativeLoginManager;

/**
 * Hands out the sign-in flow of a login function: WAP_UP is the web one (WapNativeLoginManager),
 * the others the native one (NativeLoginManager). Its state (isCurrentLogin, getCurrentSequence)
 * is what the screens check before a signed-in action. Callers reach it under several names.
 */
public class LoginStateChecker {

    public static LoginApi getLoginHandler(Context context, LoginConstants.LoginFunction function) {
        if (function == LoginConstants.LoginFunction.WAP_UP) {
            return WapNativeLoginManager.getInstance(context);
        }
        return NativeLoginManager.getInstance(context);
    }

    public static LoginApi getState(Context context, LoginConstants.LoginFunction function) {
        return getLoginHandler(context, function);
    }

    public static LoginApi getLoginState(Context context, LoginConstants.LoginFunction function) {
        return getLoginHandler(context, function);
    }

    public static LoginApi getAccountState(Context context, LoginConstants.LoginFunction function) {
        return getLoginHandler(context, function);
    }

    public static LoginApi get(Context context, LoginConstants.LoginFunction function) {
        return getLoginHandler(context, function);
    }

    public static LoginApi getInstance(Context context, LoginConstants.LoginFunction function) {
        return getLoginHandler(context, function);
    }

    public static LoginApi create(Context context, LoginConstants.LoginFunction function) {
        return getLoginHandler(context, function);
    }
}
