/*
 * Stand-in for the HwID account SDK's com.huawei.hwid.core.datatype.UserAccountInfo (not served
 * by any registry here): one contact of the signed-in account (type "1" email, "2" phone; state
 * "1" verified), handed over in the "userAccountInfo" list of CloudAccount.getUserInfo's result.
 */
package com.huawei.hwid.core.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAccountInfo implements Parcelable {
    private final String accountType;
    private final String userAccount;
    private final String accountState;

    public UserAccountInfo(String accountType, String userAccount, String accountState) {
        this.accountType = accountType;
        this.userAccount = userAccount;
        this.accountState = accountState;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getAccountState() {
        return accountState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountType);
        dest.writeString(userAccount);
        dest.writeString(accountState);
    }

    public static final Creator<UserAccountInfo> CREATOR = new Creator<UserAccountInfo>() {
        @Override
        public UserAccountInfo createFromParcel(Parcel in) {
            return new UserAccountInfo(in.readString(), in.readString(), in.readString());
        }

        @Override
        public UserAccountInfo[] newArray(int size) {
            return new UserAccountInfo[size];
        }
    };
}
