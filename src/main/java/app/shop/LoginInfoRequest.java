/*
 * Sends the sign-in report as a GET, with the parameters in the query string and area-local
 * cookies, then parses the reply only to log whether the server reported success.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;

/**
 * Reports a native sign-in (LoginInfoApi's parameters) to the shop server for the signed-in
 * session. Nothing waits for the answer: its outcome is only logged.
 */
public final class LoginInfoRequest extends BaseHttpTask<BaseHttpResp> {
    private static final String TAG = "LoginInfoRequest";

    public LoginInfoRequest(Context context, ArrayMap<String, String> params) {
        // makeUrl puts the LoginInfoApi parameters into the query of the recordLoginInfo URL on
        // the CSRF-token host.
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost()
                + "/mcp/account/recordLoginInfo", params));
    }

    @Override
    public final void getData() {
        String response = null;
        try {
            // A thrown request leaves response null, which later logs as not recorded.
            response = HttpClient.get(this.url, URLUtils.getCookiesWithAreaLocal(), String.class);
        } catch (Throwable e) {
            AppLog.getInstance().error(TAG, "exception");
        }
        BaseHttpResp result = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                result = this.gson.fromJson(response, BaseHttpResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error(TAG, "JsonSyntaxException");
            }
        }
        // Logs false on a network failure, an empty or malformed body, or an unsuccessful reply;
        // it logs true only when isSuccess holds.
        AppLog.getInstance().info(TAG, "recorded: " + (result != null && result.isSuccess()));
    }
}
