/*
 * Extends the base HTTP response with an auto-login flag and a login type string, and carries both
 * through a Parcel after the base fields.
 */
package com.jallevio.login.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;

public class LoginThirdEvent extends BaseHttpResp {
    private boolean isAutoLogin;
    private String loginType;

    public LoginThirdEvent() {
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, and the Parcel constructor calls super(in) before its own
        // reads, so both sides keep the same order.
        super.writeToParcel(dest, flags);
        // The flag is one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isAutoLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.loginType);
    }

    protected LoginThirdEvent(Parcel in) {
        super(in);
        this.isAutoLogin = in.readByte() != 0;
        this.loginType = in.readString();
    }

    /**
     * Rebuilds through the protected constructor, so base and subclass fields are restored
     * together.
     */
    public static final Parcelable.Creator<LoginThirdEvent> CREATOR = new Parcelable.Creator<LoginThirdEvent>() {
        @Override
        public LoginThirdEvent createFromParcel(Parcel source) {
            return new LoginThirdEvent(source);
        }

        @Override
        public LoginThirdEvent[] newArray(int size) {
            return new LoginThirdEvent[size];
        }
    };
}
