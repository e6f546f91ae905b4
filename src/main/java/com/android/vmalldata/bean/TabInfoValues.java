package com.android.vmalldata.bean;

/**
 * The home's tabs. A tab's id (TabInfo.getTabId) is its ordinal + 1, and JUMP_TAB_TYPE extras
 * carry the ordinal.
 */
public enum TabInfoValues {
    Home,
    Category,
    Explore,
    Car,
    Mine;

    /**
     * The tab of this ordinal; any other value gives Home.
     */
    public static TabInfoValues valueOf(int ordinal) {
        TabInfoValues[] values = values();
        if (ordinal >= 0 && ordinal < values.length) {
            return values[ordinal];
        }
        return Home;
    }
}
