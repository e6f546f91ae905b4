package com.jallevio.login.entities;

/**
 * The signed-in account's own name and verified contacts, as NativeLoginManager reads them from the
 * account's user info.
 */
public class AccountUserInfo {
    private String realNickName;
    private String eMail;
    private String phone;

    public String getRealNickName() {
        return realNickName;
    }

    public void setRealNickName(String realNickName) {
        this.realNickName = realNickName;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
