package com.jallevio.login.entities;

import com.android.vmalldata.bean.BaseHttpResp;

/**
 * Result of a web sign-in: whether it was automatic, and the page to open after it.
 */
public class WapLoginEvent extends BaseHttpResp {
    private boolean isAutoLogin;
    private String loginUrl;

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public String getLoginUrl() {
        return loginUrl;
    }
}
