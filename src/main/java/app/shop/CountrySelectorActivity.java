/*
 * Runs the country selection screen. On creation it builds a CountrySelectView over the root
 * layout and shows its search bar. It then loads the current site entity and shows the country
 * list, in that order, and logs a screen view. Results from the terms-welcome screen come back
 * through onActivityResult. That method either reselects the current country or saves the country
 * passed back in the result intent, with its adjusted language code and a separate country code.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.RequestResultCode;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.utils.LocationUtils;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.CountryInfo;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/page/countrySelector")
public class CountrySelectorActivity extends BaseFragmentActivity {

    private LinearLayout rootLayout;

    private CountrySelectView presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selector);
        // 触发状态栏、导航栏渲染
        Utils.setImmersionWhite(this);

        if (getActionBar() != null) {
            getActionBar().hide();
        }
        rootLayout = findViewById(R.id.root_layout);
        // The view is built over rootLayout, so the layout lookup must come first.
        presenter = new CountrySelectView(this,
                rootLayout, null, false);
        Intent intent=getIntent();
        SafeIntentEx safeIntent=new SafeIntentEx(intent);
        // The extra may be absent; TextUtils.equals then returns false, and the search bar keeps
        // its right icons.
        String from=  safeIntent.getStringExtra("isFrom");
        //搜索框默认显示
        presenter.searchBar.setVisibility(View.VISIBLE);
        // When opened from JallevioWapActivity, the search bar keeps showing but its right icons are
        // hidden.
        if (TextUtils.equals(from, "JallevioWapActivity")) {
            presenter.searchBar.setRightIconsGone();
        }
        presenter.loadSiteEntity(CommonUtils.getQuerySiteEntity());
        presenter.showCountryList();
        FireBaseManager.getInstance().logScreenView("CountrySelectinAppPage");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request TERMS_WELCOME: result CANCEL does nothing, AGREE reselects the current
        // country, and AGREE_WAP saves the country carried in data. Any other request or result is
        // ignored.
        if (requestCode == Constants.TERMS_WELCOME) {
            if (resultCode == RequestResultCode.ResultCode.CANCEL) {
                return;
            } else if (resultCode == RequestResultCode.ResultCode.AGREE) {
                presenter.reselectCurrentCountry();
                return;
            } else if(resultCode == RequestResultCode.ResultCode.AGREE_WAP){
                Intent safeIntent = new SafeIntentEx(data);
                CountryInfo countryInfo = safeIntent.getParcelableExtra("countryinfo");
                // An AGREE_WAP intent must carry a "countryinfo" parcelable, because countryInfo is
                // used here without a null check.
                String languageCode = LocationUtils.modifyCountryLangStr(countryInfo.getLang_code());
                String countryCode = safeIntent.getStringExtra("countryCode");
                presenter.saveWapCountry(countryInfo,countryCode,languageCode);
                return;
            }
        }
    }
}
