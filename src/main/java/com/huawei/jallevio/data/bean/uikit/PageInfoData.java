package com.huawei.jallevio.data.bean.uikit;

import java.util.List;

/**
 * The reply of mcp/content/getPageInfoList: the pages asked for.
 */
public class PageInfoData {

    private List<PageInfo> pageInfos;

    public List<PageInfo> getPageInfos() {
        return pageInfos;
    }

    public void setPageInfos(List<PageInfo> pageInfos) {
        this.pageInfos = pageInfos;
    }
}
