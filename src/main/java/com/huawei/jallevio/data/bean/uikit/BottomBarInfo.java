package com.huawei.jallevio.data.bean.uikit;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * The home's bottom bar, taken from the page template: its tabs and its background colour.
 */
public class BottomBarInfo {

    private ArrayList<TabInfo> tabInfos = new ArrayList<>();

    private String bgColor;

    public ArrayList<TabInfo> getTabInfos() {
        return tabInfos;
    }

    public void setTabInfos(ArrayList<TabInfo> tabInfos) {
        this.tabInfos = tabInfos;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * The colour as an int, e.g. "#FFFFFF" (callers check that it is set).
     */
    public int getBackgroundColor() {
        return Color.parseColor(bgColor);
    }
}
