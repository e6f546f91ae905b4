/*
 * Event holding an event code, a result code and a login type. isNativeLogin and isGlobalLogin
 * compare that type with NATIVE_UP and WAP_UP, so a null or any other type makes both return
 * false.
 */
package com.android.vmalldata.bean;

import com.android.vmalldata.constant.LoginConstants;

public class BaseLoginEvent {
    public int eventCode;
    public int resultCode;
    private LoginConstants.LoginFunction loginType;

    public BaseLoginEvent(int eventCode, int resultCode,
            LoginConstants.LoginFunction loginType) {
        this.eventCode = eventCode;
        this.resultCode = resultCode;
        this.loginType = loginType;
    }

    public int getEventCode() {
        return eventCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isNativeLogin() {
        return loginType == LoginConstants.LoginFunction.NATIVE_UP;
    }

    public boolean isGlobalLogin() {
        return loginType == LoginConstants.LoginFunction.WAP_UP;
    }

}
