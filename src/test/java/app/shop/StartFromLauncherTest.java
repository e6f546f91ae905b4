package app.shop;

import static app.shop.Screens.nextStarted;
import static app.shop.Screens.show;
import static app.shop.Screens.shownDialog;
import static app.shop.Screens.tap;
import static app.shop.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.vmalldata.manager.CartNumberManager;
import com.dorbebex.global.R;
import com.dorbebex.global.splash.fragment.SplashActivity;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import app.stubserver.ShopServer;

import java.lang.reflect.Field;

/**
 * The start job against the local server. The manifest's launcher is the splash; it checks that the
 * installed app is signed with the maker's certificate (UpdateDownloader.verifyInstalledApp), and
 * the build here is not, so the splash closes at once: that check stays in force. The rest of the
 * start runs from the site list on: the country step (CountrySelectorActivity, the same inline
 * CountrySelectView the splash shows), the terms of the chosen country, then the home (/page/main)
 * with its five tabs, each of which opens. Every screen is printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class StartFromLauncherTest {
    @Rule
    public final StartShop shop = new StartShop();

    /**
     * The start's shop, as a JUnit rule: the stand-in server runs for the app, and the site list
     * the app fetches is kept as the splash keeps it; afterwards the screens the test opened
     * (Screens.Shop.open) are closed, the app forgets the site list (the app's state outlives a
     * test) and the server stops.
     */
    public static final class StartShop extends ExternalResource {
        ShopServer server;

        @Override
        protected void before() throws Exception {
            startAfresh();
            server = ShopServer.start(0).useInApp();
            contentServiceFor(server);
            EventBus.getDefault().register(this);
        }

        @Override
        protected void after() {
            Screens.letTheAppsCallsEnd(); // as Screens.Shop: EventBus's main-thread poster
            Screens.Shop.closeScreens();
            EventBus.getDefault().unregister(this);
            CommonUtils.setQuerySiteEntity(null);
            System.clearProperty(ShopServer.SITE_URL_PROPERTY);
            server.stop();
            Screens.forgetTheLastTap(); // else the next test's first tap (its country) could be dropped
        }

        /**
         * The app keeps its settings (the chosen country, key_url) and the countries' agreements for the
         * JVM's life, and a task of the last test may still have read them after it ended: each
         * test starts afresh.
         */
        static void startAfresh() {
            AppContainer.Holder.agreementStore.agreementStates.clear();
            try {
                Field settings = SharedPerformanceManager.class.getDeclaredField("defaultManager");
                settings.setAccessible(true);
                settings.set(null, null);
                Field cookies = CookieShareManager.class.getDeclaredField("mSharedPfManager");
                cookies.setAccessible(true);
                cookies.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // a home's onDestroy takes the cart count keeper off the event bus; a new process's registers as it comes up
            if (!EventBus.getDefault().isRegistered(CartNumberManager.instance)) {
                EventBus.getDefault().register(CartNumberManager.instance);
            }
            // Robolectric drops the main looper's messages when a test ends: a reply that came after
            // the last test's end left EventBus's main-thread poster waiting for its message
            Handler poster = (Handler) Screens.field(EventBus.class, EventBus.getDefault(), "mainThreadPoster");
            if ((boolean) Screens.field(poster.getClass(), poster, "handlerActive")) {
                poster.sendMessage(poster.obtainMessage());
            }
        }

        /**
         * The app's content service (UIKitDataManager's) outlives a test, built for the last test's
         * server: it is built for this one's, as a new process builds it for its site (else a home
         * could load its pages from the last server before this site's config rebuilds it).
         */
        static void contentServiceFor(ShopServer server) {
            UIKitDataManager.getInstance().apiService = RetrofitFactory.createService(ContentApi.class, server.baseUrl() + "/");
        }

        @Subscribe
        public void onEvent(QuerySiteEntity sites) {
            CommonUtils.setQuerySiteEntity(sites);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
    }

    /** The country step, once the site list (QuerySiteTask, as the splash starts it) came back. */
    static CountrySelectorActivity countryStep() {
        new QuerySiteTask(app()).run();
        waitFor("the site list", CommonUtils::getQuerySiteEntity);
        Intent open = new Intent(app(), CountrySelectorActivity.class);
        return Screens.Shop.open(Robolectric.buildActivity(CountrySelectorActivity.class, open));
    }

    /** Taps the country of this name in the inline list. */
    static void pickCountry(Activity host, String name) {
        ListView list = waitFor("the country list", () -> {
            ListView lv = host.findViewById(R.id.country_lv);
            return lv != null && lv.isShown() && lv.getAdapter() != null && lv.getAdapter().getCount() > 0 ? lv : null;
        });
        show("country step", host);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof CountryInfo && name.equals(((CountryInfo) item).getCountry_name())) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    /** Accepts the terms screen the host opened for result 117 (and its cookie notice), returns it. */
    static TermsActivity2 acceptTerms(Activity host) {
        ShadowActivity.IntentForResult forResult = waitFor("the terms screen",
                () -> shadowOf(host).getNextStartedActivityForResult());
        assertEquals(TermsActivity2.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(117, forResult.requestCode);
        TermsActivity2 terms = Screens.Shop.open(Robolectric.buildActivity(TermsActivity2.class, forResult.intent));
        // the country's cookie switch comes with the terms; agreeing reads it
        String lang = forResult.intent.getStringExtra("countryLang").replace("-", "_");
        String code = forResult.intent.getStringExtra("countryCode").toUpperCase();
        waitFor("the cookie switch of " + code, () -> forResult.intent.getBooleanExtra("countryiswap", false)
                || !GlobalBeConfigPreferences.forCountry(lang, code).getString("cookie.set.switch", "").isEmpty());
        show("terms", terms);
        if (terms.privacyTermsLayout.isShown()) {
            terms.privacyTermsLayout.findViewById(R.id.agree_tv).performClick();
            terms.userTermsLayout.findViewById(R.id.agree_tv).performClick();
        } else {
            terms.provideServiceLayout.findViewById(R.id.agree_tv).performClick();
        }
        Dialog cookies = shownDialog();
        if (cookies != null) {
            show("cookie notice", cookies.getWindow().getDecorView());
            // the app drops a tap within 800 ms of the last one (UIUtils.isFastClick), the country's too
            Screens.forgetTheLastTap();
            tap(cookies.getWindow().getDecorView(), terms.getString(R.string.word_i_accept));
        }
        assertTrue(terms.isFinishing());
        shadowOf(host).receiveResult(forResult.intent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        return terms;
    }

    /**
     * Opens the home the splash started and waits for its tab pages. The site's config the country
     * step asked for may reach the home once it is up, and the home then loads its tabs again
     * (refreshAllPageData): the test goes on once the app's calls have ended and their replies have
     * come, twice in a row (the reload is asked for by a reply).
     */
    private static JallevioWapActivity openHome(Activity from) {
        Intent home = waitFor("the home screen", () -> nextStarted(from));
        assertEquals(JallevioWapActivity.class.getName(), home.getComponent().getClassName());
        JallevioWapActivity main = Screens.Shop.open(Robolectric.buildActivity(JallevioWapActivity.class, home));
        int[] quiet = {0};
        waitFor("the five tabs, the home's calls ended", () -> {
            boolean still = Screens.callsOut() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            quiet[0] = still ? quiet[0] + 1 : 0;
            return quiet[0] >= 2 && main.tabFragments.size() == 5;
        });
        show("home", main);
        return main;
    }

    /** The country selector, opened from the home by the me tab's Settings and its country row. */
    static CountrySelectorActivity countrySelectorFromHome(JallevioWapActivity main) {
        main.bottomNav.getChildAt(4).performClick();
        View me = waitFor("the me tab", () -> main.tabFragments.get(4).getView());
        Screens.forgetTheLastTap(); // the app drops a tap within 800 ms of the last one (UIUtils.isFastClick)
        me.findViewById(R.id.rl_setting).performClick();
        Intent settings = waitFor("the settings", () -> nextStarted(main));
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        SettingsActivity page = Screens.Shop.open(Robolectric.buildActivity(SettingsActivity.class, settings));
        page.findViewById(R.id.rl_common_country).performClick();
        Intent intent = waitFor("the country selector", () -> nextStarted(page));
        assertEquals(CountrySelectorActivity.class.getName(), intent.getComponent().getClassName());
        Screens.forgetTheLastTap(); // the country's tap comes after the app's guard (UIUtils.isFastClick) of the Settings tap
        return Screens.Shop.open(Robolectric.buildActivity(CountrySelectorActivity.class, intent));
    }

    static JallevioWapActivity startToHome(String country) {
        CountrySelectorActivity step = countryStep();
        pickCountry(step, country);
        acceptTerms(step);
        JallevioWapActivity main = openHome(step);
        assertTrue(step.isFinishing());
        return main;
    }

    @Test
    public void theLauncherSplashClosesAnAppNotSignedWithTheMakersCertificate() {
        ResolveInfo launcher = app().getPackageManager().resolveActivity(launcherIntent(), 0);
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);
        Intent intent = launcherIntent().setClassName(app(), launcher.activityInfo.name);
        SplashActivity splash = Screens.Shop.open(Robolectric.buildActivity(SplashActivity.class, intent));
        show("splash", splash);
        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(R.string.installed_app_failed), ShadowToast.getTextOfLatestToast());
    }

    /** India is a web-only site (the site list's support_native): after its terms the home loads the site's web home. */
    @Test
    public void aWebOnlySiteStartsToItsWebHome() throws Exception {
        CountrySelectorActivity step = countryStep();
        pickCountry(step, "India");
        acceptTerms(step);
        Intent home = waitFor("the home screen", () -> nextStarted(step));
        JallevioWapActivity main = Screens.Shop.open(Robolectric.buildActivity(JallevioWapActivity.class, home));
        String url = waitFor("the web home", () -> main.webView == null ? null : shadowOf(main.webView).getLastLoadedUrl());
        assertTrue(url, url.startsWith(shop.server.baseUrl() + "/?country=IN"));
        String shown = Screens.served(url);
        assertTrue(shown, shown.contains("<h1>India</h1>") && shown.contains("Shop Phone 10</a> ₹ 499.00"));
    }

    @Test
    public void siteListCountryAndTermsLeadToTheHomeWithItsFiveTabs() {
        assertSame(app(), AppContext.getInstance2());

        JallevioWapActivity main = startToHome("Malaysia");
        assertEquals("MY", SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE", ""));
        assertFalse(SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", true));

        Class<?>[] pages = {ModuleFragment.class, CategoryTangramFragment.class, TangramPageConfig.class,
                CartFragment.class, MineFragment.class};
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], main.tabFragments.get(i).getClass());
            main.bottomNav.getChildAt(i).performClick();
            BaseFragment page = main.tabFragments.get(i);
            waitFor("tab " + i, () -> page.isAdded() && page.getView() != null);
            assertEquals(i, main.viewPager.getCurrentItem());
            show("tab " + i + " " + pages[i].getSimpleName(), page.getView());
        }
    }
}
