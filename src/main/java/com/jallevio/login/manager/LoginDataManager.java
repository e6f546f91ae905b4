/*
 * Holds the logged-in account's data in one process-wide instance. initCloudAccount fills the
 * account name, user ID, service token, nick name and device ID from a CloudAccount, and
 * updateData later adds the avatar, nick names and verified phone and email from a user-info
 * Bundle. Three user IDs are kept: uid, currentUid, and lastUid, which follows whichever of the
 * other two was set most recently. The clean methods reset the profile fields to empty strings on
 * logout but leave the CloudAccount, device ID and lastUid in place.
 */
package com.jallevio.login.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.hwid.core.datatype.UserAccountInfo;
import com.huawei.hwid.core.datatype.UserInfo;

import java.util.ArrayList;

import app.shop.AppLog;
import app.shop.BundleReader;

/**
 * 登录后的数据实体
 */

public class LoginDataManager {

    /**
     * Account type and state codes as they appear in UserAccountInfo; a phone or email is used
     * only when its state equals VERIFIED.
     */
    private static final String EMAIL_TYPE = "1";

    private static final String PHONE_TYPE = "2";

    private static final String VERIFIED = "1";

    private String uid = "";

    private String currentUid = "";//当前账号下的uid

    /**
     * Updated by initCloudAccount, setUid and setCurrentUid, but never cleared by cleanAllUid or
     * cleanAccountInfo, so it still holds the previous user's ID after logout.
     */
    private String lastUid = ""; //最后一次获取到的uid

    private String deviceId = "";

    private CloudAccount mCloudAccount;

    private String mAccountName;

    private String headUrl;

    private String nickName;

    private String realNickName;

    private String phoneAccount = "";

    private String emailAccount = "";

    private String serviceToken;

    private static final String TAG = "LoginDataManager";

    public static LoginDataManager getInstance() {
        return LoginDataManagerHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and once.
     */
    static final class LoginDataManagerHolder {
        static LoginDataManager INSTANCE = new LoginDataManager();

        private LoginDataManagerHolder() {
        }
    }

    /**
     * A null account only replaces the stored CloudAccount; the other fields keep their earlier
     * values, and getSiteId then returns -1.
     */
    public void initCloudAccount(CloudAccount cloudAccount) {
        this.mCloudAccount = cloudAccount;
        if(mCloudAccount != null) {
            this.mAccountName = cloudAccount.getAccountInfo().getString("accountName");
            this.uid = cloudAccount.getAccountInfo().getString("userId");
            this.lastUid = this.uid;
            this.serviceToken = cloudAccount.getServiceToken();
            nickName = cloudAccount.getAccountInfo().getString("loginUserName");
            deviceId = mCloudAccount.getDeviceId();
        }
    }

    /**
     * userInfo must be present in the Bundle, since it is used without a null check.
     */
    public void updateData(Bundle bundle) {
        BundleReader reader = new BundleReader(bundle);
        UserInfo userInfo = (UserInfo) reader.get("userInfo");
        ArrayList<UserAccountInfo> userAccountInfoList = reader.getList("userAccountInfo");
        this.headUrl  = userInfo.getHeadPictureUrl();
        // An empty nick name falls back to the login user name for display, while realNickName
        // keeps the raw value, which may be empty.
        nickName = TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getLoginUserName() : userInfo.getNickName();
        realNickName = userInfo.getNickName();
        // With no account list, phoneAccount and emailAccount keep their previous values instead
        // of being cleared.
        if(userAccountInfoList == null || userAccountInfoList.isEmpty()) {
            return;
        }
        // When several verified entries have the same type, the last one in the list wins.
        for (UserAccountInfo userAccountInfo : userAccountInfoList) {
            if (PHONE_TYPE.equals(userAccountInfo.getAccountType()) && VERIFIED.equals(userAccountInfo.getAccountState())) {
                phoneAccount = userAccountInfo.getUserAccount();
            } else if (EMAIL_TYPE.equals(userAccountInfo.getAccountType()) && VERIFIED.equals(userAccountInfo.getAccountState())) {
                emailAccount = userAccountInfo.getUserAccount();
            }
        }
    }

    public CloudAccount getCloudAccount() {
        return mCloudAccount;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealNickName() {
        return realNickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
        this.lastUid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setCurrentUid(String uid) {
        this.currentUid = uid;
        this.lastUid = uid;
    }

    public String getCurrentUid() {
        return currentUid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPhoneAccount() {
        return phoneAccount;
    }

    public String getEmailAccount() {
        return emailAccount;
    }

    /**
     * Clears all user data shown in the profile; mCloudAccount, deviceId and lastUid are not
     * touched.
     */
    public void cleanAccountInfo() {
        AppLog.Companion.getInstance().info(TAG, "clean account info");
        cleanAllUid();
        cleanPhoneEmail();
        this.mAccountName = "";
        this.headUrl = "";
        this.realNickName = "";
        this.nickName = "";
        this.serviceToken = "";
    }

    public void cleanPhoneEmail() {
        phoneAccount = "";
        emailAccount = "";
    }

    public void cleanAllUid() {
        uid = "";
        currentUid = "";
    }

    public String getLastUid() {
        return lastUid;
    }

    /**
     * Returns -1 when no account has been set, which callers such as LoginHelper treat as a site
     * other than the restricted one.
     */
    public int getSiteId() {
        if (mCloudAccount != null) {
            return mCloudAccount.getSiteId();
        } else {
            return -1;
        }
    }
}
