/*
 * Sends the MCP logout request and publishes the outcome on the EventBus. The endpoint is fixed at
 * construction from the CSRF token host. getData always posts a CASLoginEntity marked as not
 * logged in; when the reply is empty or not valid JSON the entity is a new empty one. Unlike the
 * login task, it carries no sequence and passes no cookie callback to HttpClient.
 */
package com.jallevio.login.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.jallevio.login.entities.CASLoginEntity;

import app.shop.AppLog;
import app.shop.BaseHttpTask;
import org.greenrobot.eventbus.EventBus;
import app.shop.HttpClient;

import org.xutils.http.RequestParams;

public class LogoutMCPRunnable extends BaseHttpTask<CASLoginEntity> {

    private static final String TAG = "LogoutMCPRunnable";

    LogoutMCPRunnable(Context activity) {
        super(activity, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/account/casLogout");
    }

    @Override
    public void getData() {
        CASLoginEntity casLoginEntity = getHttpData();
        if (casLoginEntity == null) {
            casLoginEntity = new CASLoginEntity();
        }
        // The login flag is forced to false whatever the server returned, so subscribers can tell
        // this result from a login result.
        casLoginEntity.setLogin(false);
        EventBus.getDefault().post(casLoginEntity);
    }

    private CASLoginEntity getHttpData() {
        BaseUtils.getCallerClazzName(TAG);
        CASLoginEntity out = null;
        // Set before the request so HttpClient attaches a CSRF token to this call.
        CSRFConextHolder.setNeedCsrfToken(true);
        String requestResult = HttpClient.request(getRequestParams(), false
                , false, String.class);
        if (TextUtils.isEmpty(requestResult)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            out = gson.fromJson(requestResult, CASLoginEntity.class);
        } catch (JsonSyntaxException e) {
            AppLog.Companion.getInstance().error(TAG, "exception");
        }
        return out;
    }


    private RequestParams getRequestParams() {
        RequestParams params = URLUtils.getMcpPostRequest(url);
        // The parameters are sent as a JSON body on a POST request built by URLUtils.
        params.setAsJsonContent(true);

        URLUtils.initCookies(params);
        return params;
    }

}
