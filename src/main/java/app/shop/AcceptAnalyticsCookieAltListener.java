/*
 * Click handler that opts in to analytics cookies only. It saves the per-country analytical switch
 * as true and leaves the function and market switches as they were. It writes no choice cookie,
 * only the accept-flag cookie, and then dismisses PaySwitchRouter.dialog.
 */
package app.shop;

import android.view.View;
import android.webkit.CookieManager;

import com.android.vmalldata.utils.UIUtils;
import com.ixlavik.framework.entities.CountryInfo;

public final class AcceptAnalyticsCookieAltListener implements View.OnClickListener {
    final CountryInfo countryInfo;

    public AcceptAnalyticsCookieAltListener(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    @Override
    public final void onClick(View v) {
        if (UIUtils.isFastClick(800L)) return;

        CountryInfo ci = this.countryInfo;

        // Store analytics cookie preference
        String lang = ci.getLang_code().replace("-", "_");
        String country = ci.getCountry_code().toUpperCase();
        GlobalBeConfigPreferences.forCountry(lang, country).saveBoolean("cookieanalyticalSwitch", true);

        // Set accept flag cookie
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        String domain = ci.getDomain_url();
        CookieHelper.setCookie(cm, domain, "_accept_cookie_flag=yes");

        // The dialog must already be set, since it is dismissed without a null check.
        PaySwitchRouter.dialog.dismiss();
    }
}
