/*
 * Click handler that records consent to all three cookie categories. After the fast-click check,
 * it turns on cookie acceptance in the WebView CookieManager and writes the choice cookie for the
 * country's domain. It then saves the three per-country switches as true, writes the accept-flag
 * cookie and dismisses the shared dialog held in PaySwitchRouter.
 */
package app.shop;

import android.view.View;
import android.webkit.CookieManager;

import com.android.vmalldata.utils.UIUtils;
import com.ixlavik.framework.entities.CountryInfo;

public final class AcceptAllCookiesListener implements View.OnClickListener {
    final CountryInfo countryInfo;

    public AcceptAllCookiesListener(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    @Override
    public final void onClick(View v) {
        if (UIUtils.isFastClick(800L)) return;

        CountryInfo ci = this.countryInfo;

        // Set cookies to accept all categories (function, analytical, market)
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        String domain = ci.getDomain_url();
        // The three fields of this value line up with the function, analytical and market switches
        // saved below, in that order.
        CookieHelper.setCookie(cm, domain, "_accept_cookie_choose=1|1|1");

        // Store preferences for all cookie types
        String lang = ci.getLang_code().replace("-", "_");
        String country = ci.getCountry_code().toUpperCase();

        // The store is chosen by the normalized pair: for example, lang code "en-GB" and country
        // code "gb" become "en_GB" and "GB".
        GlobalBeConfigPreferences.forCountry(lang, country).saveBoolean("cookieFunctionSwitch", true);
        GlobalBeConfigPreferences.forCountry(lang, country).saveBoolean("cookieanalyticalSwitch", true);
        GlobalBeConfigPreferences.forCountry(lang, country).saveBoolean("cookieMarketSwitch", true);

        // Set accept flag cookie
        CookieHelper.setCookie(cm, domain, "_accept_cookie_flag=yes");

        // PaySwitchRouter.dialog is dismissed without a null check, so it must be set before this
        // runs.
        PaySwitchRouter.dialog.dismiss();
    }
}
