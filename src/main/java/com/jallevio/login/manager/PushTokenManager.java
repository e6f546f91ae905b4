/*
 * Holds the single shared push-token state and starts the two network reports about the device's
 * push token. uploadPushToken hands the given token to UploadPushTokenRunnable.
 * recordUnlistedPushToken reads the token stored in SharedPerformanceManager under "pushToken",
 * pairs it with the device udid, and hands both to UnlistedPushTokenRunnable. Both tasks run
 * through HttpClient.execute. The in-memory token kept by setPushToken is separate from the stored
 * one that recordUnlistedPushToken reads.
 */
package com.jallevio.login.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.utils.Utils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import app.shop.HttpClient;

/**
 * 记录推送token
 */
public enum PushTokenManager {
    instance;
    private static final String TAG = "PushTokenManager";
    /**
     * 记录pushtoken
     */
    private String pushToken = "";

    /**
     * 冷启动时是否上报token
     */
    private boolean noInitReportToken = true;

    /**
     * udid
     */
    private String udid = "";

    public static synchronized PushTokenManager getInstance() {
        return instance;
    }

    /**
     * 上传推送token
     *
     * @param context   上下文
     * @param pushToken 推送token
     */
    public final void uploadPushToken(final Context context, final String pushToken) {
        UploadPushTokenRunnable task = new UploadPushTokenRunnable(context, pushToken);
        HttpClient.execute(task);
    }

    /**
     * 获取pushtoken
     * @return  pushtoken
     */
    public final String getPushToken() {
        return pushToken;
    }

    /**
     * 设置pushtoken
     * @param pushToken pushToken
     */
    public final void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * 设备pushtoken上报至商城后台
     *
     * @param context           上下文
     * @param isColdLaunchApp   上报类型，"1"表示冷启动
     */
    public final void recordUnlistedPushToken(Context context, String isColdLaunchApp) {
        SharedPerformanceManager spm = SharedPerformanceManager.newInstance();
        String pushToken = spm.getString("pushToken", "");

        // The report needs both a stored token and a udid; if either is null or empty, the call
        // ends without sending anything.
        if (TextUtils.isEmpty(pushToken)) {
            return;
        }

        String udid = Utils.obtainUdid();

        if (TextUtils.isEmpty(udid)) {
            return;
        }

        // Any report type other than "1", including null, always sends. "1", the cold-launch case,
        // sends only while noInitReportToken is true. For example, "1" with the flag true sends,
        // "1" with the flag false sends nothing, and "0" sends.
        if (!"1".equals(isColdLaunchApp) || ("1".equals(isColdLaunchApp) && noInitReportToken)) {
            UnlistedPushTokenRunnable unlistedPushTokenRunnable = new UnlistedPushTokenRunnable(context);
            unlistedPushTokenRunnable.setPushToken(pushToken);
            unlistedPushTokenRunnable.setUdid(udid);
            unlistedPushTokenRunnable.setReportType(isColdLaunchApp);
            HttpClient.execute(unlistedPushTokenRunnable);
        }
    }
}
