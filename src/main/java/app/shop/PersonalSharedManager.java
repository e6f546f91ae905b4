package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.utils.URLUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public final class PersonalSharedManager extends SharedPerformanceManager {
    private static PersonalSharedManager instance;

    private static String cachedKey;

    private PersonalSharedManager(String prefsName, Context context) {
        super(prefsName, context);
    }

    /**
     * Builds a new instance only when the encrypted key differs, ignoring case, from the cached
     * one. An empty or null key gives the encrypted key "".
     */
    private static synchronized void refreshInstance(String key) {
        String encryptedKey = "";
        if (!TextUtils.isEmpty(key)) {
            encryptedKey = BaseUtils.encrypt(key);
        }
        // A null result from encrypt keeps the current instance.
        if (encryptedKey != null && !encryptedKey.equalsIgnoreCase(cachedKey)) {
            instance = new PersonalSharedManager("PersonalSharedMessage" + encryptedKey + getCountrySiteSuffix(URLUtils.getCountry(), URLUtils.getLanguageAndCountry()), BaseApplication.getInstance());
        }
        cachedKey = encryptedKey;
    }

    public static PersonalSharedManager getInstance(String key) {
        refreshInstance(key);
        return instance;
    }
}
