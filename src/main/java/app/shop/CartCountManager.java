/*
 * Starts a cart count refresh by running an OrderCountTask with type set to 0. This happens only
 * when a context is given and the native login state reports a current login; otherwise the call
 * does nothing. getInstance returns one shared instance that is created when the class loads.
 */
package app.shop;

import android.content.Context;
import android.util.ArrayMap;

import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.URLUtils;
import com.jallevio.login.LoginManager;

public final class CartCountManager {
    private static CartCountManager instance = new CartCountManager();

    public static CartCountManager getInstance() {
        if (instance == null) {
            instance = new CartCountManager();
        }
        return instance;
    }

    public static void refreshCartCount(Context context) {
        if (context != null) {
            if (LoginStateChecker.getLoginState(LoginManager.getInstance().context,
                    LoginConstants.LoginFunction.NATIVE_UP)
                .isCurrentLogin()) {
                ArrayMap<String, String> params = URLUtils.initRequestParams();
                params.put("type", "0");
                HttpClient.execute(new OrderCountTask(context, params));
            }
        }
    }
}
