/*
 * Holds a single integer, baseNumPerScreen, with a plain getter and setter.
 */
package com.huawei.jallevio.data.bean.uikit;

public class StyleInfo {
    private int baseNumPerScreen;

    public int getBaseNumPerScreen() {
        return baseNumPerScreen;
    }

    public void setBaseNumPerScreen(int baseNumPerScreen) {
        this.baseNumPerScreen = baseNumPerScreen;
    }
}
