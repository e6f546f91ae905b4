/*
 * Holder pairing a PageInfo with a LoadResultCallback for PageInfo; both fields are public and
 * mutable.
 */
package app.shop;

import com.huawei.jallevio.data.bean.uikit.PageInfo;

public final class PageLoadResult {
    public PageInfo pageInfo;
    public LoadResultCallback<PageInfo> callback;

    public PageLoadResult(PageInfo pageInfo, LoadResultCallback<PageInfo> callback) {
        this.pageInfo = pageInfo;
        this.callback = callback;
    }
}
