/*
 * Stand-in for HMS's com.huawei.hms.framework.network.grs.GrsBaseInfo (not served by any registry
 * here): who asks the Global Route Service.
 */
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    private String appName;

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
