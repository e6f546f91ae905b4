package com.jallevio.login.entities;

import com.android.vmalldata.bean.BaseHttpResp;

/**
 * Posted once the account's user info has been read during sign-in: display name, picture and the
 * account's own details.
 */
public class AccountInfoEvent extends BaseHttpResp {
    private String name;
    private String headUrl;
    private AccountUserInfo accountUserInfo;

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setAccountUserInfo(AccountUserInfo accountUserInfo) {
        this.accountUserInfo = accountUserInfo;
    }
}
