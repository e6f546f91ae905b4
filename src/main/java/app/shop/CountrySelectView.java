/*
 * Drives a country picker. The constructor inflates the list layout and, outside the splash flow,
 * adds a header row that marks the current country; loadSiteEntity must run before showCountryList
 * so the adapter receives the flattened, filtered and sorted countries. A row tap goes to
 * selectCountry, which stores the country's URLs and codes and then either saves it at once or
 * first asks for terms through TermsActivity2 or an update dialog, depending on whether it is a
 * native or wap country and whether its agreement is signed. saveCountry and saveWapCountry write
 * the chosen site into preferences; in the splash flow they hand off to the listener, otherwise
 * they clear the login state, post a SiteSelectEntity, refresh home and usually finish the host.
 * applyCookies then writes WebView cookies for the stored country, and each path that finishes or
 * starts an activity casts context to Activity.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.manager.CartNumberManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.common.manager.DapReportManager;
import com.dorbebex.global.personalCenter.entities.SiteSelectEntity;
import com.dorbebex.global.utils.ClickUtils;
import com.dorbebex.global.utils.LocationUtils;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.RegionsInfo;
import com.ixlavik.framework.entities.Site;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;
import com.jallevio.login.manager.NativeLoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class CountrySelectView {

    /**
     * Holds a reference to the countries list itself, assigned in showCountryList, rather than a
     * separate copy of its rows.
     */
    private CountryListAdapter adapter;

    /**
     * Replaced wholesale on each non-null loadSiteEntity call and used only to build countries.
     */
    private List<RegionsInfo> regions = new ArrayList<>();

    /**
     * 每个region里面的国家汇总
     */
    List<CountryInfo> countries = new ArrayList<>();

    /**
     * Row last tapped in the list.
     */
    CountryInfo clickedCountry;

    /**
     * Set by selectCountry and read by applyCookies and reselectCurrentCountry; it stays null
     * until selectCountry has run.
     */
    private CountryInfo selectedCountry;

    /**
     * Searched by LocationUtils.findNativeSite when no site string is cached under the chosen
     * country code.
     */
    private List<Site> sites = new ArrayList<>();

    Context context;

    /**
     * Called only in the splash flow, once saveCountry or saveWapCountry finishes.
     */
    private CountrySelectListener listener;

    /**
     * 首次进入app，主动还是配置选择的国家
     */
    boolean fromSplash = false;

    /**
     * Maps upper-cased country codes to display names so the header can show the name of the
     * stored CURRENT_COUNTRY_CODE.
     */
    private HashMap<String, String> countryNames = new HashMap<>();

    boolean isInitialized = false;

    /**
     * Persistent store for the chosen country, language, site, wap flag and dap_url that the save
     * methods write.
     */
    SharedPerformanceManager preferences;

    /**
     * 协议更新对话框
     */
    Dialog dialog;
    boolean isCountryChanged = false;
    /**
     * Kept GONE until showCountryList has data, and hidden again whenever a selection is saved
     * from the dialog or by reselectCurrentCountry.
     */
    public LinearLayout mainLayout;
    SearchBar searchBar;
    private ListView countryListView;
    private CustomFontTextView selectCountryText;
    /**
     * This and the header fields below are created only when fromSplash is false and stay null in
     * the splash flow.
     */
    private View headerView;
    private LinearLayout gpsLocatedLayout;
    private ImageView locateIcon;
    private TextView countryNameText;
    private TextView countryLangText;
    private View lineView;

    /**
     * Used as both the lookup key in the per-country config and the cookie name written by
     * applyLoginCookies.
     */
    private String acceptCookieChooseKey = "_accept_cookie_choose";
    private String acceptCookieFlagKey = "_accept_cookie_flag";
    /**
     * Upper-cased code of the last selection; the save methods and reselectCurrentCountry take
     * their own countryCode parameters or locals with the same name.
     */
    private String countryCode = null;

    public CountrySelectView(Context context, View view,
                             CountrySelectListener listener,
                             boolean fromSplash) {
        this.context = context;
        this.listener = listener;
        this.fromSplash = fromSplash;
        preferences = SharedPerformanceManager.newInstance();

        // A ViewStub is removed from the hierarchy once inflated, so the lookup returns null when
        // the layout has already been inflated and the inflate step is skipped.
        ViewStub stub = view.findViewById(R.id.country_list_view_stub);
        if (stub != null) {
            stub.setLayoutResource(R.layout.view_stub_select_country);
            stub.inflate();
        }

        adapter = new CountryListAdapter(this.context);

        mainLayout = view.findViewById(R.id.main_layout);
        // 初始化时隐藏列表，等到响应返回并对列表设置数据后返回
        mainLayout.setVisibility(View.GONE);
        searchBar = view.findViewById(com.jallevio.login.R.id.search_bar);
        countryListView = view.findViewById(R.id.country_lv);
        selectCountryText = view.findViewById(R.id.tvSelectCountry);
        // With the header in place every list position is shifted by one, which the click handler
        // corrects.
        if (!fromSplash) {
            headerView = LayoutInflater.from(context)
                    .inflate(R.layout.header_country_gps_located, countryListView, false);
            gpsLocatedLayout = headerView.findViewById(R.id.gps_located_layout);
            locateIcon = headerView.findViewById(R.id.locate_icon);
            countryNameText = headerView.findViewById(R.id.country_name_tv);
            countryLangText = headerView.findViewById(R.id.country_lang_tv);
            lineView = headerView.findViewById(R.id.line_view);
            // The header is added before setAdapter, an order that older ListView versions
            // require.
            countryListView.addHeaderView(headerView, null, true);
        }
        countryListView.setAdapter(adapter);
        countryListView.setOnItemClickListener(new CountryItemClickHandler());
        countryListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public interface CountrySelectListener {
        void onWapCountrySelected();

        void onNativeCountrySelected();
    }

    /**
     * Rebuilds the country data from a site query; a null entity leaves the previous regions,
     * sites and countries as they were.
     */
    public void loadSiteEntity(QuerySiteEntity siteEntity) {
        if (siteEntity == null) {
            return;
        }

        if (!BaseUtils.isListEmpty(regions)) {
            regions.clear();
        }
        if (!BaseUtils.isListEmpty(siteEntity.getRegions())) {
            regions.addAll(siteEntity.getRegions());
        }
        if (!BaseUtils.isListEmpty(sites)) {
            sites.clear();
        }
        if (!BaseUtils.isListEmpty(siteEntity.getAll_Sites())) {
            sites.addAll(siteEntity.getAll_Sites());
        }

        // Cleared every time so that repeated loads do not accumulate countries from earlier
        // responses.
        countries.clear();
        for (int i = 0; i < regions.size(); i++) {
            countries.addAll(regions.get(i).getCountries());
        }

        // Removing by index shifts the next element into slot i, so i is stepped back to recheck
        // that slot; for [A, Rest of the Region X, B], X is removed at i=1, i drops to 0, and the
        // next pass checks B at index 1.
        for (int i = 0; i < countries.size(); i++) {
            CountryInfo country = countries.get(i);
            if (country.getCountry_name().contains("Rest of the Region")) {
                countries.remove(i);
                i--;
            }
        }

        //根据国家名称排序
        Collections.sort(countries, new Comparator<CountryInfo>() {
            @Override
            public int compare(CountryInfo lhs, CountryInfo rhs) {
                // Case-insensitive, so a name like "albania" sorts before "Brazil" even though
                // lowercase letters follow uppercase ones in plain string order.
                return lhs.getCountry_name().compareToIgnoreCase(rhs.getCountry_name());
            }
        });
    }

    /**
     * Shows whatever loadSiteEntity last built; calling it first shows an empty list.
     */
    public void showCountryList() {
        adapter.countries = countries;
        adapter.notifyDataSetChanged();
        mainLayout.setVisibility(View.VISIBLE); // 显示国家列表
        // Must come before showCurrentCountryMark, which looks up the current country's name in
        // countryNames.
        fillCountryNames(countryNames, countries);
        if (!fromSplash) {
            // 首页【列表】定位信息UI，提示文本“Select your country”
            selectCountryText.setVisibility(View.GONE);
            showCurrentCountryMark();
        }
    }

    /**
     * Turns a tapped row into a user-initiated selection and then clears the tracking values.
     */
    final class CountryItemClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores a tap that follows the previous one too closely, so one selection is not
            // processed twice.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            // 非启动页时列表带有头部视图，位置需要减一
            if (fromSplash) {
                clickedCountry = countries.get(position);
            } else {
                clickedCountry = countries.get(position - 1);
            }
            if (clickedCountry != null) {
                selectCountry(clickedCountry, true);
                //点击切换，需要清理cid、wi
                CpsTracker.clear();
                AppLog.companion.debug("SelectCountryEvent", "手动切换需要清理cid、wi");
            }
        }
    }

    /**
     * Records the country in the shared cookie store first and then branches: native countries
     * save directly when their agreement is signed, while wap countries with no mapped code save
     * without any agreement step; otherwise a European-double country opens TermsActivity2 and any
     * other shows the update dialog or TermsActivity2 through checkAgreementThenSelect. fromUser
     * matters only on the wap branch.
     */
    public void selectCountry(CountryInfo countryInfo, boolean fromUser) {
        selectedCountry = countryInfo;
        // Locale.ENGLISH keeps the upper-casing independent of the device language, for example
        // under a Turkish locale, so codes match the stored keys.
        countryCode = countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH);
        String langCode = LocationUtils.modifyCountryLangStr(countryInfo.getLang_code());
        String wapCountryUrl = countryInfo.getUp_url();

        // The app version code is appended as an extra query parameter, so a version code of 120
        // gives the country URL followed by "&appversioncode=120".
        CookieShareManager.newInstance(context).saveString("key_url", countryInfo.getCountry_url() + "&appversioncode="
                + CommonUtils.getAppVersionCode(context));

        CookieShareManager.newInstance(context).saveString("key_up_url", wapCountryUrl);
        CookieShareManager.newInstance(context).saveString("key_login_channel", countryInfo.getLoginChannel());
        CookieShareManager.newInstance(context).saveString("key_req_clienttype", countryInfo.getReqClientType());

        //Native国家的编码
        CookieShareManager.newInstance(context).saveString("key_country_code", countryInfo.getCountry_code());
        //Native国家的语言编码
        CookieShareManager.newInstance(context).saveString("key_country_lang_code", countryInfo.getLang_code());
        // These resets run before any branch, so they are written even when the same country is
        // picked again and the method returns early.
        CookieShareManager.newInstance(context).saveLong("key_last_logged_in_time", 0L);
        CookieShareManager.newInstance(context).saveString("dap_url", countryInfo.getDap_url());
        CookieShareManager.newInstance(context).saveBoolean("key_cross_site_login", false);

        // An empty value means no country has been saved yet, which is the only case that triggers
        // the pull-up report.
        String cacheCountry = preferences.getString("CURRENT_COUNTRY_CODE", "");

        if (TextUtils.isEmpty(cacheCountry)) {
            DapReportManager.getInstance().reportPullUp(context, null);
        }

        if (Constants.isNativeCountryCode(countryCode)) {
            // Picking the stored native country only ends early when the host is
            // CountrySelectorActivity; any other host continues and saves it again.
            if (!TextUtils.isEmpty(cacheCountry) && cacheCountry.equals(countryCode)) {
                AppLog.getInstance().info("SelectCountryEvent", "点击的是与当前站点相同的国家");

                if (context instanceof CountrySelectorActivity) {
                    ((Activity) context).finish();
                    return;
                }
            }
            //如果协议已经同意了，直接保存国家，无需确认协议
            if (AppContainer.Holder.agreementStore.isAgreementSigned(Constants.Country.getCountryCodeByBeCode(countryCode))) {
                LocationUtils.unSubscribeFCMTopic(preferences);
                saveCountry(countryInfo, countryCode, langCode);
            } else {
                if (CommonUtils.isEuropeCountryDouble(countryCode)) {
                    openCountryActivity(countryInfo, countryCode, langCode, false);
                } else {
                    checkAgreementThenSelect(countryInfo, Constants.Country.getCountryCodeByBeCode(countryCode), langCode, false);
                }
            }
            // The native branch returns here and never reaches the applyCookies call at the end;
            // saveCountry writes cookies itself on the paths where it does not return early.
            return;
        } else {
            if (!TextUtils.isEmpty(cacheCountry) && cacheCountry.equals(countryCode)) {
                AppLog.getInstance().info("SelectCountryEvent", "点击的是与当前站点相同的国家");
                // Reselecting the stored wap country closes the screen only for a user tap and
                // only once a wap URL has been saved.
                if (fromUser && !TextUtils.isEmpty(preferences.getString("CURRENT_WAP_COUNTRY_URL", ""))) {
                    ((Activity) context).finish();
                    return;
                }
            }
            // An empty mapping means the country has no agreement entry, so it is saved straight
            // away without any terms step.
            if (Constants.Country.getCountryCodeByBeCode(countryCode).equals("")) {
                saveWapCountry(countryInfo, countryCode, langCode);
            } else {
                if (AppContainer.Holder.agreementStore.isAgreementSigned(Constants.Country.getCountryCodeByBeCode(countryCode))) {
                    //如果协议已经同意了，直接调用saveWapCountry
                    saveWapCountry(countryInfo, countryCode, langCode);
                } else {
                    if (CommonUtils.isEuropeCountryDouble(countryCode)) {
                        openCountryActivity(countryInfo, countryCode, langCode, true);
                    } else {
                        checkAgreementThenSelect(countryInfo, Constants.Country.getCountryCodeByBeCode(countryCode), langCode, true);
                    }
                }
            }
        }
        // Reached only on the wap branch, including right after TermsActivity2 or the update
        // dialog has been opened, so cookies are written before the user answers.
        applyCookies();
    }

    private void applyCookies() {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);

        // Cookies for the selected country are added first; the rest use the country currently
        // stored, which can differ from selectedCountry when the save is still pending.
        if (selectedCountry != null) {
            CookieHelper.applyCookies(cm, selectedCountry, context);
            AppLog.companion.debug("SelectCountryEvent", "countryInfo1获取成功，cookie中增加以下参数用于OWAP来使用!");
        }

        CountryInfo data = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry());
        // Without a stored country nothing after this point is written.
        if (data == null) {
            return;
        }
        CookieHelper.setCookie(cm, data.getDomain_url(), "android_id=" + Utils.getIMEI(context));
        String tid = SharedPerformanceManager.newInstance().getString("TID", "");
        // The TID is generated once, as a random UUID with its dashes removed, giving 32 hex
        // characters, and it is reused on every later call.
        if (TextUtils.isEmpty(tid)) {
            tid = UUID.randomUUID().toString().replaceAll("-", "");
            SharedPerformanceManager.newInstance().saveString("TID", tid);
        }
        CookieHelper.setCookie(cm, data.getDomain_url(), "tid=" + tid);
        CookieHelper.setCookie(cm, data.getDomain_url(), "udid=" + CookieHelper.getUdid());

        //标记apk启动类型
        if (Constants.isNativeCountryCode(CommonUtils.getCountry())) {
            CookieHelper.setCookie(cm, data.getDomain_url(), "apk_boot_type=1");

            if (TextUtils.isEmpty(data.getLang_code()) || TextUtils.isEmpty(data.getCountry_code())) {
                return;
            }
            // The config is keyed by the language code with hyphens changed to underscores, so
            // "en-GB" becomes "en_GB", together with the upper-cased country code.
            if (GlobalBeConfigPreferences.forCountry(data.getLang_code().replace("-", "_"),
                    data.getCountry_code().toUpperCase()).getBoolean("cookieDialog", false)) {
                CookieHelper.setupCookieConsent(data);
            }
        } else {
            CookieHelper.setCookie(cm, data.getDomain_url(), "apk_boot_type=0");
            applyLoginCookies(cm, data);
        }
    }

    /**
     * context must be an Activity. The result comes back to it under request code
     * Constants.TERMS_WELCOME.
     */
    private void openCountryActivity(CountryInfo countryInfo, String countryCode, String langCode, boolean isWapCountry) {
        Intent intent = new Intent(context, TermsActivity2.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("countryLang", langCode);
        intent.putExtra("countryinfo", countryInfo);
        intent.putExtra("countryiswap", isWapCountry);
        intent.putExtra("isFromSplashActivity", fromSplash);
        ((Activity) context).startActivityForResult(intent, Constants.TERMS_WELCOME);
    }

    /**
     * countryCode here is the mapped code that agreementStates is keyed by; a flag counts as false
     * when that code is empty, the map is null or it has no entry.
     */
    private void checkAgreementThenSelect(final CountryInfo countryInfo, final String countryCode, final String langCode, final boolean isWapCountry) {
        AgreementStateStore policyStates = AppContainer.Holder.agreementStore;
        boolean isPolicyAgrNew = !TextUtils.isEmpty(countryCode) && policyStates.agreementStates != null
                && policyStates.agreementStates.containsKey(countryCode)
                && policyStates.agreementStates.get(countryCode).isPolicyAgrNew();
        AgreementStateStore userStates = AppContainer.Holder.agreementStore;
        boolean isUserAgrNew = !TextUtils.isEmpty(countryCode) && userStates.agreementStates != null
                && userStates.agreementStates.containsKey(countryCode)
                && userStates.agreementStates.get(countryCode).isUserAgrNew();
        String title;
        CharSequence update;
        if (isPolicyAgrNew && isUserAgrNew) {
            // 隐私政策和用户协议都有更新
            title = context.getString(R.string.update_all_title);
            update = context.getText(R.string.update_all_terms);
        } else if (isPolicyAgrNew && !isUserAgrNew) {
            // 只有隐私政策更新
            title = context.getString(R.string.update_privacy_title);
            update = context.getText(R.string.update_privacy_terms);
        } else if (!isPolicyAgrNew && isUserAgrNew) {
            // 只有用户协议更新
            title = context.getString(R.string.update_user_title);
            update = context.getText(R.string.update_user_terms);
        } else {
            // When nothing is newly updated, the full terms screen is shown instead, so the code
            // is converted back to a be code for that screen.
            openCountryActivity(countryInfo, Constants.Country.getBeCodeByCountryCode(countryCode), langCode, isWapCountry);
            return;
        }
        // Stored in a field so both button handlers can dismiss it.
        dialog = DialogUtils.createOptionalButtonsDialog(context,
                title,
                update,
                context.getString(com.jallevio.login.R.string.agree),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps within 800 ms of the previous one are ignored, so the agreement is
                        // not saved twice.
                        if (UIUtils.isFastClick(800L)) {
                            return;
                        }
                        dialog.dismiss();
                        AppLog.getInstance().info("SelectCountryEvent", "不需要设置营销消息");
                        //确定选择营销信息关闭
                        preferences.saveBoolean("whether_set_sale_info", false);
                        // Agreeing here stores a marketing choice of false for this country.
                        AppContainer.Holder.agreementStore.setMarketingAgreed(countryCode, false);
                        String beCode = Constants.Country.getBeCodeByCountryCode(countryCode);
                        mainLayout.setVisibility(View.GONE);
                        if (isWapCountry) {
                            saveWapCountry(countryInfo, beCode, langCode);
                        } else {
                            // A null country info makes saveCountry look up the info by be code.
                            saveCountry(null, beCode, langCode);
                        }
                    }
                },
                context.getString(com.jallevio.login.R.string.order_detail_cancel_btn),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; nothing is saved and the list stays
                        // visible.
                        if (UIUtils.isFastClick(800L)) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 切换国家时清除用户登录信息
     */
    private static void clearLoginState() {
        // 切换国家时，默认处于未登录状态
        SharedPerformanceManager.newInstance().deleteValue("is_auto_login");

        // 清除登录状态
        SharedPerformanceManager.newInstance().deleteValue("login_type");

        // 清除登录Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        // Clears every WebView cookie, including those that applyCookies writes, which is why the
        // save methods apply cookies only after this step.
        cookieManager.removeAllCookies(null);

        // 清除所有账号信息
        NativeLoginManager.getInstance(LoginManager.getInstance().context).
                clearAllAccountInfo();

        // Cancels any requests still in flight that were made for the previous country.
        HttpClient.cancelAll();
    }

    /**
     * 使用当前选择的国家重新保存站点
     */
    public void reselectCurrentCountry() {
        mainLayout.setVisibility(View.GONE);
        String countryCode = selectedCountry.getCountry_code().toUpperCase(Locale.ENGLISH);
        String langCode = LocationUtils.modifyCountryLangStr(selectedCountry.getLang_code());
        saveCountry(selectedCountry, countryCode, langCode);
        applyCookies();
    }

    /**
     * Persists a native selection; info must resolve to a non-null country, either passed in or
     * looked up by be code, because its dap_url is read next.
     */
    public void saveCountry(CountryInfo countryInfo, String countryCode, String langCode) {
        preferences.saveString("CURRENT_COUNTRY_CODE", countryCode);
        preferences.saveString("CURRENT_LANG", langCode);

        //  保存dap_url
        CountryInfo info = countryInfo;
        if (countryInfo == null) {
            info = CommonUtils.getCountryInfoByBeCode(countryCode);
        }
        preferences.saveString("dap_url", info.getDap_url());

        // A site string cached under the country code itself is reused; otherwise findNativeSite
        // searches the loaded sites.
        if (!TextUtils.isEmpty(preferences.getString(countryCode, ""))) {
            preferences.saveString("CURRENT_COUNTRY_SITE", preferences.getString(countryCode, ""));
        } else {
            LocationUtils.findNativeSite(countryCode, sites);
        }

        LocationUtils.clearDomainInfo();
        preferences.saveBoolean("WAP_COUNTRY", false);
        // In the splash flow control passes to the listener and then to applyCookies below, with
        // the login state kept.
        if (fromSplash && listener != null) {
            listener.onNativeCountrySelected();
        } else {
            // 主动切换国家时才清除登录态
            clearLoginState();
            // 无论是wap线切到native线，还是native线内切换
            Context context = this.context;
            // The last argument is true only when the host is a CountrySelectorActivity.
            UpdateDialogs.initAppState((Activity) context, true, "SelectCountryEvent", context instanceof CountrySelectorActivity);
            // A JallevioWapActivity host stays open and skips the trailing applyCookies. Any other
            // host goes home and is finished.
            if (this.context.getClass().equals(JallevioWapActivity.class)) {
                notifyCountrySelected(true, info, false);
                UpdateDialogs.initAppState((Activity) this.context, true, "SelectCountryEvent", true);
                return;
            } else {
                notifyCountrySelected(true, info, true);
                ((Activity) this.context).finish();
            }
        }
        applyCookies();
    }

    /**
     * Posts the result over EventBus, refreshes the cart count and moves to the home fragment,
     * going to the home screen only when isToHome is true.
     */
    private void notifyCountrySelected(boolean isNativeCountry, CountryInfo info, boolean isToHome) {
        SiteSelectEntity siteSelectEntity = new SiteSelectEntity();
        siteSelectEntity.setSuccess(true);
        siteSelectEntity.setNative(isNativeCountry);
        if (info != null) {
            siteSelectEntity.setCountryInfo(info);
        }
        // 选择结束
        EventBus.getDefault().post(siteSelectEntity);
        // 刷新购物车数量显示
        CartNumberManager.getInstance().getShopCartNumber(context);
        // 刷新首页
        JumpActivityUtils.jump2HomeFragment(context, true, isToHome);
    }


    /**
     * Persists a wap selection; countryInfo must be non-null because its URLs and dap_url are read
     * directly.
     */
    public void saveWapCountry(CountryInfo countryInfo, String countryCode, String langCode) {
        // 选择Wap国家后，取消选择Native国家的FCM订阅
        LocationUtils.unSubscribeFCMTopic(preferences);
        preferences.saveBoolean("WAP_COUNTRY", true);
        preferences.saveString("CURRENT_COUNTRY_CODE", countryCode);
        // Copies the site cached under the country code, which may be an empty string when none is
        // cached.
        preferences.saveString("CURRENT_COUNTRY_SITE", preferences.getString(countryCode, ""));
        preferences.saveString("CURRENT_WAP_COUNTRY_URL", countryInfo.getCountry_url());
        preferences.saveString("CURRENT_WAP_UP_URL", countryInfo.getUp_url());
        preferences.saveString("CURRENT_LANG", langCode);
        //  保存dap_url
        preferences.saveString("dap_url", countryInfo.getDap_url());
        if (fromSplash) {
            // 首次进入app，主动还是配置选择的国家
            if (preferences.getBoolean("is_first_open_app", true)) {
                preferences.saveBoolean("is_first_open_app", false);
            }
            if (listener != null) {
                listener.onWapCountrySelected();
            }
        } else {
            // 主动切换国家时才清除登录态
            clearLoginState();

            // Runs after clearLoginState, so the new cookies are written once the old ones have
            // been removed.
            applyCookies();
            // 订阅开关
            LocationUtils.setSubscribeSwitch(preferences);

            notifyCountrySelected(false, countryInfo, true);
            ((Activity) context).finish();
        }
    }

    /**
     * Relies on the header views, so it is called only outside the splash flow, after countryNames
     * is filled; a code missing from the list leaves the name text empty.
     */
    private void showCurrentCountryMark() {
        String currentCountryCode = preferences.getString("CURRENT_COUNTRY_CODE", "");
        gpsLocatedLayout.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        String currentCountryName = countryNames.get(currentCountryCode);
        countryNameText.setText(currentCountryName);
        locateIcon.setImageResource(R.drawable.selected);
        gpsLocatedLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Keys are upper-cased like the CURRENT_COUNTRY_CODE written by selectCountry; a repeated code
     * keeps the name of its last occurrence.
     */
    private static void fillCountryNames(HashMap names, List<CountryInfo> countries) {
        for (int i = 0; i < countries.size(); i++) {
            CountryInfo country = countries.get(i);
            String code = country.getCountry_code().toUpperCase(Locale.ENGLISH);
            String name = country.getCountry_name();
            names.put(code, name);
        }
    }

    private void applyLoginCookies(CookieManager cm, CountryInfo data) {
        if (data == null) {
            return;
        }

        if (TextUtils.isEmpty(data.getLang_code()) || TextUtils.isEmpty(data.getCountry_code())) {
            return;
        }

        // Both values come from the per-country config, keyed the same way as the cookieDialog
        // lookup.
        String ac1 = GlobalBeConfigPreferences.forCountry(data.getLang_code().replace("-", "_"),
                data.getCountry_code().toUpperCase()).getString(acceptCookieFlagKey, "");
        String ac2 = GlobalBeConfigPreferences.forCountry(data.getLang_code().replace("-", "_"),
                data.getCountry_code().toUpperCase()).getString(acceptCookieChooseKey, "");

        if (!TextUtils.isEmpty(ac1)) {
            // A non-empty flag such as "1" is written as "_accept_cookie_flag=1;Path=/", so the
            // cookie applies to the whole domain.
            String cp = acceptCookieFlagKey + "=" + ac1 + ";Path=/";
            CookieHelper.setCookie(cm, data.getDomain_url(), cp);
        }

        if (!TextUtils.isEmpty(ac2)) {
            String cp2 = acceptCookieChooseKey + "=" + ac2 + ";Path=/";
            CookieHelper.setCookie(cm, data.getDomain_url(), cp2);
        }
    }
}
