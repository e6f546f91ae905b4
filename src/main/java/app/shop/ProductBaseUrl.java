/*
 * Computes once, at class load, the product base URL by appending "product/" to the global WAP
 * URL, adding a separating slash only when the URL lacks one.
 */
package app.shop;

import com.android.vmalldata.manager.GlobalDomainManager;

/**
 * 商品站点地址
 */
public final class ProductBaseUrl {
    public static String productBaseUrl;

    static {
        GlobalDomainManager.getInstance();
        String url = GlobalDomainManager.getWapUrl();
        if (url.endsWith("/")) {
            productBaseUrl = url + "product/";
        } else {
            productBaseUrl = url + "/product/";
        }
    }
}
