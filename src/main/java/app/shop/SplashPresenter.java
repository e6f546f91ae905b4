package app.shop;

import android.content.Context;
import android.util.ArrayMap;

import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;

import java.util.Arrays;

/**
 * The splash screen's requests: holds the context the site-list and site-config tasks are made
 * with, and builds the site-config (start-up ad) parameters.
 */
public final class SplashPresenter {
    /**
     * The ad positions the splash reads from OpenScreenInfos.
     */
    static final String[] AD_POSITIONS = {"app_startup_static_ads", "app_startup_static_189ads", "app_index_desc_ad"};

    public Context context;

    public SplashPresenter(Context context) {
        this.context = context;
    }

    /**
     * The common parameters plus "placeholder", the JSON array of the ad positions.
     */
    public static ArrayMap<String, String> buildParams() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("placeholder", new Gson().toJson(Arrays.asList(AD_POSITIONS)));
        return params;
    }
}
