/*
 * Posts a login request to an MCP login URL and publishes the outcome on the EventBus. getData
 * always posts a CASLoginEntity marked as a login and tagged with this attempt's sequence; when
 * the request fails or the reply is empty or not valid JSON, the posted entity is a new empty one.
 * The request is sent with the CSRF flag on and with a LoginCookieCallback for the same sequence,
 * so cookies are stored only if this attempt is still the current one. The query-style parameter
 * string is re-sent as a JSON body.
 */
package com.jallevio.login.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.jallevio.login.entities.CASLoginEntity;

import java.util.Map;

import app.shop.AppLog;
import app.shop.BaseHttpTask;
import org.greenrobot.eventbus.EventBus;
import app.shop.HttpClient;

import org.xutils.http.RequestParams;

/**
 * The sequence passed to the constructor is shared with the cookie callback and copied onto the
 * posted entity, so subscribers can match the result to the attempt that started it.
 */
public class LoginMCPRunnable extends BaseHttpTask<CASLoginEntity> {

    private static final String TAG = "LoginMCPRunnable";

    private String postParam = null;

    private int mSequence;

    LoginMCPRunnable(Context activity, String url, String param, int mSequence) {
        super(activity, url);
        this.postParam = param;
        this.mSequence = mSequence;
    }

    @Override
    public void getData() {
        CASLoginEntity casLoginEntity = getHttpData();
        if (casLoginEntity == null) {
            casLoginEntity = new CASLoginEntity();
        }
        casLoginEntity.setLogin(true);
        casLoginEntity.setSequence(mSequence);
        EventBus.getDefault().post(casLoginEntity);
    }

    private CASLoginEntity getHttpData() {
        BaseUtils.getCallerClazzName(TAG);
        String requestResult = null;
        try {
            // Set before the request so HttpClient attaches a CSRF token to this call.
            CSRFConextHolder.setNeedCsrfToken(true);
            requestResult = HttpClient.request(getRequestParams(), false, false
                    , String.class
                    , new LoginCookieCallback(true, context, mSequence, LoginConstants.LoginFunction.NATIVE_UP));
        } catch (Throwable e) {
            AppLog.Companion.getInstance().error(TAG, "CASLogin got error");
        }
        if (TextUtils.isEmpty(requestResult)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(requestResult, CASLoginEntity.class);
        } catch (JsonSyntaxException e) {
            AppLog.Companion.getInstance().error(TAG, "exception");
            return null;
        }
    }

    private RequestParams getRequestParams() {
        RequestParams params;
        params = convertUrl2Param(url, postParam);
        // The parameters are sent as a JSON body instead of form fields.
        params.setAsJsonContent(true);

        URLUtils.initCookiesForMcpLogin(params);
        return params;
    }

    private RequestParams convertUrl2Param(String url, String originParam) {
        RequestParams params = new RequestParams(url);
        // The original "a=1&b=2" style string is parsed into a map so Gson can serialize it as one
        // JSON object, such as {"a":"1","b":"2"}.
        Map<String, String> objData = URLUtils.getUrlParams(originParam);

        //将原始get请求参数整体封装到postdata里面
        Gson gson = new Gson();
        String requestParam = gson.toJson(objData);
        // The JSON text is added under an empty parameter name, which with JSON content makes it
        // the whole request body.
        params.addParameter("", requestParam);
        return params;
    }

}
