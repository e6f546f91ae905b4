/*
 * Click handler that applies a stored cookie mode. It enables cookie acceptance, then for mode "0"
 * or "2" writes a matching choice cookie and the three per-country switches. In every mode it then
 * writes the accept-flag cookie and dismisses PaySwitchRouter.dialog. Any other mode, null
 * included, skips the choice cookie and the switches but still sets the flag and closes the
 * dialog.
 */
package app.shop;

import android.view.View;
import android.webkit.CookieManager;

import com.android.vmalldata.utils.UIUtils;
import com.ixlavik.framework.entities.CountryInfo;

public final class CookieChoiceListener implements View.OnClickListener {
    final String choice;        // cookie setting mode; "0" and "2" are handled
    final CountryInfo countryInfo;

    public CookieChoiceListener(String choice, CountryInfo countryInfo) {
        this.choice = choice;
        this.countryInfo = countryInfo;
    }

    @Override
    public final void onClick(View v) {
        if (UIUtils.isFastClick(800L)) return;

        String selected = this.choice;
        CountryInfo ci = this.countryInfo;

        // Set cookies based on selection
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);

        // Mode "0" rejects all categories: the choice cookie is 0|0|0 and all three switches are
        // saved as false.
        if ("0".equals(selected)) {
            // No cookies
            String domain = ci.getDomain_url();
            CookieHelper.setCookie(cm, domain, "_accept_cookie_choose=0|0|0");

            String lang0 = ci.getLang_code().replace("-", "_");
            String country0 = ci.getCountry_code().toUpperCase();
            GlobalBeConfigPreferences.forCountry(lang0, country0).saveBoolean("cookieFunctionSwitch", false);
            GlobalBeConfigPreferences.forCountry(lang0, country0).saveBoolean("cookieanalyticalSwitch", false);
            GlobalBeConfigPreferences.forCountry(lang0, country0).saveBoolean("cookieMarketSwitch", false);
        } else if ("2".equals(selected)) {
            // Analytics cookie enabled
            String domain = ci.getDomain_url();
            // Mode "2" keeps analytics only: the middle field is 1, matching the analytical switch
            // saved as true, while function and market stay false.
            CookieHelper.setCookie(cm, domain, "_accept_cookie_choose=0|1|0");

            String lang2 = ci.getLang_code().replace("-", "_");
            String country2 = ci.getCountry_code().toUpperCase();
            GlobalBeConfigPreferences.forCountry(lang2, country2).saveBoolean("cookieFunctionSwitch", false);
            GlobalBeConfigPreferences.forCountry(lang2, country2).saveBoolean("cookieanalyticalSwitch", true);
            GlobalBeConfigPreferences.forCountry(lang2, country2).saveBoolean("cookieMarketSwitch", false);
        }

        // Set accept flag cookie
        String domain = ci.getDomain_url();
        // This is written after any choice cookie and for every mode, including modes that matched
        // neither branch.
        CookieHelper.setCookie(cm, domain, "_accept_cookie_flag=yes");

        PaySwitchRouter.dialog.dismiss();
    }
}
