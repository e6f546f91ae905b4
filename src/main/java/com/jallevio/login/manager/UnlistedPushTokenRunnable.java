/*
 * Posts the push token, udid and device details as one JSON body to the unlistedPushToken
 * endpoint. When the server reports success, it stores a success flag in SharedPerformanceManager.
 * Callers must set the token, udid and report type before the task runs, because getRequestParams
 * reads those fields only then. getHttpData sends the request and parses the reply into a
 * ResponseBean; on an empty reply it tries one more time.
 */
package com.jallevio.login.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.bean.ResponseBean;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import app.shop.AppContainer;
import app.shop.AppLog;
import app.shop.BaseHttpTask;
import app.shop.HttpClient;

import org.xutils.http.RequestParams;

/**
 * 设备pushtoken上报至商城后台
 */
public class UnlistedPushTokenRunnable extends BaseHttpTask<ResponseBean> {
    private static final String TAG = "UnlistedPushTokenRunnable";
    private String pushToken = "";
    private String udid = "";
    private String reportType;

    /**
     * Counts the retries left for an empty reply, so each task instance sends at most one request
     * plus one retry.
     */
    private int retryNum = 1;

    /**
     * 构造函数
     * @param context   上下文
     */
    public UnlistedPushTokenRunnable(Context context) {
        // The URL is fixed when the task is built, from the host that syncCsrfTokenHost returns at
        // that moment.
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/message/unlistedPushToken");
    }

    @Override
    public void getData() {
        ResponseBean responseBean = getHttpData();
        // Only a non-null bean whose isSuccess is true stores the flag; a null result or a failure
        // leaves the stored flag unchanged.
        if (responseBean == null) {
            responseBean = new ResponseBean();
        } else if (responseBean.isSuccess()) {//记录成功的状态
            SharedPerformanceManager.newInstance().saveBoolean("unlistedpushtokenrequest_succeed", true);
            AppLog.getInstance().error(TAG, "success");
        }
    }


    private ResponseBean getHttpData() {
        String respString = null;
        ResponseBean responseBean = null;
        try {
            // Marks the coming request as needing a CSRF token, so this must run before the params
            // are built and the request is sent.
            CSRFConextHolder.setNeedCsrfToken(true);
            RequestParams requestParams = getRequestParams();
            BaseUtils.getCallerClazzName(TAG);
            respString = HttpClient.request(requestParams, String.class);
        } catch (Throwable ex) {
            AppLog.getInstance().error(TAG, "exception");

            // An exception whose text contains 200916 yields an empty bean instead of null.
            // Because respString stays null in that case, the retry branch below may still replace
            // that bean.
            if (ex.toString().contains("200916")) {
                responseBean = new ResponseBean();
            }
        }
        if (!TextUtils.isEmpty(respString) && respString.contains("200917")) {
            respString = "";//按空响应处理，进入重试
        }
        // A non-empty reply means no exception occurred, so responseBean is null here. If parsing
        // fails, null is returned and no retry is made.
        if (!TextUtils.isEmpty(respString)) {
            try {
                responseBean = new Gson().fromJson(respString, ResponseBean.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error(TAG, "exception");
            }
        } else {
            // Trace: the first call gets an empty reply, retryNum goes from 1 to 0, and the method
            // calls itself once. If that reply is empty too, retryNum is 0 and it returns what it
            // had, which is null or the empty 200916 bean.
            if (retryNum > 0) {
                retryNum--;
                responseBean = getHttpData();
            }
        }
        return responseBean;
    }

    private RequestParams getRequestParams() {
        String deviceType = Utils.getSystemModel();
        String deviceBrand = Utils.getPhoneBrand();
        // This is the Android OS release string, for example "10". The app's own version is sent
        // as jallevioAppVersions.
        String appVersion = Build.VERSION.RELEASE;
        // receiveMarketInfo is "1" when agreementStore's count is above zero and "2" otherwise.
        String receiveMarketInfo = AppContainer.Holder.agreementStore.getCount() > 0 ? "1" : "2";

        ArrayMap<String, String> map = URLUtils.initRequestParams();
        map.put("token", pushToken);
        map.put("deviceType", deviceType);
        map.put("deviceId", udid);
        map.put("deviceBrand", deviceBrand);
        map.put("appVersion", appVersion);
        map.put("receiveMarketInfo", receiveMarketInfo);
        map.put("AndroidID", Utils.getIMEI(context));
        map.put("jallevioAppVersions", Utils.getVersionCode());
        map.put("beCode", SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE", ""));
        map.put("reportType", reportType);
        // A 17-digit local time stamp running from the year down to milliseconds.
        map.put("ts", DateUtils.millisToTimeStrByFormat(System.currentTimeMillis(), "yyyyMMddHHmmssSSS"));
        String paramsJson = new Gson().toJson(map);

        RequestParams rp = new RequestParams(url);
        // The whole serialized map is passed as a single parameter with an empty name, and the
        // params are marked as JSON content.
        rp.addParameter("", paramsJson);
        rp.setAsJsonContent(true);
        URLUtils.initCookies(rp);
        // 只记录参数名，不记录token和设备标识
        AppLog.Companion.debug(TAG, "params==" + map.keySet());
        return rp;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
