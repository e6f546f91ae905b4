/*
 * Runs the launch screen. It reads push extras and deep-link data and rebuilds the saved
 * per-country agreement states. It then works out a country code by asking an account manager, a
 * ROM property and the SIM in turn. From the saved site, that code and whether the user has
 * allowed network access, it either fetches the global site route, shows a country list or
 * agreement dialog, or starts loading system config. Results arrive as EventBus events on the main
 * thread, and a weak-reference handler carries the load timeout, the ad countdown and the
 * network-access dialog.
 */
package com.dorbebex.global.splash.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.AgreementState;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.RequestResultCode;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.ActivityUtils;
import com.android.vmalldata.utils.AppUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.PermissionUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.android.vmalldata.view.CustomFontButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.SystemConfig;
import com.dorbebex.global.common.manager.DapReportManager;
import com.dorbebex.global.home.entities.AdvertisementInfo;
import com.dorbebex.global.home.entities.HomeAdContentEntity;
import com.dorbebex.global.home.entities.ScrollAdsBean;
import com.dorbebex.global.splash.entities.OpenScreenAd;
import com.dorbebex.global.splash.entities.OpenScreenAdEntity;
import com.dorbebex.global.splash.entities.OpenScreenInfos;
import com.dorbebex.global.splash.entities.OpenScreenInfosEntity;
import com.dorbebex.global.utils.IntentUtil;
import com.dorbebex.global.utils.LocationUtils;
import com.dorbebex.global.utils.common.LiveActivityManager;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.jallevio.login.LoginManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.shop.AgreementStateStore;
import app.shop.AppContainer;
import app.shop.AppContext;
import app.shop.AppLog;
import app.shop.CookieHelper;
import app.shop.CountrySelectView;
import app.shop.CpsTracker;
import app.shop.DeepLinkUtils;
import io.reactivex.disposables.Disposable;
import app.shop.DialogUtils;
import io.reactivex.Observer;
import org.greenrobot.eventbus.EventBus;
import app.shop.IoThreads;
import app.shop.MainThreadSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Predicate;
import app.shop.PullUpTask;
import app.shop.PullUpUtils;
import app.shop.QuerySiteTask;
import app.shop.SiteConfigTask;
import app.shop.SplashPresenter;
import org.greenrobot.eventbus.Subscribe;
import app.shop.SystemConfigTask;
import app.shop.HttpClient;
import app.shop.TermsActivity2;
import app.shop.UIKitDataManager;
import app.shop.UpdateDownloader;
import app.shop.JallevioWapActivity;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SplashActivity extends BaseFragmentActivity {
    /**
     * Request codes for startActivityForResult, all handled in onActivityResult. openCountrySelect
     * launches with 118, and 116 only clears the finish block. TIME_OUT_WHAT is not a request code
     * but a handler message code. It shares the handler's message space with REMAINING_COUNT_DOWN
     * (1) and REQUEST_NETWORK_ACCESS (2), so these three values must stay distinct or
     * WeakActivityHandler would run the wrong branch.
     */
    private final int COUNTRY_SELECT_REQUEST = 117;
    private final int COUNTRY_SELECT_LAUNCHER_REQUEST = 118;
    private final int TIME_OUT_WHAT = 3;
    private final int FORCE_UPDATE_REQUEST = 116;
    /**
     * Only logged in onRequestPermissionsResult; a matching permission result has no further
     * effect on the splash flow.
     */
    private static final int REQUEST_PERMISSION_SUCCESS = 1;
    /**
     * If no ad image has loaded within 8000 ms of startLoadingTimeout, the TIME_OUT_WHAT message
     * calls jumpToMain. TIME_SPOTS_COUNT_DOWN is the 1000 ms gap between countdown ticks once an
     * ad is on screen.
     */
    private static final int TIME_OUT_MILLIS = 8000;
    private static final int TIME_SPOTS_COUNT_DOWN = 1000;
    private static final int REQUEST_NETWORK_ACCESS = 2;
    /**
     * Message code for one countdown tick; each tick re-posts itself while countDown is above
     * zero.
     */
    private static final int REMAINING_COUNT_DOWN = 1;
    private static int lastActivityHashCode;
    /**
     * Filled from push extras in onCreate. An absent extra turns into the four-character text
     * "null" through the string concatenation there, which is why those steps compare against
     * "null". pushUrl is passed to every jump into the home fragment. jumpToMain adds both values
     * to its intent when they are non-empty.
     */
    String pushUrl = "";
    private String pushPrdUrl = "";
    private RelativeLayout openScreenLayout;
    private ImageView openScreenImage;
    private TextView countDownText;
    /**
     * Seconds shown on the ad. Starting from 3, ticks show 2, 1 and 0, and the tick after that
     * jumps. The screen therefore leaves about four seconds after the image loads unless the user
     * taps first.
     */
    private int countDown = 3;
    private ViewGroup networkErrorLayout;
    /**
     * Set to null by jumpToMain, onDestroy and the failed SystemConfig path. Callbacks that can
     * run after those points, such as the image-load success and the countdown re-post, check it
     * for null before posting, so the countdown stops once the screen is leaving.
     */
    Handler handler = new WeakActivityHandler(this);
    SharedPerformanceManager preferences;
    private Dialog networkAccessDialog;
    SplashPresenter presenter;
    /**
     * Set when the user backs out, cancels a selector or agreement, or denies network access.
     * Later paths then skip the home jump but still finish, so the app closes instead of opening
     * the home screen.
     */
    private boolean skipHomeJump = false;
    /**
     * While true, the overridden finish() returns without finishing. onPause sets it, and
     * onResume, onActivityResult and each deliberate exit path clear it. A finish requested while
     * the activity is in the background is therefore dropped, not deferred.
     */
    boolean finishBlocked = false;
    private LinearLayout splashPageLayout;
    CountrySelectView countrySelector;
    private CustomFontButton tryAgainButton;
    private TextView copyRightText;
    private LinearLayout globalDomainFailedLayout;
    /**
     * Stops onEvent(QuerySiteEntity) from building the country selector twice. The native
     * auto-login path sets it too. onPause resets it, so a route result that arrives after the
     * user returns builds the selector again.
     */
    private boolean sitesLoaded = false;
    /**
     * The global route result, taken from the cached copy in onCreate or from the latest matching
     * QuerySiteEntity event. The decision code in resolveCountryCode checks it for null and
     * requests the route when it is missing.
     */
    private QuerySiteEntity querySiteEntity = null;

    /**
     * adPicUrls and adPrdUrls are parallel lists built from openScreenAds, so one adIndex selects
     * both the image shown and the product URL sent on a click.
     */
    private List<OpenScreenAd> openScreenAds = new ArrayList<OpenScreenAd>();
    private ArrayList<String> adPicUrls = new ArrayList<String>();
    private ArrayList<String> adPrdUrls = new ArrayList<String>();
    private int adIndex = 0;

    /**
     * adShown is set once an ad image loads; startLoadingTimeout then returns early so a new
     * 8-second timeout cannot cut the countdown short. adClicked makes jumpToMain attach the
     * chosen ad's product URL.
     */
    private boolean adShown = false;
    private boolean adClicked = false;
    /**
     * Set from UIUtils.isScreen189 in onCreate and used only to choose which of the two startup ad
     * sets, and which list inside the parsed ad JSON, the ad event reads.
     */
    private boolean isScreen189 = false;
    /**
     * Detected country code, upper-cased. resolveCountryCode's onNext sets it from the first
     * non-empty source, and onComplete can fill it from romCountryCode. The decision tree compares
     * it with the saved site country.
     */
    private String countryCode;
    /**
     * A non-CN region read from the ROM property. It is kept only as a fallback for onComplete
     * when no source produced a code.
     */
    String romCountryCode;
    Dialog agreementDialog;
    /**
     * True when onCreate found no cached route. Deep-link handling then waits until
     * onEvent(QuerySiteEntity) has stored the route.
     */
    private boolean pendingIntentData = false;
    /**
     * Picks a random ad when every current ad URL has already been shown once.
     */
    private SecureRandom random = new SecureRandom();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arrive before onResume, while finishBlocked is still set from onPause. Each
        // handled request clears it first, or any finish made while handling the result would be
        // ignored. Result CANCEL leaves without the home jump. AGREE_WAP saves the WAP country from
        // the "countryinfo" and "countryCode" extras.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FORCE_UPDATE_REQUEST:
                // A forced-update result only lifts the finish block; no other state changes.
                finishBlocked = false;
                return;
            case COUNTRY_SELECT_REQUEST:
                finishBlocked = false;
                if (resultCode == RequestResultCode.ResultCode.CANCEL) {
                    // Leaves only while the selector list is not showing. With the list visible,
                    // CANCEL keeps the user on this screen.
                    if (countrySelector != null && countrySelector.mainLayout.getVisibility() != View.VISIBLE) {
                        skipHomeJump = true;
                        LiveActivityManager.getInstance().finishActivity();
                    }
                } else if (resultCode == RequestResultCode.ResultCode.AGREE) {
                    // AGREE makes the selector pick its current country again.
                    countrySelector.reselectCurrentCountry();
                } else if (resultCode == RequestResultCode.ResultCode.AGREE_WAP) {
                    // Both data and its "countryinfo" parcelable are dereferenced here, so an
                    // AGREE_WAP result must carry them. The language string is normalised by
                    // LocationUtils before saving.
                    CountryInfo countryInfo = data.getParcelableExtra("countryinfo");
                    String lang = LocationUtils.modifyCountryLangStr(countryInfo.getLang_code());
                    String countryCode = data.getStringExtra("countryCode");
                    countrySelector.saveWapCountry(countryInfo, countryCode, lang);
                }
                break;
            case COUNTRY_SELECT_LAUNCHER_REQUEST:
                finishBlocked = false;
                // Unlike request 117, CANCEL here always leaves, with no check of the selector
                // list's visibility.
                if (resultCode == RequestResultCode.ResultCode.CANCEL) {
                    skipHomeJump = true;
                    LiveActivityManager.getInstance().finishActivity();
                } else if (resultCode == RequestResultCode.ResultCode.AGREE) {
                    // Here AGREE hides the selector and saves the current site with its
                    // language.
                    countrySelector.mainLayout.setVisibility(View.GONE);
                    countrySelector.saveCountry(null, CommonUtils.getCountry(),
                        CommonUtils.getLanguageAndCountry());
                } else if (resultCode == RequestResultCode.ResultCode.AGREE_WAP) {
                    CountryInfo countryInfo = data.getParcelableExtra("countryinfo");
                    String lang = LocationUtils.modifyCountryLangStr(countryInfo.getLang_code());
                    String countryCode = data.getStringExtra("countryCode");
                    countrySelector.saveWapCountry(countryInfo, countryCode, lang);
                }
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole setup sits in one try. Any exception is logged and onCreate returns early, and
        // the steps after the failing one, such as the retry listener, are not attached.
        try {
            AppUtils.getInstance().setAppStatus(2);
            super.onCreate(savedInstanceState);
            AppLog.Companion.d("dev", "splashOncreate");
            setContentView(R.layout.index_startupads);
            // Registers all three onEvent subscribers, which run on the main thread. onDestroy
            // unregisters, so the early return below still leaves the activity registered until it
            // is destroyed.
            EventBus.getDefault().register(this);
            FireBaseManager.getInstance().init(getApplicationContext());
            PermissionUtils.verifyStoragePermissions(this);

            splashPageLayout = findViewById(R.id.splash_page_layout);
            networkErrorLayout = findViewById(R.id.network_error_layout);
            openScreenLayout = findViewById(R.id.open_screen_layout);
            copyRightText = findViewById(R.id.copy_right);
            openScreenImage = findViewById(R.id.open_screen_image);
            countDownText = findViewById(R.id.open_screen_text);
            globalDomainFailedLayout = findViewById(R.id.global_domain_failed_ll);
            tryAgainButton = findViewById(R.id.try_again_btn);
            copyRightText.setText(String.format(getString(R.string.copy_right_description), 2017, 2020));
            // This check runs before the push extras are read, so pushUrl and pushPrdUrl are still
            // empty. Only the task-root test and the launcher intent decide it. When it is true
            // the activity closes and LiveActivityManager is asked to finish the home activity as
            // well.
            if (isLauncherLaunch()) {
                finish();
                LiveActivityManager.getInstance().finishHomeActivity();
                return;
            }
            // Draws under a transparent status bar. The countdown's top margin becomes the bar
            // height plus 16 dp so the text stays below it. For example, a 72 px bar on a
            // density-3 screen gives 72 + 48 = 120 px.
            Window window = getWindow();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            int flag = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(flag);
            int statusBarHeight = UIUtils.getStatusBarHeight(this);
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams)countDownText.getLayoutParams();
            layout.topMargin = statusBarHeight + UIUtils.dpToPx(this, 16.0F);
            countDownText.setLayoutParams(layout);

            // When this check passes, the activity finishes and all the setup in the else branch
            // is skipped. resolveCountryCode and the retry listener after the if/else still run.
            if (UpdateDownloader.verifyInstalledApp(getApplicationContext())) {
                finish();
            } else {
                // 如果缓存中有查询站点信息的实体，则处理启动跳转参数
                if (com.ixlavik.framework.utils.CommonUtils.getQuerySiteEntity() != null) {
                    pendingIntentData = false;
                    // With a cached route, the deep link is stored now; otherwise
                    // onEvent(QuerySiteEntity) stores it once the route arrives.
                    handleIntentData();
                } else {
                    pendingIntentData = true;
                }

                // For a WAP country only news_detail5 is read. Otherwise news_detail1 becomes the
                // product URL, and if it is empty or "null", pushUrl tries news_detail2, 3 and 4
                // in order, stopping at the first present value. With only news_detail3 present,
                // pushPrdUrl is "null" and pushUrl takes news_detail3. A RuntimeException from
                // reading the extras is logged and the values stay as far as they got.
                Intent intent = new SafeIntentEx(getIntent());
                try {
                    Bundle data = intent.getExtras();
                    if (data != null) {
                        if (SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)) {
                            pushUrl = data.get("news_detail5") + "";
                        } else {
                            pushPrdUrl = data.get("news_detail1") + "";
                            if (TextUtils.isEmpty(pushPrdUrl) || pushPrdUrl.equals("null")) {
                                pushUrl = data.get("news_detail2") + "";
                                if ("null".equals(pushUrl)) {
                                    pushUrl = data.get("news_detail3") + "";
                                }
                                if ("null".equals(pushUrl)) {
                                    pushUrl = data.get("news_detail4") + "";
                                }
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    AppLog.getInstance().info("SplashActivity", "getExtras exception ");
                }
                // Records the launch URI and action in PullUpUtils' static fields before the
                // pull-up report. A failure in getLaunchUri leaves the previous uri value in
                // place.
                SafeIntentEx safeIntentEx = new SafeIntentEx(getIntent());
                try {
                    Uri uri = DeepLinkUtils.getLaunchUri(this);
                    PullUpUtils.uri = uri == null ? "" : uri.toString();
                } catch (Exception e) {
                    AppLog.getInstance().error("SplashActivity", "got error");
                }
                PullUpUtils.action = safeIntentEx.getAction();
                DapReportManager.getInstance().reportPullUp(this, safeIntentEx);

                // The second launcher check sees the push values read above. Any non-empty push
                // value makes it false, so a launch from a notification always continues. This
                // branch finishes without touching the home activity.
                if (this.isLauncherLaunch()) {
                    this.finish();
                    AppLog.Companion.d("dev", "repeate2");
                } else {
                    setTheme(R.style.NoActionBar);
                    if (null != this.getActionBar()) {
                        this.getActionBar().hide();
                    }
                    // Shows the default background first. The ad loader later uses the same
                    // drawable as its loading and failure image, so the screen does not flash when
                    // an ad replaces it.
                    openScreenImage.setImageBitmap(ImageUtils.readBitMap(getApplicationContext(),
                        R.drawable.open_screen_background));

                    preferences = SharedPerformanceManager.newInstance();
                    // The presenter's context is what requestGlobalRoute and the site config
                    // request hand to their tasks.
                    presenter = new SplashPresenter(this);
                    // 1、获取本地保存的用户协议状态，并补全支持的国家
                    AgreementStateStore agreementStore = AppContainer.Holder.agreementStore;
                    SharedPerformanceManager agreementPreferences = SharedPerformanceManager.newInstance();
                    try {
                        // Malformed JSON is logged and leaves stateList as it was. An empty stored
                        // string makes Gson return null, which the empty-list check below treats
                        // like no saved states.
                        agreementStore.stateList = new Gson().fromJson(
                            agreementPreferences.getString("NATIVE_SITES_AGREEMENT_STATE_LIST", ""),
                            new TypeToken<List<AgreementState>>() {
                            }.getType());
                    } catch (JsonSyntaxException e) {
                        AppLog.getInstance().error("AgreementStatePreserver", "exception");
                    }
                    // The full set of countries that need an agreement entry: native sites plus
                    // agreement-supported countries.
                    ArrayList<String> countryList = Constants.Country.getSupportNativeCountryList();
                    countryList.addAll(Constants.Country.getAgreementSupportNativeCountryList());
                    // The map is built only when the shared store has none yet, so a second
                    // onCreate with the same store keeps its in-memory map. Saved states take
                    // priority; defaults are used only when nothing was saved.
                    if (agreementStore.agreementStates == null) {
                        agreementStore.agreementStates = new HashMap<>();
                        if (!BaseUtils.isListEmpty(agreementStore.stateList)) {
                            for (int i = 0; i < agreementStore.stateList.size(); i++) {
                                agreementStore.agreementStates.put(agreementStore.stateList.get(i).getCountry(),
                                    agreementStore.stateList.get(i));
                            }
                        } else {
                            for (String country : countryList) {
                                agreementStore.agreementStates.put(country, new AgreementState(country));
                            }
                        }
                    }
                    // Backfills countries missing from the map. For example, if the saved list
                    // holds only country A and the supported list is A and B, A keeps its saved
                    // state and B gets a fresh one. save() then persists both.
                    for (String country : countryList) {
                        if (!agreementStore.agreementStates.containsKey(country)) {
                            agreementStore.agreementStates.put(country, new AgreementState(country));
                        }
                    }
                    agreementStore.save();
                    // 2、上报启动等打点
                    FireBaseManager.getInstance().logEvent("launch", null);
                    FireBaseManager.getInstance().logEvent("StartupAD/189StarrupAD", null);
                    // Reuses the route cached earlier, so the saved site can be matched before any
                    // network call.
                    querySiteEntity = CommonUtils.getQuerySiteEntity();
                    // 找到本地保存的上次国家码的站点
                    if (querySiteEntity != null) {
                        // Matching runs for a native saved site, or when the WAP flag is unset.
                        // For a WAP site whose country is not native, the saved domain info is
                        // kept.
                        if (!preferences.getBoolean("WAP_COUNTRY", false)
                            || Constants.isNativeCountryCode(CommonUtils.getCountry())) {
                            LocationUtils.findNativeSite(CommonUtils.getCountry(), querySiteEntity.getAll_Sites());
                            LocationUtils.clearDomainInfo();
                        }
                    }
                    // Must be set before any OpenScreenInfosEntity event, because that handler
                    // reads it to pick the ad set.
                    isScreen189 = UIUtils.isScreen189(this);
                    openScreenLayout.setVisibility(View.VISIBLE);
                    // Stored in a static field, so the value survives this instance.
                    lastActivityHashCode = this.hashCode();
                }
            }
            // Runs on every path that reaches here, including those that already called finish()
            // above, and starts the asynchronous country detection.
            resolveCountryCode();
            networkErrorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the network-error view retries the route only while the
                    // is_first_open_app flag is still true; its default is true when the key is
                    // missing.
                    if (preferences.getBoolean("is_first_open_app", true)) {
                        requestGlobalRoute();
                    }
                }
            });
        } catch (Exception e) {
            // Swallows every setup failure. The activity can stay open with a partly built screen
            // and no retry listener.
            AppLog.Companion.d("SplashActivity", "onCreate ERROR");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Hides any visible country list before re-reading the new intent. setIntent must come
        // first, because handleIntentData reads getIntent(). Unlike onCreate, the deep link is
        // handled at once without waiting for a route, and detection runs again.
        super.onNewIntent(intent);
        if (countrySelector != null && countrySelector.mainLayout != null) {
            countrySelector.mainLayout.setVisibility(View.GONE);
        }
        setIntent(intent);
        handleIntentData();
        resolveCountryCode();
    }

    /**
     * 处理启动Intent中的链接数据
     */
    private void handleIntentData() {
        // CPS values from any earlier launch are cleared first. A later launch without a link
        // therefore does not carry over the old codes.
        CpsTracker.clear();
        AppLog.Companion.d("SplashActivity", "进入SplashActivity的getIntentData需要先清理cid wi becode");
        Intent intent = new SafeIntentEx(getIntent());
        String action = intent.getAction();
        // May run from onCreate or onNewIntent before preferences is assigned, so it is created
        // here on demand.
        if (null == this.preferences) {
            this.preferences = SharedPerformanceManager.newInstance();
        }
        // Only VIEW intents with data are stored. The host must match exactly: the fixed shop host
        // saves with flag true, the app's own package name as host saves with flag false, and any
        // other host is ignored.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                if (TextUtils.equals(SafeUriUtils.getHost(uri), "m.shop.example")) {
                    IntentUtil.saveARouterIntentData(uri, preferences, true);
                } else if (TextUtils.equals(SafeUriUtils.getHost(uri), getPackageName())) {
                    IntentUtil.saveARouterIntentData(uri, preferences, false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuerySiteEntity data) {
        String msg =
            "data.mQuerySiteEntity() = " + data.getActivityHashCode() + "|hashCode() = " + this.hashCode();
        AppLog.getInstance().info("SplashActivity", msg);
        // Events carry the hash code of the activity they belong to. Results for another instance,
        // such as an earlier splash screen, are dropped here before any state changes.
        if (!(data.getActivityHashCode() == this.hashCode())) {
            return;
        }
        this.querySiteEntity = data;

        // 保存全球路由返回信息
        com.ixlavik.framework.utils.CommonUtils.setQuerySiteEntity(data);
        AppLog.getInstance().info("SplashActivity", "mQuerySiteEntity save SplashActivity");
        // 处理启动数据
        if (pendingIntentData) {
            handleIntentData();
        }
        // Offline: the progress dialog closes and the error view appears. Its click listener from
        // onCreate can retry, and the received route is already stored for that retry.
        if (!BaseUtils.isConnectionAvailable(getApplicationContext())) {
            ProgressDialogUtil.dismissProgress();
            networkErrorLayout.setVisibility(View.VISIBLE);
            return;
        }
        networkErrorLayout.setVisibility(View.GONE);
        // 已加载过站点时不再进入国家站点拉取步骤
        if (sitesLoaded) {
            return;
        }
        if (ProgressDialogUtil.isProgressShow()) {
            ProgressDialogUtil.dismissProgress();
        }
        // A route with neither regions nor sites counts as a failed lookup. The retry button shows
        // a progress dialog and asks again, and a fast second tap is ignored. sitesLoaded stays
        // false, so the next result goes through these steps again.
        if (BaseUtils.isListEmpty(data.getRegions()) && BaseUtils.isListEmpty(data.getAll_Sites())) {
            globalDomainFailedLayout.setVisibility(View.VISIBLE);
            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UIUtils.isFastClick()) {
                        return;
                    }
                    ProgressDialogUtil.showProgress(SplashActivity.this, R.string.loading);
                    requestGlobalRoute();
                }
            });
            return;
        }
        globalDomainFailedLayout.setVisibility(View.GONE);
        sitesLoaded = true;
        // A native pick starts the load timeout and config requests, records marketing consent as
        // false and lifts the finish block. A WAP pick jumps straight to the home fragment unless
        // the user backed out, then finishes.
        countrySelector = new CountrySelectView(this, splashPageLayout, new CountrySelectView.CountrySelectListener() {
            @Override
            public void onNativeCountrySelected() {
                SplashActivity.this.startLoadingTimeout();
                AppContainer.Holder.agreementStore.setMarketingAgreed(
                    Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()), false);
                finishBlocked = false;
            }

            @Override
            public void onWapCountrySelected() {
                if (!skipHomeJump) {
                    JumpActivityUtils.jump2HomeFragment(SplashActivity.this, pushUrl);
                }
                SplashActivity.this.finish();
            }
        }, true);
        countrySelector.loadSiteEntity(data);
        String gsonSites = "";
        String gsonRegions = "";
        String gsonAllSites = "";
        String gsonSystemConfig = "";
        // Each part is serialised on its own into a separate preference key. If one step throws,
        // the keys already serialised keep their JSON and the rest are saved as empty strings.
        try {
            Gson gson = new Gson();
            gsonSites = gson.toJson(data.getSite());
            gsonRegions = gson.toJson(data.getRegions());
            gsonAllSites = gson.toJson(data.getAll_Sites());
            gsonSystemConfig = gson.toJson(data.getSystemConfig());
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("SplashActivity", "onEvent JsonSyntaxException:");
        }
        preferences.saveString("ALL_REGIONS_INFO_SITE", gsonSites);
        preferences.saveString("ALL_REGIONS_INFO_REGIONS", gsonRegions);
        preferences.saveString("ALL_REGIONS_INFO_ALL_SITES", gsonAllSites);
        preferences.saveString("ALL_REGIONS_INFO_SYSTEM_CONFIG", gsonSystemConfig);

        // 设置启动参数cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CountryInfo countryInfo1 = CommonUtils.getCountryInfoByBeCode(CpsTracker.getCountry());
        if (null != countryInfo1) {
            // 把cps码写到 cookie里
            CookieHelper.setCookie(cookieManager, countryInfo1.getDomain_url(), "cps_wi=" + CpsTracker.getWi());
            CookieHelper.setCookie(cookieManager, countryInfo1.getDomain_url(), "cps_id=" + CpsTracker.getCpsId());
            AppLog.Companion.d("SplashActivity", "countryInfo1获取成功，将wi cid 写入cookie");
        }
        String notiSiteCountryCode = SharedPerformanceManager.newInstance()
                .getString("NotificationCountry", "");
        // CommonUtils chooses the country to enter from the notification country, the saved site
        // and the detected code. When a notification country is set, the lookup uses the second
        // slot of findCountryInfo, the slot the saved-site lookups use; otherwise it uses the
        // first slot, the one used for detected codes.
        String goInCountry = CommonUtils.getGoInCountry(notiSiteCountryCode, CommonUtils.getCountry(), countryCode);
        if (!TextUtils.isEmpty(goInCountry)) {
            CountryInfo identifyCountryInfo;
            if (!TextUtils.isEmpty(notiSiteCountryCode)) {
                identifyCountryInfo = LocationUtils.findCountryInfo("", goInCountry, data.getRegions());
            } else {
                identifyCountryInfo = LocationUtils.findCountryInfo(goInCountry, "", data.getRegions());
            }
            // The chosen country is not in the route: a stop-service toast is shown and the user
            // picks from the list. When the country is found it is selected without user action.
            // Both cases return, so the fallback list below is shown only when no country could be
            // chosen.
            if (identifyCountryInfo == null) {
                AppLog.getInstance().info("SplashActivity", "全球路由里找不到识别的国家");
                ToastUtils.getInstance()
                        .showImageToast(this, getResources().getString(R.string.site_stop_service), null, 1);
                showCountryPicker();
            } else {
                msg = "自动进入国家" + goInCountry;
                AppLog.getInstance().info("SplashActivity", msg);
                countrySelector.selectCountry(identifyCountryInfo, false);
            }
            return;
        }
        AppLog.getInstance().info("SplashActivity", "未识别到国家，让用户自选");
        showCountryPicker();
    }

    /**
     * 显示国家选择列表
     */
    private void showCountryPicker() {
        // Relies on querySiteEntity and countrySelector being set. With an empty region list
        // nothing is shown, and the screen waits on whatever is already visible.
        if (!BaseUtils.isListEmpty(querySiteEntity.getRegions())) {
            countrySelector.showCountryList();
        }
    }

    /**
     * 请求全球路由
     */
    protected final void requestGlobalRoute() {
        // The result comes back through onEvent(QuerySiteEntity). The presenter is created here if
        // onCreate has not done so, for example when the network dialog or the error view triggers
        // the request.
        com.ixlavik.framework.utils.AppUtils.isApkDebugable();
        if (presenter == null) {
            presenter = new SplashPresenter(this);
        }
        SplashPresenter splashPresenter = presenter;
        HttpClient.execute(new QuerySiteTask(splashPresenter.context));
    }

    @Override
    public void onDestroy() {
        // Cancels every pending handler message, including countdown ticks, the timeout and a
        // pending network prompt, then nulls the handler so later callbacks see null and stop. An
        // open network dialog is closed so the window is not leaked.
        super.onDestroy();
        ProgressDialogUtil.dismissProgress();
        EventBus.getDefault().unregister(this);
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ActivityUtils.ActivityReleaseHW(this);
        if (null != networkAccessDialog && networkAccessDialog.isShowing()) {
            networkAccessDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // Drops the call while finishBlocked is set, so every exit path clears the flag first. A
        // BadParcelableException from the framework finish is logged instead of crashing.
        if (finishBlocked) {
            return;
        }
        try {
            super.finish();
        } catch (BadParcelableException e) {
            AppLog.getInstance().error("SplashActivity", "finish BadParcelableException:");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the block, closes the network dialog and marks the home jump as skipped
        // before LiveActivityManager finishes the activity. The key is then passed on to super as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键
            finishBlocked = false;
            if (null != networkAccessDialog && networkAccessDialog.isShowing()) {
                networkAccessDialog.dismiss();
            }
            skipHomeJump = true;
            LiveActivityManager.getInstance().finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Background state: finish requests are ignored until onResume. The site flag is reset so
        // that a route result arriving after return can rebuild the selector.
        finishBlocked = true;
        sitesLoaded = false;
    }

    @Override
    public void onResume() {
        AppLog.getInstance().info("SplashActivity", "onResume");
        super.onResume();
        // Clears the block set in onPause. Results delivered before this point have already
        // cleared it in onActivityResult.
        finishBlocked = false;
    }

    /**
     * 启动超时并获取系统配置
     */
    final void startLoadingTimeout() {
        // Returns early once an ad is showing, so re-selecting a country cannot post a second
        // timeout over the countdown. Otherwise it posts the 8 s timeout and fires the system
        // config and pull-up requests. The bottom-bar data is reset before reloading so stale data
        // is not shown.
        if (adShown) {
            return;
        }
        handler.sendEmptyMessageDelayed(TIME_OUT_WHAT, TIME_OUT_MILLIS);
        // 请求系统配置
        HttpClient.execute(new SystemConfigTask(AppContext.getInstance(), "SplashActivity"));
        HttpClient.execute(new PullUpTask(AppContext.getInstance()));
        UIKitDataManager.getInstance().bottomBarInfo = null;
        UIKitDataManager.getInstance().loadBottomBar(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemConfig data) {
        // System config responses are tagged with their requester; only those tagged
        // "SplashActivity", as sent from startLoadingTimeout, are handled here.
        if (!TextUtils.equals(data.getIsFrom(), "SplashActivity")) {
            return;
        }
        // On success the cached image path helper is reset and the site config request follows.
        // The open-screen ad event then drives the rest of the startup.
        if (data.isSuccess()) {
            // 清除图片缓存路径
            PathUtils.destroyInstance();
            // 请求站点配置
            SplashPresenter splashPresenter = presenter;
            ArrayMap<String, String> params = SplashPresenter.buildParams();
            HttpClient.execute(new SiteConfigTask(splashPresenter.context, params));
        } else {
            AppLog.Companion.d("SplashActivity", "HAS NOT GOTTEN SYSTEM CONFIG");
            // On failure the pending timeout is removed and the handler nulled so it cannot jump a
            // second time. The user goes home unless they backed out, and the activity finishes.
            if (null != handler) {
                handler.removeMessages(TIME_OUT_WHAT);
                handler = null;
            }
            if (!skipHomeJump) {
                JumpActivityUtils.jump2HomeFragment(this, pushUrl);
            }
            finish();
        }
    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a destroyed
     * activity alive. Each message is ignored when the activity is gone or canUpdateView() returns
     * false.
     */
    static final class WeakActivityHandler extends Handler {

        WeakReference<SplashActivity> activityRef;

        WeakActivityHandler(SplashActivity splashActivity) {
            activityRef = new WeakReference<SplashActivity>(splashActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final SplashActivity activity = activityRef.get();
            if (activity != null) {
                if (activity.canUpdateView()) {
                    // Builds the two-button network-access dialog and stores it on the activity,
                    // so onKeyDown and onDestroy can dismiss it.
                    if (msg.what == REQUEST_NETWORK_ACCESS) {
                        activity.networkAccessDialog = DialogUtils.createTwoButtonDialog(activity,
                            activity.getResources().getString(R.string.require_access_of_network_huawei),
                            activity.getResources().getString(R.string.require_access_of_network_allow),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Allow saves the consent flag, so later detection runs skip
                                    // this prompt, then fetches the global route.
                                    activity.preferences.saveBoolean("network_access_given_by_user", true);
                                    activity.networkAccessDialog.dismiss();
                                    // 请求全球路由
                                    activity.requestGlobalRoute();
                                }
                            },
                            activity.getResources().getString(R.string.require_access_of_network_deny),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deny leaves without the home jump. The finish block is
                                    // cleared after finishActivity is called here, so that call is
                                    // still dropped when the activity is paused.
                                    activity.networkAccessDialog.dismiss();
                                    activity.skipHomeJump = true;
                                    LiveActivityManager.getInstance().finishActivity();
                                    activity.finishBlocked = false;
                                }
                            });
                        // Back can cancel the dialog, but a touch outside cannot.
                        activity.networkAccessDialog.setCancelable(true);
                        activity.networkAccessDialog.setCanceledOnTouchOutside(false);
                        activity.networkAccessDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Only the first back event (repeat count 0) is handled. The
                                // dialog field is nulled, and returning false lets the dialog's
                                // own back handling run as well.
                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                    activity.networkAccessDialog.dismiss();
                                    activity.networkAccessDialog = null;
                                    activity.skipHomeJump = true;
                                    LiveActivityManager.getInstance().finishActivity();
                                    activity.finishBlocked = false;
                                }
                                return false;
                            }
                        });
                    } else if (msg.what == REMAINING_COUNT_DOWN) {
                        // Each tick lowers countDown, shows the new value and re-posts itself
                        // after 1000 ms while the handler still exists. At zero the next tick
                        // calls jumpToMain instead.
                        if (activity.countDown > 0) {
                            --activity.countDown;
                            activity.countDownText.setText(activity.getResources().getString(
                                R.string.open_screen_count_down_time, activity.countDown));

                            if (activity.handler != null) {
                                activity.handler.sendEmptyMessageDelayed(REMAINING_COUNT_DOWN, TIME_SPOTS_COUNT_DOWN);
                            }
                        } else {
                            activity.jumpToMain();
                        }
                    } else if (msg.what == activity.TIME_OUT_WHAT) {
                        // The 8 s timeout has passed without an ad being shown, so the app goes to
                        // the home screen.
                        activity.jumpToMain();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenScreenInfosEntity openScreenInfoEntity) {

        // Null entities or ad infos are ignored, and the timeout is left to move the screen on.
        if (openScreenInfoEntity == null) {
            return;
        }
        OpenScreenInfos openScreenInfos = openScreenInfoEntity.getAdvertisementInfos();
        if (openScreenInfos == null) {
            return;
        }

        openScreenAds.clear();
        AdvertisementInfo startUpAds = null;
        // The ad set is chosen by screen type; the same flag later picks the matching list in the
        // parsed JSON.
        if (!isScreen189) {
            startUpAds = openScreenInfos.getApp_startup_static_ads();
        } else {
            startUpAds = openScreenInfos.getApp_startup_static_189ads();
        }
        if (startUpAds != null) {
            final String advJsonString = startUpAds.getContent();
            if (advJsonString != null && advJsonString.length() != 0) {
                try {
                    // Malformed ad JSON is logged and leaves openScreenAds as the list cleared
                    // above, so the empty check below jumps straight to the home screen.
                    OpenScreenAdEntity openScreenAdEntity = new Gson().fromJson(advJsonString, OpenScreenAdEntity.class);
                    if (!isScreen189) {
                        openScreenAds = openScreenAdEntity.getStartupAds();
                    } else {
                        openScreenAds = openScreenAdEntity.getStartupAdsOEN();
                    }
                } catch (JsonSyntaxException e) {
                    AppLog.Companion.d("SplashActivity", "JsonSyntaxException");
                }
                // The brand ad is parsed and saved only when the startup ad content is non-empty,
                // so a missing startup ad also leaves the stored brand ad unchanged.
                ScrollAdsBean brandAd = parseBrandAd(openScreenInfos.getApp_index_desc_ad());
                if (brandAd != null) {
                    String json = "";
                    try {
                        json = new Gson().toJson(brandAd);
                    } catch (JsonSyntaxException e) {
                        AppLog.getInstance().error("SplashActivity", "exception");
                    }
                    preferences.saveString("brand_service_site_ad", json);
                }
            }
        }
        // With no ads, the app moves on at once instead of waiting for the timeout.
        if (openScreenAds == null || openScreenAds.size() == 0) {
            jumpToMain();
            return;
        }
        Iterator<OpenScreenAd> it = openScreenAds.iterator();

        adPicUrls.clear();
        adPrdUrls.clear();

        // Both URL lists are rebuilt in ad order, keeping the index pairing that jumpToMain relies
        // on.
        while (it.hasNext()) {
            OpenScreenAd openScreenAd = it.next();
            adPicUrls.add(openScreenAd.getAdPicUrl());
            adPrdUrls.add(openScreenAd.getAdPrdUrl());
        }
        if (adPicUrls == null || adPicUrls.size() == 0) {
            return;
        }
        // isNewPicUrl sets adIndex to the first URL never shown before. When every URL has been
        // shown, a random ad is picked instead. For three seen ads, nextInt(3) gives 0, 1 or 2.
        if (!isNewPicUrl(adPicUrls)) {
            adIndex = random.nextInt(openScreenAds.size());
        }
        // The image is not kept in the memory cache, and GIFs are allowed.
        ImageOptions imageOptions = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.open_screen_background)
            .setFailureDrawableId(R.drawable.open_screen_background)
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(false)
            .setUseMemCache(false)
            .build();
        x.image().bind(openScreenImage, adPicUrls.get(adIndex), imageOptions, new Callback.CommonCallback<Drawable>() {

            @Override
            public void onSuccess(Drawable drawable) {
                // The screen may already be leaving because of the timeout, a tap or onDestroy. A
                // null handler means the countdown must not start.
                if (handler == null) {
                    return;
                }
                handler.removeMessages(TIME_OUT_WHAT);
                adShown = true;
                countDownText.setVisibility(View.VISIBLE);
                countDownText.setText(getResources().getString(R.string.open_screen_count_down_time, countDown));
                // Removing the timeout before showing the countdown means only the countdown now
                // decides when the screen leaves.
                handler.sendEmptyMessageDelayed(REMAINING_COUNT_DOWN, TIME_SPOTS_COUNT_DOWN);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed image load leaves at once rather than showing the fallback background
                // for the rest of the timeout.
                jumpToMain();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
        // A tap on the countdown skips the ad without marking it clicked, so no product URL is
        // passed on.
        countDownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMain();
            }
        });
        openScreenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the click so jumpToMain passes this ad's product URL to the next screen.
                adClicked = true;
                jumpToMain();
            }
        });
    }

    /**
     * Returns null only for a null input. Unparsable content gives an empty bean, so it is still
     * saved; parsed content gives its single ad, which may itself be null.
     */
    private static ScrollAdsBean parseBrandAd(AdvertisementInfo advertisementInfo) {
        if (advertisementInfo == null) {
            return null;
        }
        ScrollAdsBean serviceSiteBean = new ScrollAdsBean();
        HomeAdContentEntity adContentEntity = null;
        try {
            adContentEntity = new Gson().fromJson(advertisementInfo.getContent(), HomeAdContentEntity.class);
        } catch (Exception e) {
            AppLog.getInstance().error("SplashActivity", "exception");
        }
        if (adContentEntity != null) {
            serviceSiteBean = adContentEntity.getSingleAd();
        }
        return serviceSiteBean;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // No other request code is handled here, and nothing in the startup flow waits on this
        // result.
        if (requestCode == REQUEST_PERMISSION_SUCCESS) {
            AppLog.Companion.d("SplashActivity", "[READ_WRITE_PERMISSION]");
        }
    }

    /**
     * Removes the timeout and nulls the handler so no further countdown tick re-posts. It lifts
     * the finish block, then opens the WAP activity with the ad and push extras through backToHome
     * unless the user backed out, and finishes in both cases.
     */
    private void jumpToMain() {
        if (handler != null) {
            handler.removeMessages(TIME_OUT_WHAT);
            handler = null;
        }
        finishBlocked = false;
        // Both animations are set to 0, so no transition plays when the splash screen closes.
        overridePendingTransition(0, 0);
        Intent intent = new Intent(this, JallevioWapActivity.class);
        if (adClicked) {
            intent.putExtra("splash_prd_url", adPrdUrls.get(adIndex));
        }
        if (!TextUtils.isEmpty(pushUrl)) {
            intent.putExtra("fcm_url", pushUrl);
        }
        if (!TextUtils.isEmpty(pushPrdUrl)) {
            intent.putExtra("fcm_prd_url", pushPrdUrl);
        }
        if (!skipHomeJump) {
            JumpActivityUtils.backToHome(this, intent);
        }
        finish();
    }

    /**
     * Stores the shown URLs as a JSON array string, the format isNewPicUrl reads back.
     */
    private void saveLocalSplashUrls(ArrayList<String> splashUrls) {
        JsonArray array = new JsonArray();
        for (String urlString : splashUrls) {
            array.add(urlString);
        }
        preferences.saveString("LOCAL_SPLASH_URL", array.toString());
    }

    /**
     * Returns true on the first URL not yet stored; that URL's index becomes adIndex and it is
     * added to the saved list. For example, with [a, b] saved and [a, b, c] current, adIndex
     * becomes 2 and the saved list becomes [a, b, c]. Unreadable or missing history counts as
     * empty, so the first ad is new.
     */
    private boolean isNewPicUrl(ArrayList<String> picUrls) {
        String sPicUrls = preferences.getString("LOCAL_SPLASH_URL", "");
        ArrayList<String> splashUrls = null;
        try {
            splashUrls = new Gson().fromJson(sPicUrls, ArrayList.class);
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().info("SplashActivity", " inisNewPicUrl contains");
        }
        if (splashUrls == null) {
            splashUrls = new ArrayList<String>();
        }
        int len = picUrls.size();
        for (int i = 0; i < len; i++) {
            if (!splashUrls.contains(picUrls.get(i))) {
                adIndex = i;
                splashUrls.add(picUrls.get(i));
                saveLocalSplashUrls(splashUrls);
                return true;
            } else {
                AppLog.getInstance().info("SplashActivity", " inisNewPicUrl contains");
            }

        }
        return false;

    }

    /**
     * Push launches and launches as the task root never count. Only a MAIN intent with the
     * launcher category, started on top of an existing task, returns true.
     */
    private boolean isLauncherLaunch() {
        if (!TextUtils.isEmpty(pushPrdUrl) || !TextUtils.isEmpty(pushUrl)) {
            return false;
        }
        if (isTaskRoot()) {
            return false;
        }
        Intent intent = new SafeIntentEx(getIntent());
        String action = intent.getAction();
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
            return true;
        }
        return false;
    }

    /**
     * Opens the terms screen with the current site and language. Its result comes back as
     * COUNTRY_SELECT_LAUNCHER_REQUEST, whose AGREE saves the site and CANCEL leaves.
     */
    private void openCountrySelect() {
        Intent countrySelectIntent = new Intent(this, TermsActivity2.class);
        countrySelectIntent.putExtra("countryiswap", false);
        countrySelectIntent.putExtra("countryCode", CommonUtils.getCountry());
        countrySelectIntent.putExtra("countryLang", CommonUtils.getLanguageAndCountry());
        startActivityForResult(countrySelectIntent, COUNTRY_SELECT_LAUNCHER_REQUEST);
    }

    private void resolveCountryCode() {
        // concat subscribes to the three sources one after another: the account manager, the ROM
        // region and the SIM country. filter drops empty codes and take(1) keeps the first
        // non-empty one, then completes and drops the rest. For example, no account code, a ROM
        // region "de" and SIM "fr" give "FR"; if the SIM were also empty, onComplete would fall
        // back to "DE".
        Observable.concat(Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> subscriber) throws Exception {
                    Bundle baseResp = new Bundle();
                    // A stored channel of "00000000" parses to 0 and is sent; a non-numeric value
                    // is logged and the key is left out.
                    baseResp.putBoolean("AIDL", true);
                    try {
                        int channel = Integer.parseInt(preferences.getString("loginChannel", "00000000"));
                        baseResp.putInt("loginChannel", channel);
                    } catch (NumberFormatException e) {
                        AppLog.getInstance().error("SplashActivity", "NumberFormatException");
                    }

                    baseResp.putBoolean("needAuth", false);
                    // HmsLoginCallback emits exactly one value and completes in both onLogin and
                    // onError, which lets concat move on to the ROM source.
                    CloudAccountManager.getAccountsByType(SplashActivity.this,
                        SplashActivity.this.getPackageName(), baseResp, new HmsLoginCallback(subscriber));
                }
            }).subscribeOn(IoThreads.io()),

            Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                // Reads the ROM locale region property through a getprop process and joins all
                // output lines into one string.
                InputStream inputStream = Runtime.getRuntime().exec("getprop ro.product.locale.region").getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String nextLine = "";
                while ((nextLine = bufferedReader.readLine()) != null) {
                    stringBuilder.append(nextLine);
                }
                bufferedReader.close();
                // Only "CN" is emitted from the ROM. Any other region is kept in romCountryCode
                // and an empty value is emitted, so the SIM is tried before the ROM region is
                // used.
                if (TextUtils.isEmpty(stringBuilder)) {
                    AppLog.getInstance().info("SplashActivity", "从ROM获取国家码失败");
                    subscriber.onNext("");
                    subscriber.onComplete();
                } else {
                    String localeRegion = stringBuilder.toString().toLowerCase();
                    String msg = "从ROM获取到国家码==" + localeRegion;
                    AppLog.getInstance().info("SplashActivity", msg);

                    if (TextUtils.equals(localeRegion.toUpperCase(), "CN")) {
                        subscriber.onNext("CN");
                        subscriber.onComplete();
                    } else {
                        AppLog.getInstance().info("SplashActivity", "但是 非中国，再去SIM取");
                        // 保存从ROM获取到的非中国国家码，作为备用
                        romCountryCode = localeRegion.toUpperCase();
                        subscriber.onNext("");
                        subscriber.onComplete();
                    }
                }
            }
        }).subscribeOn(IoThreads.io()),

            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                    // An empty SIM country is still emitted, and the filter then drops it. If
                    // every source is empty, the chain completes with no onNext.
                    TelephonyManager telManager = (TelephonyManager)SplashActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                    String countryCode = telManager.getSimCountryIso();
                    if (TextUtils.isEmpty(countryCode)) {
                        AppLog.getInstance().info("SplashActivity", "从SIM获取国家码失败");
                    } else {
                        String msg = "从SIM获取到国家码==" + countryCode;
                        AppLog.getInstance().info("SplashActivity", msg);
                    }
                    subscriber.onNext(countryCode);
                    subscriber.onComplete();
                }
            }).subscribeOn(IoThreads.io())).filter(new Predicate<String>() {
            @Override
            public boolean test(String countryCode) throws Exception {
                // 选出不为空的国家码
                return !TextUtils.isEmpty(countryCode);
            }
        }).take(1).subscribeOn(IoThreads.io()).observeOn(MainThreadSchedulers.main()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String countryCode) {
                String msg = "最终获取的国家码是==" + countryCode;
                AppLog.getInstance().info("SplashActivity", msg);
                SplashActivity.this.countryCode = countryCode.toUpperCase();
            }

            @Override
            public void onError(Throwable e) {
                // The error path makes the same choices as onComplete but without the ROM
                // fallback, so only a code already set by onNext is used for detection.
                if (!canUpdateView()) {
                    return;
                }
                CountryInfo identifyCountryInfo = null;
                // A detected code is looked up in the route's regions only when both exist;
                // otherwise identifyCountryInfo stays null and counts as "not online" below.
                if (querySiteEntity != null && !TextUtils.isEmpty(countryCode)) {
                    identifyCountryInfo = LocationUtils.findCountryInfo(countryCode, "", querySiteEntity.getRegions());
                }
                // Until the user has allowed network access, only the prompt is posted, after 550
                // ms; all site decisions wait for the dialog's Allow button.
                if (!preferences.getBoolean("network_access_given_by_user", false)) {
                    String msg = "用户还未同意过网络权限" + CommonUtils.getCountry();
                    AppLog.getInstance().info("SplashActivity", msg);
                    if (null != handler) {
                        handler.sendEmptyMessageDelayed(REQUEST_NETWORK_ACCESS, 550);
                    }
                } else {
                    AppLog.getInstance().info("SplashActivity", "用户同意过网络权限了");

                    String notiSiteCountryCode = SharedPerformanceManager.newInstance().getString("NotificationCountry", "");
                    // With no saved site the route is fetched. A saved site together with a
                    // notification country sends the user to that country first.
                    if (!TextUtils.isEmpty(CommonUtils.getCountry())) {
                        if (!TextUtils.isEmpty(notiSiteCountryCode)) {
                            if (countrySelector == null) {
                                countrySelector = new CountrySelectView(SplashActivity.this, splashPageLayout,
                                        new CountrySelectView.CountrySelectListener() {
                                            @Override
                                            public void onNativeCountrySelected() {
                                                SplashActivity.this.startLoadingTimeout();
                                                AppContainer.Holder.agreementStore.setMarketingAgreed(
                                                        Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()),
                                                        false);
                                                finishBlocked = false;
                                            }

                                            @Override
                                            public void onWapCountrySelected() {
                                                if (!skipHomeJump) {
                                                    JumpActivityUtils.jump2HomeFragment(SplashActivity.this,
                                                            pushUrl);
                                                }
                                                SplashActivity.this.finish();
                                            }
                                        }, true);
                            }
                            // A notification country the route still knows is selected directly.
                            // An unknown one opens the country list and clears the stored
                            // notification country so it is not tried again.
                            CountryInfo notCountryInfo = CommonUtils.getCountryInfoByBeCode(notiSiteCountryCode);
                            if (notCountryInfo != null) {
                                countrySelector.loadSiteEntity(querySiteEntity);
                                countrySelector.selectCountry(notCountryInfo, false);
                            } else {
                                String msg2 = "拉起识别的站点" + notiSiteCountryCode + "已下线";
                                AppLog.getInstance().info("SplashActivity", msg2);
                                if (countrySelector == null) {
                                    countrySelector = new CountrySelectView(SplashActivity.this, splashPageLayout,
                                            new CountrySelectView.CountrySelectListener() {
                                                @Override
                                                public void onNativeCountrySelected() {
                                                    SplashActivity.this.startLoadingTimeout();
                                                    AppContainer.Holder.agreementStore.setMarketingAgreed(
                                                            Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()),
                                                            false);
                                                    finishBlocked = false;
                                                }

                                                @Override
                                                public void onWapCountrySelected() {
                                                    if (!skipHomeJump) {
                                                        JumpActivityUtils.jump2HomeFragment(SplashActivity.this,
                                                                pushUrl);
                                                    }
                                                    SplashActivity.this.finish();
                                                }
                                            }, true);
                                }
                                countrySelector.loadSiteEntity(querySiteEntity);
                                countrySelector.showCountryList();
                                SharedPerformanceManager.newInstance().saveString("NotificationCountry",
                                        "");
                            }
                        } else {
                            // The WAP flag is recomputed from the saved site on every run, so the
                            // branch below follows its current native status.
                            preferences.saveBoolean("WAP_COUNTRY",
                                    !Constants.isNativeCountryCode(CommonUtils.getCountry()));
                            String msg1 = "本地有上次站点信息==" + CommonUtils.getCountry();
                            AppLog.getInstance().info("SplashActivity", msg1);
                            // A saved site without a route cannot be validated, so the route is
                            // fetched and onEvent(QuerySiteEntity) takes over.
                            if (querySiteEntity == null) {
                                AppLog.getInstance().info("SplashActivity",
                                        "有本地站点信息，但是却没有获取到保存到全球路由站点信息,这里就联网重新获取一下");
                                requestGlobalRoute();
                            } else {
                                // Saved site missing from the route: the detected country is
                                // selected when online, and otherwise the user chooses from the
                                // list.
                                CountryInfo countyry = LocationUtils.findCountryInfo("", CommonUtils.getCountry(),
                                        querySiteEntity.getRegions());
                                if (countyry == null) {
                                    String msg2 = "本地的上次站点" + CommonUtils.getCountry() + "已下线";
                                    AppLog.getInstance().info("SplashActivity", msg2);
                                    if (identifyCountryInfo == null) {
                                        String msg3 = "识别的站点" + countryCode + "已下线";
                                        AppLog.getInstance().info("SplashActivity", msg3);
                                        if (countrySelector == null) {
                                            countrySelector = new CountrySelectView(SplashActivity.this,
                                                    splashPageLayout, new CountrySelectView.CountrySelectListener() {
                                                @Override
                                                public void onNativeCountrySelected() {
                                                    SplashActivity.this.startLoadingTimeout();
                                                    AppContainer.Holder.agreementStore.setMarketingAgreed(
                                                            Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()),
                                                            false);
                                                    finishBlocked = false;
                                                }

                                                @Override
                                                public void onWapCountrySelected() {
                                                    if (!skipHomeJump) {
                                                        JumpActivityUtils.jump2HomeFragment(SplashActivity.this,
                                                                pushUrl);
                                                    }
                                                    SplashActivity.this.finish();
                                                }
                                            }, true);
                                        }
                                        countrySelector.loadSiteEntity(querySiteEntity);
                                        countrySelector.showCountryList();
                                    } else {
                                        String msg3 = "识别的站点" + countryCode + "在线";
                                        AppLog.getInstance().info("SplashActivity", msg3);
                                        String msg4 = "使用识别的站点" + countryCode + "作为当前站点";
                                        AppLog.getInstance().info("SplashActivity", msg4);
                                        if (countrySelector == null) {
                                            countrySelector = new CountrySelectView(SplashActivity.this,
                                                    splashPageLayout, new CountrySelectView.CountrySelectListener() {
                                                @Override
                                                public void onNativeCountrySelected() {
                                                    SplashActivity.this.startLoadingTimeout();
                                                    AppContainer.Holder.agreementStore.setMarketingAgreed(
                                                            Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()),
                                                            false);
                                                    finishBlocked = false;
                                                }

                                                @Override
                                                public void onWapCountrySelected() {
                                                    if (!skipHomeJump) {
                                                        JumpActivityUtils.jump2HomeFragment(SplashActivity.this,
                                                                pushUrl);
                                                    }
                                                    SplashActivity.this.finish();
                                                }
                                            }, true);
                                        }
                                        countrySelector.loadSiteEntity(querySiteEntity);
                                        countrySelector.selectCountry(identifyCountryInfo, false);
                                    }
                                } else {
                                    String msg2 = "本地的上次站点" + CommonUtils.getCountry() + "服务在线";
                                    AppLog.getInstance().info("SplashActivity", msg2);
                                    // Saved site online and detected country online but different:
                                    // the home tip flag is set to "1" unless the user turned it
                                    // off with "0". Both the converted code and the raw saved code
                                    // are compared, so either form counts as a match.
                                    if (identifyCountryInfo != null) {
                                        if (!TextUtils.equals(
                                                preferences.getString("is_show_country_select_tip_snackbar",
                                                        ""),
                                                "0")
                                                && !TextUtils.equals(countryCode, Constants.Country
                                                .getCountryCodeByBeCode(CommonUtils.getCountry()))
                                                && !TextUtils.equals(countryCode, CommonUtils.getCountry())) {
                                            String msg4 = "本地的上次站点" + CommonUtils.getCountry() + "和识别的站点"
                                                + countryCode + "不一样，首页要给提示";
                                            AppLog.getInstance().info("SplashActivity", msg4);
                                            preferences.saveString("is_show_country_select_tip_snackbar", "1");

                                            String name_tip = identifyCountryInfo.getCountry_name();
                                            // Only the part before the first hyphen is saved, and
                                            // only when the hyphen is not the first character. For
                                            // example, "Name-Extra" saves "Name"; a name with no
                                            // hyphen saves nothing.
                                            if (name_tip.indexOf("-") > 0) {
                                                name_tip = name_tip.substring(0, name_tip.indexOf("-"));
                                                preferences.saveString("recommend_country", name_tip);
                                            }

                                        }
                                    } else {
                                        AppLog.getInstance().info("SplashActivity", "identifyCountryInfo == null");
                                    }
                                    // A WAP site with a stored URL goes straight home; without one
                                    // the route is fetched to get a URL.
                                    if (preferences.getBoolean("WAP_COUNTRY", false)) {
                                        if (!TextUtils.isEmpty(preferences.getString(
                                            "CURRENT_WAP_COUNTRY_URL", ""))) {
                                            AppLog.getInstance().info("SplashActivity", "是wap站点，并且有链接，直接进去");
                                            if (!skipHomeJump) {
                                                JumpActivityUtils.jump2HomeFragment(SplashActivity.this, pushUrl);
                                            }
                                            SplashActivity.this.finish();
                                        } else {
                                            AppLog.getInstance().info("SplashActivity", "是wap站点，但是没有链接，获取全球路由");
                                            requestGlobalRoute();
                                        }
                                    } else {
                                        AppLog.getInstance().info("SplashActivity", "是Native站点，接着考虑协议签署的情况");
                                        // 原生站点是否签署了最新的政策协议
                                        if (!AppContainer.Holder.agreementStore.isAgreementSigned(Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()))&&!TextUtils.isEmpty(Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()))
                                                ) {
                                            countrySelector = new CountrySelectView(SplashActivity.this,
                                                    splashPageLayout, new CountrySelectView.CountrySelectListener() {
                                                @Override
                                                public void onNativeCountrySelected() {
                                                    SplashActivity.this.startLoadingTimeout();
                                                    AppContainer.Holder.agreementStore.setMarketingAgreed(
                                                            Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()),
                                                            false);
                                                    finishBlocked = false;
                                                }

                                                @Override
                                                public void onWapCountrySelected() {
                                                    if (!skipHomeJump) {
                                                        JumpActivityUtils.jump2HomeFragment(SplashActivity.this,
                                                                pushUrl);
                                                    }
                                                    SplashActivity.this.finish();
                                                }
                                            }, true);
                                            // Countries that isEuropeCountryDouble accepts always
                                            // go to the terms screen instead of the update dialog.
                                            if (CommonUtils.isEuropeCountryDouble(CommonUtils.getCountry())) {
                                                openCountrySelect();
                                                return;
                                            }

                                            AgreementStateStore policyStore = AppContainer.Holder.agreementStore;
                                            String policyCountryCode = Constants.Country
                                                .getCountryCodeByBeCode(CommonUtils.getCountry());
                                            boolean isPolicyUpdated = false;
                                            // Each flag is read from the stored agreement state
                                            // and counts as false when the code is empty or the
                                            // state is missing.
                                            if (!TextUtils.isEmpty(policyCountryCode) && policyStore.agreementStates != null
                                                && policyStore.agreementStates.containsKey(policyCountryCode)) {
                                                isPolicyUpdated = policyStore.agreementStates.get(policyCountryCode)
                                                    .isPolicyAgrNew();
                                            }
                                            AgreementStateStore userStore = AppContainer.Holder.agreementStore;
                                            String userCountryCode = Constants.Country
                                                .getCountryCodeByBeCode(CommonUtils.getCountry());
                                            boolean isUserAgreementUpdate = false;
                                            if (!TextUtils.isEmpty(userCountryCode) && userStore.agreementStates != null
                                                && userStore.agreementStates.containsKey(userCountryCode)) {
                                                isUserAgreementUpdate = userStore.agreementStates.get(userCountryCode)
                                                    .isUserAgrNew();
                                            }
                                            String title = "";
                                            CharSequence content = "";
                                            // Both updated: the combined text. Only privacy: the
                                            // privacy text. Only user terms: the user text.
                                            // Neither: the terms screen opens instead of a dialog.
                                            if (isPolicyUpdated && isUserAgreementUpdate) {
                                                title = getString(R.string.update_all_title);
                                                content = getText(R.string.update_all_terms);
                                            } else if (isPolicyUpdated && !isUserAgreementUpdate) {
                                                title = getString(R.string.update_privacy_title);
                                                content = getText(R.string.update_privacy_terms);
                                            } else if (!isPolicyUpdated && isUserAgreementUpdate) {
                                                title = getString(R.string.update_user_title);
                                                content = getText(R.string.update_user_terms);
                                            } else {
                                                openCountrySelect();
                                                return;
                                            }
                                            // The agreement dialog returns with the onClick
                                            // handlers below still to fire; nothing here waits for
                                            // the user's answer.
                                            agreementDialog = DialogUtils.createOptionalButtonsDialog(SplashActivity.this,
                                                    title, content, getString(R.string.agree),
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Taps within 800 ms of the last one are ignored, so
                                                            // one tap cannot agree or cancel twice.
                                                            if (UIUtils.isFastClick(800L)) {
                                                                return;
                                                            }
                                                            agreementDialog.dismiss();
                                                            AppLog.getInstance().info("SplashActivity",
                                                                    "不需要设置营销消息");
                                                            preferences.saveBoolean("whether_set_sale_info", false);
                                                            AppContainer.Holder.agreementStore
                                                                    .setMarketingAgreed(Constants.Country.getCountryCodeByBeCode(CommonUtils
                                                                                    .getCountry()),
                                                                            false);
                                                            // Agreeing records marketing consent as false, hides
                                                            // the selector and saves the current site with its
                                                            // language, the same steps as AGREE from the terms
                                                            // screen.
                                                            countrySelector.mainLayout.setVisibility(View.GONE);
                                                            countrySelector.saveCountry(null, CommonUtils.getCountry(),
                                                                    CommonUtils.getLanguageAndCountry());
                                                        }
                                                    }, getString(R.string.order_detail_cancel_btn),
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (UIUtils.isFastClick(800L)) {
                                                                return;
                                                            }
                                                            if (null != agreementDialog) {
                                                                agreementDialog.dismiss();
                                                            }
                                                            // Cancel leaves without the home jump, and
                                                            // finishBlocked is not cleared here.
                                                            skipHomeJump = true;
                                                            LiveActivityManager.getInstance().finishActivity();
                                                        }
                                                    });
                                            agreementDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                                @Override
                                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                    // Back is handled on key-up only and consumed, so
                                                    // the dialog's own cancel does not also run.
                                                    if (keyCode == KeyEvent.KEYCODE_BACK
                                                        && event.getAction() == KeyEvent.ACTION_UP) {
                                                        skipHomeJump = true;
                                                        LiveActivityManager.getInstance().finishActivity();
                                                        return true;
                                                    }
                                                    return false;
                                                }
                                            });
                                        } else if (!TextUtils.isEmpty(preferences.getString(CommonUtils.getCountry(),
                                                ""))) {
                                            // A signed native site with a stored value under its
                                            // country key starts loading without a route.
                                            // sitesLoaded is set first, so a route result arriving
                                            // later does not build a selector over it.
                                            sitesLoaded = true;
                                            SplashActivity.this.startLoadingTimeout();
                                            LoginManager.getInstance().autoLogin(SplashActivity.this, null, "", true);
                                        } else {
                                            requestGlobalRoute();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // No saved site: the route is fetched and its QuerySiteEntity event drives
                        // selection.
                        AppLog.getInstance().info("SplashActivity", "本地没有上次站点信息");
                        requestGlobalRoute();
                    }
                }
            }

            @Override
            public void onComplete() {
                // Both terminal callbacks return early when the view can no longer be updated, so
                // detection that finishes after the activity is gone does nothing.
                if (!canUpdateView()) {
                    return;
                }
                // 如果联网没有拉到稳定的国家码，而且ROM中识别并保存了非CN的国家码，则使用这个国家码替代
                if (TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(romCountryCode)) {
                    String msg = "最终用的国家码是从ROM获取到的非中国==" + romCountryCode;
                    AppLog.getInstance().info("SplashActivity", msg);
                    countryCode = romCountryCode;
                }
                CountryInfo identifyCountryInfo = null;
                if (querySiteEntity != null && !TextUtils.isEmpty(countryCode)) {
                    identifyCountryInfo = LocationUtils.findCountryInfo(countryCode, "", querySiteEntity.getRegions());
                }
                // Same gate as in onError: without consent only the network prompt is posted,
                // after 550 ms.
                if (!preferences.getBoolean("network_access_given_by_user", false)) {
                    String msg = "用户还未同意过网络权限" + CommonUtils.getCountry();
                    AppLog.getInstance().info("SplashActivity", msg);
                    if (null != handler) {
                        handler.sendEmptyMessageDelayed(REQUEST_NETWORK_ACCESS, 550);
                    }
                } else {
                    AppLog.getInstance().info("SplashActivity", "用户同意过网络权限了");

                    String notiSiteCountryCode = SharedPerformanceManager.newInstance().getString("NotificationCountry", "");
                    if (!TextUtils.isEmpty(CommonUtils.getCountry())) {
                        // A notification country takes priority over both the saved site and the
                        // detected code.
                        if (!TextUtils.isEmpty(notiSiteCountryCode)) {
                            if (countrySelector == null) {
                                countrySelector = new CountrySelectView(SplashActivity.this, splashPageLayout,
                                        new CountrySelectView.CountrySelectListener() {
                                            @Override
                                            public void onNativeCountrySelected() {
                                                SplashActivity.this.startLoadingTimeout();
                                                AppContainer.Holder.agreementStore.setMarketingAgreed(
                                                        Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()),
                                                        false);
                                                finishBlocked = false;
                                            }

                                            @Override
                                            public void onWapCountrySelected() {
                                                if (!skipHomeJump) {
                                                    JumpActivityUtils.jump2HomeFragment(SplashActivity.this,
                                                            pushUrl);
                                                }
                                                SplashActivity.this.finish();
                                            }
                                        }, true);
                            }
                            CountryInfo notCountryInfo = CommonUtils.getCountryInfoByBeCode(notiSiteCountryCode);
                            if (notCountryInfo != null) {
                                countrySelector.loadSiteEntity(querySiteEntity);
                                countrySelector.selectCountry(notCountryInfo, false);
                            } else {
                                String msg2 = "拉起识别的站点" + notiSiteCountryCode + "已下线";
                                AppLog.getInstance().info("SplashActivity", msg2);
                                if (countrySelector == null) {
                                    countrySelector = new CountrySelectView(SplashActivity.this, splashPageLayout,
                                            new CountrySelectView.CountrySelectListener() {
                                                @Override
                                                public void onNativeCountrySelected() {
                                                    SplashActivity.this.startLoadingTimeout();
                                                    AppContainer.Holder.agreementStore.setMarketingAgreed(
                                                            Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()),
                                                            false);
                                                    finishBlocked = false;
                                                }

                                                @Override
                                                public void onWapCountrySelected() {
                                                    if (!skipHomeJump) {
                                                        JumpActivityUtils.jump2HomeFragment(SplashActivity.this,
                                                                pushUrl);
                                                    }
                                                    SplashActivity.this.finish();
                                                }
                                            }, true);
                                }
                                countrySelector.loadSiteEntity(querySiteEntity);
                                countrySelector.showCountryList();
                                SharedPerformanceManager.newInstance().saveString("NotificationCountry",
                                        "");
                            }
                        } else {
                            // The branch below mirrors onError: validate the saved site against
                            // the route, then choose between WAP entry, the agreement step or
                            // auto-login.
                            preferences.saveBoolean("WAP_COUNTRY",
                                    !Constants.isNativeCountryCode(CommonUtils.getCountry()));
                            String msg1 = "本地有上次站点信息==" + CommonUtils.getCountry();
                            AppLog.getInstance().info("SplashActivity", msg1);
                            if (querySiteEntity == null) {
                                AppLog.getInstance().info("SplashActivity",
                                        "有本地站点信息，但是却没有获取到保存到全球路由站点信息,这里就联网重新获取一下");
                                requestGlobalRoute();
                            } else {
                                CountryInfo countyry = LocationUtils.findCountryInfo("", CommonUtils.getCountry(),
                                        querySiteEntity.getRegions());
                                if (countyry == null) {
                                    String msg2 = "本地的上次站点" + CommonUtils.getCountry() + "已下线";
                                    AppLog.getInstance().info("SplashActivity", msg2);
                                    if (identifyCountryInfo == null) {
                                        String msg3 = "识别的站点" + countryCode + "已下线";
                                        AppLog.getInstance().info("SplashActivity", msg3);
                                        if (countrySelector == null) {
                                            countrySelector = new CountrySelectView(SplashActivity.this,
                                                    splashPageLayout, new CountrySelectView.CountrySelectListener() {
                                                @Override
                                                public void onNativeCountrySelected() {
                                                    SplashActivity.this.startLoadingTimeout();
                                                    AppContainer.Holder.agreementStore.setMarketingAgreed(
                                                            Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()),
                                                            false);
                                                    finishBlocked = false;
                                                }

                                                @Override
                                                public void onWapCountrySelected() {
                                                    if (!skipHomeJump) {
                                                        JumpActivityUtils.jump2HomeFragment(SplashActivity.this,
                                                                pushUrl);
                                                    }
                                                    SplashActivity.this.finish();
                                                }
                                            }, true);
                                        }
                                        countrySelector.loadSiteEntity(querySiteEntity);
                                        countrySelector.showCountryList();
                                    } else {
                                        String msg3 = "识别的站点" + countryCode + "在线";
                                        AppLog.getInstance().info("SplashActivity", msg3);
                                        String msg4 = "使用识别的站点" + countryCode + "作为当前站点";
                                        AppLog.getInstance().info("SplashActivity", msg4);
                                        if (countrySelector == null) {
                                            countrySelector = new CountrySelectView(SplashActivity.this,
                                                    splashPageLayout, new CountrySelectView.CountrySelectListener() {
                                                @Override
                                                public void onNativeCountrySelected() {
                                                    SplashActivity.this.startLoadingTimeout();
                                                    AppContainer.Holder.agreementStore.setMarketingAgreed(
                                                            Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()),
                                                            false);
                                                    finishBlocked = false;
                                                }

                                                @Override
                                                public void onWapCountrySelected() {
                                                    if (!skipHomeJump) {
                                                        JumpActivityUtils.jump2HomeFragment(SplashActivity.this,
                                                                pushUrl);
                                                    }
                                                    SplashActivity.this.finish();
                                                }
                                            }, true);
                                        }
                                        countrySelector.loadSiteEntity(querySiteEntity);
                                        countrySelector.selectCountry(identifyCountryInfo, false);
                                    }
                                } else {
                                    String msg2 = "本地的上次站点" + CommonUtils.getCountry() + "服务在线";
                                    AppLog.getInstance().info("SplashActivity", msg2);
                                    // The tip is only prepared here; the home screen reads
                                    // is_show_country_select_tip_snackbar and recommend_country.
                                    if (identifyCountryInfo != null) {
                                        if (!TextUtils.equals(
                                                preferences.getString("is_show_country_select_tip_snackbar",
                                                        ""),
                                                "0")
                                                && !TextUtils.equals(countryCode, Constants.Country
                                                .getCountryCodeByBeCode(CommonUtils.getCountry()))
                                                && !TextUtils.equals(countryCode, CommonUtils.getCountry())) {
                                            String msg4 = "本地的上次站点" + CommonUtils.getCountry() + "和识别的站点"
                                                    + countryCode + "不一样，首页要给提示";
                                            AppLog.getInstance().info("SplashActivity", msg4);
                                            preferences.saveString("is_show_country_select_tip_snackbar", "1");

                                            String name_tip = identifyCountryInfo.getCountry_name();
                                            if (name_tip.indexOf("-") > 0) {
                                                name_tip = name_tip.substring(0, name_tip.indexOf("-"));
                                                preferences.saveString("recommend_country", name_tip);
                                            }

                                        }
                                    } else {
                                        AppLog.getInstance().info("SplashActivity", "identifyCountryInfo == null");
                                    }
                                    if (preferences.getBoolean("WAP_COUNTRY", false)) {
                                        if (!TextUtils.isEmpty(preferences.getString(
                                            "CURRENT_WAP_COUNTRY_URL", ""))) {
                                            AppLog.getInstance().info("SplashActivity", "是wap站点，并且有链接，直接进去");
                                            if (!skipHomeJump) {
                                                JumpActivityUtils.jump2HomeFragment(SplashActivity.this, pushUrl);
                                            }
                                            SplashActivity.this.finish();
                                        } else {
                                            AppLog.getInstance().info("SplashActivity", "是wap站点，但是没有链接，获取全球路由");
                                            requestGlobalRoute();
                                        }
                                    } else {
                                        AppLog.getInstance().info("SplashActivity", "是Native站点，接着考虑协议签署的情况");
                                        // 原生站点是否签署了最新的政策协议
                                        if (!AppContainer.Holder.agreementStore.isAgreementSigned(Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()))&&!TextUtils.isEmpty(Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()))
                                        ) {
                                            // The previous selector is replaced so that its
                                            // listeners and the layout it uses belong to this
                                            // agreement pass.
                                            countrySelector = new CountrySelectView(SplashActivity.this,
                                                    splashPageLayout, new CountrySelectView.CountrySelectListener() {
                                                @Override
                                                public void onNativeCountrySelected() {
                                                    SplashActivity.this.startLoadingTimeout();
                                                    AppContainer.Holder.agreementStore.setMarketingAgreed(
                                                            Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()),
                                                            false);
                                                    finishBlocked = false;
                                                }

                                                @Override
                                                public void onWapCountrySelected() {
                                                    if (!skipHomeJump) {
                                                        JumpActivityUtils.jump2HomeFragment(SplashActivity.this,
                                                                pushUrl);
                                                    }
                                                    SplashActivity.this.finish();
                                                }
                                            }, true);
                                            // Terms screen for countries accepted by
                                            // isEuropeCountryDouble; its result reaches
                                            // onActivityResult under
                                            // COUNTRY_SELECT_LAUNCHER_REQUEST.
                                            if (CommonUtils.isEuropeCountryDouble(CommonUtils.getCountry())) {
                                                openCountrySelect();
                                                return;
                                            }

                                            AgreementStateStore policyStore = AppContainer.Holder.agreementStore;
                                            String policyCountryCode = Constants.Country
                                                .getCountryCodeByBeCode(CommonUtils.getCountry());
                                            boolean isPolicyUpdated = false;
                                            if (!TextUtils.isEmpty(policyCountryCode) && policyStore.agreementStates != null
                                                && policyStore.agreementStates.containsKey(policyCountryCode)) {
                                                isPolicyUpdated = policyStore.agreementStates.get(policyCountryCode)
                                                    .isPolicyAgrNew();
                                            }
                                            AgreementStateStore userStore = AppContainer.Holder.agreementStore;
                                            String userCountryCode = Constants.Country
                                                .getCountryCodeByBeCode(CommonUtils.getCountry());
                                            boolean isUserAgreementUpdate = false;
                                            if (!TextUtils.isEmpty(userCountryCode) && userStore.agreementStates != null
                                                && userStore.agreementStates.containsKey(userCountryCode)) {
                                                isUserAgreementUpdate = userStore.agreementStates.get(userCountryCode)
                                                    .isUserAgrNew();
                                            }
                                            String title = "";
                                            CharSequence content = "";
                                            // Same text choice as in onError: the combined,
                                            // privacy or user text, or the terms screen when
                                            // neither agreement changed.
                                            if (isPolicyUpdated && isUserAgreementUpdate) {
                                                title = getString(R.string.update_all_title);
                                                content = getText(R.string.update_all_terms);
                                            } else if (isPolicyUpdated && !isUserAgreementUpdate) {
                                                title = getString(R.string.update_privacy_title);
                                                content = getText(R.string.update_privacy_terms);
                                            } else if (!isPolicyUpdated && isUserAgreementUpdate) {
                                                title = getString(R.string.update_user_title);
                                                content = getText(R.string.update_user_terms);
                                            } else {
                                                openCountrySelect();
                                                return;
                                            }
                                            agreementDialog = DialogUtils.createOptionalButtonsDialog(SplashActivity.this,
                                                    title, content, getString(R.string.agree),
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (UIUtils.isFastClick(800L)) {
                                                                return;
                                                            }
                                                            agreementDialog.dismiss();
                                                            AppLog.getInstance().info("SplashActivity",
                                                                    "不需要设置营销消息");
                                                            preferences.saveBoolean("whether_set_sale_info", false);
                                                            AppContainer.Holder.agreementStore
                                                                    .setMarketingAgreed(Constants.Country.getCountryCodeByBeCode(CommonUtils
                                                                                    .getCountry()),
                                                                            false);
                                                            // Saving the country is what moves the flow on after
                                                            // agreement; the selector's native listener then
                                                            // starts loading.
                                                            countrySelector.mainLayout.setVisibility(View.GONE);
                                                            countrySelector.saveCountry(null, CommonUtils.getCountry(),
                                                                    CommonUtils.getLanguageAndCountry());
                                                        }
                                                    }, getString(R.string.order_detail_cancel_btn),
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (UIUtils.isFastClick(800L)) {
                                                                return;
                                                            }
                                                            if (null != agreementDialog) {
                                                                agreementDialog.dismiss();
                                                            }
                                                            skipHomeJump = true;
                                                            LiveActivityManager.getInstance().finishActivity();
                                                        }
                                                    });
                                            agreementDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                                @Override
                                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                    if (keyCode == KeyEvent.KEYCODE_BACK
                                                        && event.getAction() == KeyEvent.ACTION_UP) {
                                                        skipHomeJump = true;
                                                        LiveActivityManager.getInstance().finishActivity();
                                                        return true;
                                                    }
                                                    return false;
                                                }
                                            });
                                        } else if (!TextUtils.isEmpty(preferences.getString(CommonUtils.getCountry(),
                                                ""))) {
                                            // sitesLoaded is set before the timeout starts, so a
                                            // later route event cannot build a second selector.
                                            sitesLoaded = true;
                                            SplashActivity.this.startLoadingTimeout();
                                            LoginManager.getInstance().autoLogin(SplashActivity.this, null, "", true);
                                        } else {
                                            requestGlobalRoute();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Without a saved site the detected code alone cannot enter a site, so the
                        // route is fetched.
                        AppLog.getInstance().info("SplashActivity", "本地没有上次站点信息");
                        requestGlobalRoute();
                    }
                }
            }
        });
    }

    /**
     * Bridges the account callback to the first source of the detection chain; each of onLogin and
     * onError emits one value and completes.
     */
    final class HmsLoginCallback implements LoginHandler {
        private ObservableEmitter<String> callback;

        public HmsLoginCallback(ObservableEmitter<String> subscriber) {
            super();
            callback = subscriber;
        }

        @Override
        public void onLogin(CloudAccount[] accounts, int errorStatus) {
            // With at least one account and a non-negative status, the account at index
            // errorStatus supplies its service country code; status 0 picks the first account.
            // Otherwise an empty value is emitted and the filter drops it.
            if (accounts != null && accounts.length > 0 && errorStatus >= 0) {
                CloudAccount account = accounts[errorStatus];
                String msg = "从HMS获取到国家码==" + account.getServiceCountryCode();
                AppLog.getInstance().info("SplashActivity", msg);
                callback.onNext(account.getServiceCountryCode());
                callback.onComplete();
            } else {
                callback.onNext("");
                callback.onComplete();
            }
        }

        @Override
        public void onError(ErrorStatus errorStatus) {
            // Errors are logged and turned into an empty value, so detection continues with the
            // ROM source instead of failing the chain.
            String msg = "从HMS获取国家码失败" + "errorStatus =" + errorStatus;
            AppLog.getInstance().info("SplashActivity", msg);
            callback.onNext("");
            callback.onComplete();
        }

        /**
         * Neither onFinish nor onLogout emits a value.
         */
        @Override
        public void onFinish(CloudAccount[] accounts) {

        }

        @Override
        public void onLogout(CloudAccount[] cloudAccounts, int i) {

        }
    }
}
