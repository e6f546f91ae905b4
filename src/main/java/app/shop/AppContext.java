/*
 * Application subclass that does the app's one-time startup in onCreate. It installs crash
 * callbacks and initializes the router, then copies string resources and fixed values into shared
 * static configuration. Next it wires handler objects into singleton holders, and builds and
 * starts the HTTP stack before the WebView, GRS, Tangram and UI resource setup. Most later steps
 * read appInitializer.application, so the assignment at the top of that block must stay first.
 * attachBaseContext runs before onCreate, and getDatabasePath sends database files into a private
 * directory.
 */
package app.shop;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.Env;
import com.android.vmalldata.utils.ToastUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.constants.EnvConstants;
import com.ixlavik.framework.utils.AppUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.secure.android.common.detect.SD;
import com.huawei.jallevio.network.HttpConfigs;
import com.huawei.jallevio.network.HttpManager;
import com.huawei.jallevio.network.JallevioSecureSSLSocketFactory;
import com.tmall.wireless.tangram.TangramBuilder;
import com.jallevio.login.LoginManager;
import com.jallevio.uikit.utils.LayoutUtils;

import java.io.File;
import java.util.HashMap;

import org.xutils.common.util.DensityUtil;

public class AppContext extends BaseApplication {

        /**
         * Set partway through onCreate, after router setup; getInstance2 returns null before that
         * point.
         */
        private static AppContext instance2;

                private static final String TAG = "JallevioApplication";

            public static AppContext getInstance2() {
            return instance2;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            // Both callbacks only log the throwable's message; nothing is rethrown.
            ExceptionHandlers.setCallback(new ExceptionCallback() {
                @Override
                public void onUncaughtExceptionHappened(Throwable th) {
                    AppLog.Companion.debug(TAG, "onUncaughtExceptionHappened  throwable = " + th.getMessage());
                }

                @Override
                public void onBandageExceptionHappened(Throwable th) {
                    AppLog.Companion.debug(TAG, "onBandageExceptionHappened throwable =" + th.getMessage());
                }
            });
            BaseApplication baseApplication = BaseApplication.getInstance();
            // When the base singleton is not yet available, router setup is skipped with a log
            // line and startup continues without it.
            if (baseApplication == null) {
                AppLog.getInstance().info("VMRouter", "initRouter application is null.");
            } else {
                // Log and debug modes are enabled only for debuggable builds.
                if (AppUtils.isApkDebugable()) {
                    ARouter.openLog();
                    ARouter.openDebug();
                }
                // A failing ARouter.init is caught and logged, so the rest of onCreate still runs.
                try {
                    AppLog.getInstance().info("VMRouter", "init");
                    ARouter.init(baseApplication);
                } catch (Exception e) {
                    AppLog.getInstance().info("VMRouter", "catch Exception throw by initRouter ");
                }
            }
            instance2 = this;

            AppInitializer appInitializer = AppInitializer.SingletonHolder.getInstance();
            // Must come before every later read of appInitializer.application; the address URLs,
            // logger and HTTP setup all use it.
            appInitializer.application = this;
            AddressStrings.PLACE_SEARCH_URL = appInitializer.application.getString(R.string.search_address);
            AddressStrings.PLACE_DETAIL_URL = appInitializer.application.getString(R.string.query_detail_address);
            AppLogWriter logCallback = new AppLogWriter(appInitializer);
            boolean isApkDebugable = AppUtils.isApkDebugable();
            AppLog.getInstance().init(appInitializer.application, logCallback, isApkDebugable, appInitializer.application.getPackageName());
            // Site map keyed by ids 1, 5, 7 and 8, each resolved from a string resource and later
            // published as Env.SITE_LIST.
            HashMap<Integer, String> hashMap = new HashMap<>();
            hashMap.put(Integer.valueOf(1), (appInitializer.application.getString(R.string.up_host_1)));
            hashMap.put(Integer.valueOf(5), (appInitializer.application.getString(R.string.up_host_5)));
            hashMap.put(Integer.valueOf(7), (appInitializer.application.getString(R.string.up_host_7)));
            hashMap.put(Integer.valueOf(8), (appInitializer.application.getString(R.string.up_host_8)));
            // This local shadows the static instance2 field, so the assignments below go to the
            // ActionHolder singleton, not to the application instance.
            ActionHolder instance2 = ActionHolder.Singleton.getInstance();

            // These static Env values are overwritten on every process start.
            Env.BASE_URL = "";
            Env.BASE_URL_HTTP = "";
            Env.HOST = "";
            Env.IS_HUAWEI = true;
            Env.IS_LIVE = true;

            Env.SITE_LIST = hashMap;
            Env.PACKAGE_NAME = "com.huawei.global";
            instance2.itemHandler = new AppDialogFactory(appInitializer);
            instance2.footerHandler = new AppFragmentFactory(appInitializer);
            instance2.clickListener = new AppClickListener(appInitializer);
            instance2.primaryHandler = new AppTokenProvider(appInitializer);
            instance2.secondaryHandler = new AppResultCallback(appInitializer);
            AppServiceLocator.ServiceHolder.getInstance().navigator = new AppLoginNavigator(appInitializer);
            // LoginManager receives the application context and its listener by direct field
            // assignment.
            LoginManager instance4 = LoginManager.instance;
            Application application = appInitializer.application;
            AppLoginEventListener loginListener = new AppLoginEventListener(appInitializer);
            instance4.context = application;
            instance4.loginListener = loginListener;

            try {
                HttpConfigs httpConfigs = new HttpConfigs();
                // The SSL socket factory and custom trust manager are installed only in
                // non-debuggable builds; debug builds skip both calls.
                if (!AppUtils.isApkDebugable()) {
                    httpConfigs.setSSLFactory(JallevioSecureSSLSocketFactory.getInstance(appInitializer.application)).setTrustManager(new ContextTrustManager(appInitializer.application));
                }
                // Interceptors are added in a fixed order: common params, request, cookie, then
                // CSRF token.
                httpConfigs.addInterceptors(new CommonParamsInterceptor()).addInterceptors(new RequestInterceptor()).addInterceptors(new CookieInterceptor(appInitializer.application)).addInterceptors(new CsrfTokenInterceptor(appInitializer.application));
                httpConfigs.setLogger(new AppHttpLogger(appInitializer));
                httpConfigs.setCallbackHandler(new AppCallbackLifecycle(appInitializer));
                HttpManager.init(appInitializer.application, httpConfigs);
            } catch (Exception e) {
                AppLog.getInstance().error("JallevioModuleManager", "com.jallevio.client.JallevioApplication.initHttpManager");
            }
            SharedPerformanceManager.newInstance().updateEncryptVersion();
            Constants.resetScreenWidth(DensityUtil.getScreenWidth());
            Constants.resetScreenHeight(DensityUtil.getScreenHeight());
            // Both cookie values are removed on every launch, so a stored access token does not
            // carry over between process starts.
            CookieShareManager.newInstance(this).deleteValue("accessToken");
            CookieShareManager.newInstance(this).deleteValue("hasmail");
            // From API 28, Android rejects WebView use by several processes sharing one data
            // directory, so each non-main process gets its process name as a suffix. The call
            // throws if a WebView was already created in this process, and that exception is
            // ignored.
            if (Build.VERSION.SDK_INT >= 28) {
                String processName = BaseUtils.getProcessName(this);
                if (!getPackageName().equals(processName)) {
                    try {
                        WebView.setDataDirectorySuffix(processName);
                    } catch (Exception e) {
                    }
                }
            }
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
            grsBaseInfo.setAppName("hms");
            GrsApi.grsSdkInit(this, grsBaseInfo);
            org.xutils.x.Ext.setDebug(AppUtils.isApkDebugable());
            EnvConstants.initWatcher(this);
            AppContextHolder.appContext = getApplicationContext();
            TangramBuilder.init(this, new TangramImageSetter(), ImageView.class);
            LayoutUtils.initHwResource(this);
            // The result decides only whether the warning toast is shown; it is logged at warn
            // level either way.
            boolean isRooted = SD.irpj();
            if (isRooted) {
                ToastUtils.getInstance().showShortToast(this, getString(R.string.device_root_tip));
            }
            AppLog.Companion.warn(TAG, "device is root? ---" + isRooted);
        }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs before onCreate, so the installer acts before any of the initialization above.
        AppContextInstaller.install(this);
    }

    @Override
    public File getDatabasePath(String name) {
        // getDir creates the directory if it is missing (with an app_ prefix), so each database
        // resolves to app_databases/<name> inside private storage.
        return new File(getDir("databases", MODE_PRIVATE).getAbsolutePath() + "/" + name);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the UI_HIDDEN level, sent when all of the app's UI leaves the screen, is logged;
        // other levels just reach the superclass.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            AppLog.Companion.debug(TAG, "切到后台");
        }

    }
}
