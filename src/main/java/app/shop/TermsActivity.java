package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.constant.Constants;
import com.dorbebex.global.R;
import com.huawei.secure.android.common.webview.SafeWebView;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.CommonUtils;

/**
 * The privacy policy (flag 0) or the terms of use (any other flag) of the country in the extras
 * country_code_selected and country_lang_selected: the page that country's CountryInfo names, shown
 * in a web view. Opened by the terms links (LinkSpan, LinkClickSpan) and the route /page/policy.
 */
@Route(path = "/page/policy")
public class TermsActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        Intent intent = new SafeIntentEx(getIntent());
        boolean privacy = intent.getIntExtra("flag", -1) == Constants.TYPE_JALLEVIO_POLICY;
        String countryCode = intent.getStringExtra("country_code_selected");
        ((TextView) findViewById(R.id.policy_title)).setText(privacy ? R.string.terms_privacy_title : R.string.terms_user_title);
        CountryInfo countryInfo = CommonUtils.getCountryInfoByBeCode(TextUtils.isEmpty(countryCode) ? CommonUtils.getCountry() : countryCode);
        if (countryInfo != null && checkAndShowNetWork()) {
            SafeWebView webView = findViewById(R.id.singleWbView);
            new WebViewHelper(this, webView).bindClients();
            webView.loadUrl(privacy ? countryInfo.getPrivacypolicy_url() : countryInfo.getTermsofuse_url());
        }
    }
}
