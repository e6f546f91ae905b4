package app.shop;

import com.huawei.jallevio.data.bean.uikit.PageInfo;

/**
 * Carries the page UIKitDataManager.loadPage reads from the IO step to the main-thread observer.
 */
final class PageHolder {

    PageInfo pageInfo;
}
