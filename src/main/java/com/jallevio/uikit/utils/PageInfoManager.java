package com.jallevio.uikit.utils;

import com.huawei.jallevio.data.bean.uikit.PageInfo;

import java.util.HashMap;

/**
 * 楼层统计工具.
 *
 */
public enum PageInfoManager {

    /**
     * 枚举
     */
    instance;


    /**
     * Debug
     */
    public static final String TAG = "DapMoudleReportManager";

    /**
     * This is a plain HashMap with no synchronization. A later put under the same pageId replaces
     * the earlier PageInfo.
     */
    private HashMap<String, PageInfo> pageInfoMap = new HashMap();

    /**
     * 获得PageInfoManager实例
     *
     * @return PageInfoManager
     */
    public static PageInfoManager getInstance() {
        return instance;
    }

    /**
     * 获得PageInfo实例
     *
     * @param pageId pageId
     * @return PageInfo
     */
    public final PageInfo getPageInfoById(String pageId) {
        return pageInfoMap.get(pageId);
    }

    /**
     * 保存PageInfo实例
     *
     * @param pageId   pageId
     * @param pageInfo PageInfo
     */
    public final void setPageInfo(String pageId, PageInfo pageInfo) {
        pageInfoMap.put(pageId, pageInfo);
    }

    /**
     * 保存PageInfo实例
     *
     * @param pageId   pageId
     * @param pageInfo PageInfo
     */
    public final void setPageInfo(int pageId, PageInfo pageInfo) {
        // The int id is stored under its decimal string, so an entry saved as 5 is found by
        // getPageInfoById("5").
        pageInfoMap.put(String.valueOf(pageId), pageInfo);
    }


}
