package app.shop;

import android.content.Context;
import android.os.Build;
import android.util.ArrayMap;

/**
 * The sign-in report MineFragment sends after a native login: holds the context its request runs
 * with and adds the device facts the report carries.
 */
public final class LoginInfoApi {
    public Context context;

    public LoginInfoApi(Context context) {
        this.context = context;
    }

    /**
     * The device model and Android version of this sign-in, beside the common parameters.
     */
    public static void addParams(ArrayMap<String, String> params) {
        params.put("deviceModel", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
    }
}
