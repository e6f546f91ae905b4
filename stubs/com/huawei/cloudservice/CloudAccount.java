/*
 * Stand-in for the HwID account SDK's com.huawei.cloudservice.CloudAccount (not served by any
 * registry here): the device's signed-in account (see CloudAccountManager). Its service token is
 * "st-" followed by the user id.
 */
package com.huawei.cloudservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.huawei.hwid.core.datatype.UserAccountInfo;
import com.huawei.hwid.core.datatype.UserInfo;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;

public class CloudAccount {
    private final Context context;
    private final String accountName;
    private final String userId;
    private final int siteId;
    private final String serviceCountryCode;

    CloudAccount(Context context, String accountName, String userId, int siteId, String serviceCountryCode) {
        this.context = context;
        this.accountName = accountName;
        this.userId = userId;
        this.siteId = siteId;
        this.serviceCountryCode = serviceCountryCode;
    }

    public Bundle getAccountInfo() {
        Bundle info = new Bundle();
        info.putString("accountName", accountName);
        info.putString("userId", userId);
        info.putString("loginUserName", accountName);
        return info;
    }

    public String getServiceToken() {
        return "st-" + userId;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getSiteId() {
        return siteId;
    }

    public String getServiceCountryCode() {
        return serviceCountryCode;
    }

    /**
     * Answers "userInfo" (no nickname or picture set) and "userAccountInfo": the login name as a
     * verified email ("1") when it holds '@', else as a verified phone number ("2").
     */
    public void getUserInfo(Context context, String queryRange, CloudRequestHandler handler) {
        Bundle result = new Bundle();
        result.putParcelable("userInfo", new UserInfo("", accountName, ""));
        ArrayList<UserAccountInfo> contacts = new ArrayList<>();
        contacts.add(new UserAccountInfo(accountName.contains("@") ? "1" : "2", accountName, "1"));
        result.putParcelableArrayList("userAccountInfo", contacts);
        CloudAccountManager.post(() -> handler.onFinish(result));
    }

    /** The stand-in has no screen to grant access to another site's account: it answers canceled. */
    public void getRemoteAccessAuthorizeIntent(Activity activity, IntentResultHandler handler) {
        CloudAccountManager.post(() -> handler.onError(
                new ErrorStatus(CloudAccountManager.ERROR_CANCELED, "remote access not granted")));
    }
}
