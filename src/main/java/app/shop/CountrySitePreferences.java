/*
 * Opens per-country-site shared preferences for the running application. The store name joins a
 * fixed prefix with a suffix from getCountrySiteSuffix, built from the current country and
 * language.
 */
package app.shop;

import android.content.Context;

import com.android.vmalldata.utils.URLUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public final class CountrySitePreferences extends SharedPerformanceManager {
    private CountrySitePreferences(String name, Context context) {
        super(name, context);
    }

    public static SharedPerformanceManager forCurrentCountry() {
        String country = URLUtils.getCountry();
        String language = URLUtils.getLanguageAndCountry();
        // Stores with a different country or language get a different name, so their values stay
        // apart.
        return new CountrySitePreferences(sharedMessage + getCountrySiteSuffix(country, language), BaseApplication.getInstance());
    }

    private static final String sharedMessage = "countrySiteSharedMessage";
}
