package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.utils.URLUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public final class PersonalSharedManager extends SharedPerformanceManager {
    private static PersonalSharedManager instance;

    private static String cachedKey;

    private PersonalSharedManager(String str, Context context) {
        super(str, context);
    }

    /**
     * Builds a new instance only when the encrypted key differs, ignoring case, from the cached
     * one. An empty or null str gives the key "".
     */
    private static synchronized void refreshInstance(String str) {
        String str2 = "";
        if (!TextUtils.isEmpty(str)) {
            str2 = BaseUtils.encrypt(str);
        }
        // A null result from encrypt keeps the current instance.
        if (str2 != null && !str2.equalsIgnoreCase(cachedKey)) {
            instance = new PersonalSharedManager("PersonalSharedMessage" + str2 + getCountrySiteSuffix(URLUtils.getCountry(), URLUtils.getLanguageAndCountry()), BaseApplication.getInstance());
        }
        cachedKey = str2;
    }

    public static PersonalSharedManager getInstance(String str) {
        refreshInstance(str);
        return instance;
    }
}
