package app.shop;

import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.view.BaseSearchBar;
import com.ixlavik.framework.entities.CountryInfo;
import com.jallevio.login.R;

/**
 * Helper for judging if the search bar's top text and the product buttons are shown
 *
 */
public final class UrlVisibilityHelper {
    /**
     * hide topText if the url is not on the current country's domain
     *
     * @param url        URL string
     * @param searchBar  BaseSearchBar
     */
    public static void updateTopTextVisibility(String url, BaseSearchBar searchBar) {
        // Nothing changes when url is null, empty or not http/https, or the country is unknown;
        // top text keeps its current visibility.
        String country = CommonUtils.getCountry();
        CountryInfo countryInfo = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(country);
        if ((null != url) && (!TextUtils.isEmpty(url)) && (null != countryInfo)) {
            if (URLUtil.isNetworkUrl(url)) {
                // Plain substring match: the domain appearing anywhere in the url, query string
                // included, counts as the current country's domain.
                if (!url.contains(countryInfo.getDomain_url())) {
                    searchBar.findViewById(R.id.top_text).setVisibility(View.GONE);
                } else {
                    searchBar.findViewById(R.id.top_text).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Show the shopping cart and the buy more buttons only when the URL
     * contains "/product/" or "/account/appiframelogin", hide them otherwise
     *
     * @param url        URL string
     * @param view       View
     */
    public static void updateProductButtonsVisibility(String url, View view) {
        // A null, empty or non-http(s) url leaves both buttons as they are.
        if ((null != url) && (!TextUtils.isEmpty(url))) {
            if (URLUtil.isNetworkUrl(url)) {
                // A product page or the login page shows the shopping cart
                // icon and the "buy more" button
                if ((url.contains("/product/"))
                        || url.contains("/account/appiframelogin")) {
                    view.findViewById(R.id.layout_iv_more)
                            .setVisibility(View.VISIBLE);
                    view.findViewById(R.id.layout_iv_cart)
                            .setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.layout_iv_more).setVisibility(View.GONE);
                    view.findViewById(R.id.layout_iv_cart).setVisibility(View.GONE);
                }
            }
        }
    }
}
