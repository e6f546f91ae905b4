/*
 * Opens the global back-end config preferences for one country and language. The store name is the
 * fixed prefix plus a suffix built from both values. forCurrentCountry reads them from URLUtils,
 * and forCountry takes them from the caller.
 */
package app.shop;

import android.content.Context;

import com.android.vmalldata.utils.URLUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public final class GlobalBeConfigPreferences extends SharedPerformanceManager {

    private GlobalBeConfigPreferences(String name, Context context) {
        super(name, context);
    }

    public static GlobalBeConfigPreferences forCurrentCountry() {
        String country = URLUtils.getCountry();
        String language = URLUtils.getLanguageAndCountry();
        return new GlobalBeConfigPreferences(PREFERENCES_PREFIX + buildSuffix(country, language), BaseApplication.getInstance());
    }

    /**
     * The parameters come as language then country, but they are passed to buildSuffix as country
     * then language. The name therefore matches the one forCurrentCountry builds for the same
     * pair.
     */
    public static GlobalBeConfigPreferences forCountry(String language, String country) {
        return new GlobalBeConfigPreferences(PREFERENCES_PREFIX + buildSuffix(country, language), BaseApplication.getInstance());
    }

    private static final String PREFERENCES_PREFIX = "global_be_config_shared_message";

    /**
     * For example, country "X" and language "Y" give "_X_Y", so the store is
     * "global_be_config_shared_message_X_Y". A null value becomes the text "null" through string
     * concatenation.
     */
    private static String buildSuffix(String country, String language) {
        return "_" + country + "_" + language;
    }
}
