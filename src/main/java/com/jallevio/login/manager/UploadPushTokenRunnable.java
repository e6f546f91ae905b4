/*
 * Sends one push token to the recordPushToken endpoint and posts the outcome on the default
 * EventBus, so subscribers receive a PushTokenResponse after every run. getHttpData marks the
 * request as needing a CSRF token and sends a JSON body: the common params from
 * URLUtils.initRequestParams plus pushToken. It then parses the reply with Gson. Unlike
 * UnlistedPushTokenRunnable, it never retries on an empty reply.
 */
package com.jallevio.login.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.jallevio.login.entities.PushTokenResponse;

import app.shop.AppLog;
import app.shop.BaseHttpTask;
import org.greenrobot.eventbus.EventBus;
import app.shop.HttpClient;

import org.xutils.http.RequestParams;

/**
 * pushtoken 上传
 */
public class UploadPushTokenRunnable extends BaseHttpTask<PushTokenResponse> {
    private static final String TAG = "UploadPushTokenRunnable";
    private String pushToken;

    /**
     * 构造函数
     * @param context   上下文
     * @param pushToken 推送token
     */
    public UploadPushTokenRunnable(Context context, String pushToken) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/message/recordPushToken");
        this.pushToken = pushToken;
    }

    @Override
    public void getData() {
        PushTokenResponse responseBean = getHttpData();
        // A null result becomes an empty PushTokenResponse, so a bean is posted even when the
        // request or parsing fails.
        if (responseBean == null) {
            responseBean = new PushTokenResponse();
        }
        EventBus.getDefault().post(responseBean);
    }

    private PushTokenResponse getHttpData() {
        String respString = null;
        PushTokenResponse responseBean = null;
        try {
            CSRFConextHolder.setNeedCsrfToken(true); //post 请求加上csrftoken
            RequestParams requestParams = getRequestParams();
            BaseUtils.getCallerClazzName(TAG);
            respString = HttpClient.request(requestParams, String.class);
        } catch (Throwable ex) {
            AppLog.getInstance().error(TAG, "exception");
            // An exception whose text contains 200916 produces a bean flagged as a login error.
            // Any other exception leaves the result null, which getData then turns into a plain
            // empty bean.
            if (ex.toString().contains("200916")) {
                responseBean = new PushTokenResponse();
                responseBean.setLoginError(true);
            }
        }
        if (!TextUtils.isEmpty(respString)) {
            try {
                // A non-empty reply means no exception occurred, so a parse failure returns null
                // rather than a login-error bean.
                responseBean = new Gson().fromJson(respString, PushTokenResponse.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error(TAG, "exception");
            }
        }
        return responseBean;
    }

    private RequestParams getRequestParams() {
        ArrayMap<String, String> map = URLUtils.initRequestParams();
        map.put("pushToken", pushToken);
        String respString = new Gson().toJson(map);
        RequestParams rp = new RequestParams(url);
        rp.addParameter("", respString);
        rp.setAsJsonContent(true);
        URLUtils.initCookies(rp);
        return rp;
    }
}
