/*
 * Lets the user set three cookie-consent switches for one country and save them. onCreate picks
 * the country. If either country_code or country_lang is empty, it uses the current country's
 * preferences and CountryInfo. Otherwise it uses the preferences for that language and code and
 * the CountryInfo passed in the intent. The switches start from the stored booleans, false when
 * unset. The save button writes them back, sets the WebView cookies when a CountryInfo is known,
 * and finishes with RESULT_OK.
 */
package app.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Switch;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.CommonUtils;

/**
 * The cookie settings of one country (extras country_code, country_lang, countryinfo; without
 * them the current country's): the function, analytical and marketing switches. Saving stores
 * them as the cookie listeners do (the choose cookie in the order function|analytical|market,
 * then the accept flag) and returns.
 */
public class CookieSettingsActivity extends BaseFragmentActivity {
    private Switch functionSwitch;
    private Switch analyticalSwitch;
    private Switch marketSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookie_settings);
        SafeIntentEx intent = new SafeIntentEx(getIntent());
        final String countryCode = intent.getStringExtra("country_code");
        final String countryLang = intent.getStringExtra("country_lang");
        // Both extras are needed to pick another country; with only one of them the screen falls
        // back to the current country.
        final boolean currentCountry = TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(countryLang);
        final CountryInfo countryInfo = currentCountry
            ? CommonUtils.getCountryInfoByBeCode(URLUtils.getCountry()) : (CountryInfo) intent.getParcelableExtra("countryinfo");
        // For example, country_lang "en-GB" and country_code "gb" lead to forCountry("en_GB",
        // "GB").
        final GlobalBeConfigPreferences prefs = currentCountry
            ? GlobalBeConfigPreferences.forCurrentCountry()
            : GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"), countryCode.toUpperCase());
        functionSwitch = findViewById(R.id.cookie_function_switch);
        analyticalSwitch = findViewById(R.id.cookie_analytical_switch);
        marketSwitch = findViewById(R.id.cookie_market_switch);
        functionSwitch.setChecked(prefs.getBoolean("cookieFunctionSwitch", false));
        analyticalSwitch.setChecked(prefs.getBoolean("cookieanalyticalSwitch", false));
        marketSwitch.setChecked(prefs.getBoolean("cookieMarketSwitch", false));
        findViewById(R.id.cookie_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.saveBoolean("cookieFunctionSwitch", functionSwitch.isChecked());
                prefs.saveBoolean("cookieanalyticalSwitch", analyticalSwitch.isChecked());
                prefs.saveBoolean("cookieMarketSwitch", marketSwitch.isChecked());
                // Without a CountryInfo, either none passed or none found for the current
                // country's code, the switches are still stored but no cookie is written.
                if (countryInfo != null) {
                    CookieManager cm = CookieManager.getInstance();
                    cm.setAcceptCookie(true);
                    // With function on and the other two off, the cookie value is
                    // "_accept_cookie_choose=1|0|0".
                    CookieHelper.setCookie(cm, countryInfo.getDomain_url(), "_accept_cookie_choose="
                        + (functionSwitch.isChecked() ? 1 : 0) + "|" + (analyticalSwitch.isChecked() ? 1 : 0) + "|"
                        + (marketSwitch.isChecked() ? 1 : 0));
                    CookieHelper.setCookie(cm, countryInfo.getDomain_url(), "_accept_cookie_flag=yes");
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
