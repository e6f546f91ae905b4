/*
 * Shows the cookie policy in a WebView. Only when checkAndShowNetWork passes does it set up the
 * WebView's clients, take the cookie policy content from the config preferences for the intent's
 * country and language (or for the current country), and load it.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.dorbebex.global.R;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.secure.android.common.webview.SafeWebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 【功能描述】cookie隐私政策
 *
 */
@ContentView(R.layout.activity_setting_cookie_policy)
public class CookiePolicyActivity extends BaseFragmentActivity {
    /**
     * 单列布局中的WebView
     */
    @ViewInject(R.id.singleWbView)
    private SafeWebView webView;
    private SharedPerformanceManager performanceManager = null;
    private boolean hasLoaded = false;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        Utils.setImmersionWhite(this);
        x.view().inject(this);
        if (checkAndShowNetWork()) {
            new WebViewHelper(this, webView).bindClients();
            Intent safeIntentEx = new SafeIntentEx(getIntent());
            String countryCode = safeIntentEx.getStringExtra("country_code");
            String countryLang = safeIntentEx.getStringExtra("country_lang");
            String cookiePolicyUrl = "";
            // Both extras must be present to use a specific country. The language has its hyphens
            // turned into underscores and the country code is upper-cased, so "en-GB" and "gb"
            // become "en_GB" and "GB".
            if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryLang)) {
                cookiePolicyUrl = GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"), countryCode.toUpperCase())
                        .getString("wap_cookie_policy_new", "");
            } else {
                cookiePolicyUrl = GlobalBeConfigPreferences.forCurrentCountry().getString("wap_cookie_policy_new", "");
            }
            if (!TextUtils.isEmpty(cookiePolicyUrl)) {
                showErrorLayout(NO_ERROR);
                // The stored value is loaded as HTML markup, not fetched as a URL. When no value
                // is found, neither the error layout nor the WebView's visibility is changed.
                webView.loadDataWithBaseURL(null, cookiePolicyUrl, "text/html", "utf-8", null);
                webView.setVisibility(View.VISIBLE);
            }
        }
    }
}
