package app.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.stubserver.ShopServer;

import com.android.vmalldata.base.mvpbase.JallevioThreadPool;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.AppUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.UIUtils;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;
import com.jallevio.login.manager.NativeLoginManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the job tests do as a user: wait while the app's background calls to the local server
 * come back (the main looper's clock moves on meanwhile, so the app's own delays run out), read a
 * screen's visible texts and tap a text, sign in; and the shop they do it in (Shop).
 */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the value is there (non-null, not false), at most 30 s. */
    public static <T> T waitFor(String what, Supplier<T> value) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("waited in vain for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the home's me tab and waits until it shows the signed-in user; returns the tab's view. */
    static View signedInMeTab(JallevioWapActivity home) {
        home.bottomNav.getChildAt(4).performClick();
        return waitFor("the signed-in me tab", () -> {
            View tab = home.tabFragments.get(4).getView();
            return tab != null && tab.findViewById(com.dorbebex.global.R.id.tv_user_name).isShown() ? tab : null;
        });
    }

    /** The texts a user sees on this view, in layout order. */
    static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Prints what the screen shows (the README's start command shows each screen this way). */
    static List<String> show(String screen, View root) {
        List<String> texts = visibleTexts(root);
        System.out.println("[" + screen + "] " + String.join(" | ", texts));
        return texts;
    }

    static List<String> show(String screen, Activity activity) {
        return show(screen, activity.getWindow().getDecorView());
    }

    /** The dialog on screen, or null. */
    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the visible view that shows this text. */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity the app started, from an activity or from the application. */
    static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(from.getApplication()).getNextStartedActivity();
    }

    /** The next screen of this class the app started (it starts others meanwhile, such as the account app's sign-in). */
    static Intent started(Activity from, Class<?> screen) {
        return waitFor(screen.getSimpleName(), () -> {
            for (Intent next = nextStarted(from); next != null; next = nextStarted(from)) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
    }

    /**
     * Taps (a while after the last tap: the app drops a tap within 800 ms of the last) and opens the
     * screen of this class it starts; what the app started before is not the tap's.
     */
    static <A extends Activity> A tapOpens(Activity from, Runnable tap, Class<A> screen) {
        while (nextStarted(from) != null) {
            // what the app started before: not this tap's
        }
        forgetTheLastTap();
        tap.run();
        return Shop.open(Robolectric.buildActivity(screen, started(from, screen)));
    }

    /**
     * The app's server calls still out (callsOut) end, at most 5 s more, and what they post
     * runs on the main looper, as a process would run it. Robolectric drops what is left there when a
     * test ends; EventBus's main-thread poster may have handed its rest there, and would wait for it
     * ever after (no event of the next test would reach a screen).
     */
    static void letTheAppsCallsEnd() {
        long deadline = System.currentTimeMillis() + 5_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (callsOut() > 0 && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The content service's calls (UIKitDataManager's, on RxJava's io threads) scheduled or running:
     * from the subscription to the reply handed to the main looper, not only while okhttp sends.
     */
    private static final AtomicInteger contentCalls = new AtomicInteger();

    static {
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(call -> {
            contentCalls.incrementAndGet();
            io.scheduleDirect(() -> {
                try {
                    call.run();
                } finally {
                    contentCalls.decrementAndGet();
                }
            });
        }));
    }

    /** The app's server calls queued or running (JallevioThreadPool, the content service's). */
    static int callsOut() {
        ThreadPoolExecutor calls = (ThreadPoolExecutor) field(JallevioThreadPool.class, null, "NORMAL_THREAD_POOL");
        return calls.getQueue().size() + calls.getActiveCount() + contentCalls.get();
    }

    /**
     * The app's double-tap guards (UIUtils.isFastClick, JumpActivityUtils' screen jumps) forget the
     * last tap, as a new process would, or a user's next tap after a moment on the screen.
     */
    static void forgetTheLastTap() {
        try {
            Field last = UIUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            Field lastJump = JumpActivityUtils.class.getDeclaredField("preTimeStamp");
            lastJump.setAccessible(true);
            lastJump.setLong(null, -1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A field the test reads as the screen holds it (owner null: a static field of type). */
    static Object field(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * What the stand-in serves at an address the app loads or calls (a fragment is the page's
     * own), with the cookies the app set for it, as the WebView sends them; it must be there (200).
     */
    static String served(String url) throws Exception {
        String address = url.replaceFirst("#.*", "");
        String cookies = android.webkit.CookieManager.getInstance().getCookie(address);
        java.net.http.HttpRequest.Builder get = java.net.http.HttpRequest.newBuilder(java.net.URI.create(address));
        java.net.http.HttpResponse<String> reply = java.net.http.HttpClient.newHttpClient().send(
                (cookies == null ? get : get.header("Cookie", cookies)).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        if (reply.statusCode() != 200) {
            throw new AssertionError(address + " answered " + reply.statusCode());
        }
        return reply.body();
    }

    /** The hidden WebView the native login loads the CAS page in, once the account steps are done. */
    public static WebView casWebView(Activity activity) {
        return waitFor("the CAS page", () -> {
            WebView view = (WebView) field(NativeLoginManager.class, NativeLoginManager.getInstance(activity), "webView");
            return view != null && shadowOf(view).getLastLoadedUrl() != null ? view : null;
        });
    }

    /**
     * Plays the account server's CAS page for the login the app has started (appSignIn, or a tap
     * that signs in first), returns its address.
     */
    public static String playCasPage(Activity activity, ShopServer server) {
        WebView webView = casWebView(activity);
        WebViewClient client = webView.getWebViewClient();
        String casPage = shadowOf(webView).getLastLoadedUrl();
        client.onPageFinished(webView, casPage);
        Matcher call = Pattern.compile("javascript:autoLogin\\('(.*)','(.*)','(.*)'\\)")
                .matcher(shadowOf(webView).getLastLoadedUrl());
        String casLogin = call.matches() ? server.baseUrl() + "/mcp/account/casLogin?account="
                + Uri.encode(call.group(2)) + "&st=" + Uri.encode(call.group(3)) : null;
        if (casLogin == null || !client.shouldOverrideUrlLoading(webView, request(casLogin))) {
            throw new AssertionError("the app did not go on from " + shadowOf(webView).getLastLoadedUrl());
        }
        return casPage;
    }

    /** A page's script going to this address (a main-frame redirect). */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return true;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    /**
     * A job test's shop, as a JUnit rule: before each test the stand-in server runs for the app, the
     * country step is done as the start does it (the server's site list, this country chosen) and
     * the app counts as come up through its splash (else a screen restarts it from the launcher);
     * after it the screens opened here are closed (their subscribers leave the event bus), the
     * session, the account and the login are gone and the server stops. It hears what the app posts
     * on the event bus meanwhile.
     */
    public static final class Shop extends ExternalResource {
        public ShopServer server;
        private final String country;
        /** The screens the running test opened (open), under this rule or StartShop; its rule closes them. */
        private static final List<ActivityController<?>> screens = new ArrayList<>();
        private final List<Object> events = new CopyOnWriteArrayList<>();
        public final List<Integer> loginEvents = new CopyOnWriteArrayList<>();

        public Shop(String country) {
            this.country = country;
        }

        @Subscribe
        public void onEvent(Object event) {
            events.add(event);
            if (event instanceof LoginEvent) {
                loginEvents.add(((LoginEvent) event).getEventCode());
            }
        }

        /** The last event of this type the app posted on the event bus in this test, or null. */
        public <T> T last(Class<T> type) {
            for (int i = events.size() - 1; i >= 0; i--) {
                if (type.isInstance(events.get(i))) {
                    return type.cast(events.get(i));
                }
            }
            return null;
        }

        @Override
        protected void before() throws Throwable {
            server = ShopServer.start(0).useInApp();
            StartFromLauncherTest.StartShop.contentServiceFor(server);
            EventBus.getDefault().register(this);
            new QuerySiteTask(RuntimeEnvironment.getApplication()).run();
            QuerySiteEntity sites = last(QuerySiteEntity.class);
            CommonUtils.setQuerySiteEntity(sites);
            SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
            com.ixlavik.framework.entities.Site site = sites.getSite();
            for (com.ixlavik.framework.entities.Site each : sites.getAll_Sites()) {
                site = country.equals(each.getCountry()) ? each : site; // the country's own, as LocationUtils keeps it
            }
            preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(site));
            preferences.saveString("CURRENT_COUNTRY_CODE", country);
            preferences.saveString("CURRENT_LANG", "en_" + country);
            if (!com.android.vmalldata.constant.Constants.isNativeCountryCode(country)) {
                // a site the site list doesn't name native (support_native) is a web site, as the country step keeps it
                preferences.saveBoolean("WAP_COUNTRY", true);
                preferences.saveString("CURRENT_WAP_COUNTRY_URL", CommonUtils.getCountryInfoByBeCode(country).getCountry_url());
            }
            GlobalDomainManager.resetCache();
            GlobalDomainManager.getInstance();
            GlobalDomainManager.syncCsrfTokenHost();
            AppUtils.getInstance().setAppStatus(2);
        }

        @Override
        protected void after() {
            letTheAppsCallsEnd();
            EventBus.getDefault().unregister(this);
            closeScreens();
            if (!loginEvents.isEmpty()) {
                LoginManager.instance.release();
            }
            shadowOf(Looper.getMainLooper()).idle(); // what closing the screens and the login posted
            SessionCookieUtils.clearCookies();
            System.clearProperty("hwid.account");
            System.clearProperty("hwid.uid");
            AppUtils.getInstance().setAppStatus(0);
            System.clearProperty(ShopServer.SITE_URL_PROPERTY);
            server.stop();
            letTheAppsCallsEnd();
            StartFromLauncherTest.StartShop.startAfresh();
            forgetTheLastTap(); // else the next test's first tap could be dropped
        }

        /** Signed in as uid: a session on the server, as its sign-in opens one, its euid kept as the app keeps it. */
        public void signIn(String uid) {
            server.data.sessions.put("euid-" + uid, uid);
            SessionCookieUtils.saveEuid("euid-" + uid);
        }

        /**
         * Signs in through the app's own login (LoginManager's native login) with the stand-in
         * account SDK's account. Robolectric's WebView loads no page, so this plays the account
         * server's CAS page (playCasPage). Returns the CAS page's address once the login has ended
         * (a LoginEvent 4116 or 4098).
         */
        public String appSignIn(Activity activity, String account, String uid) {
            return appSignIn(activity, account, uid, () -> LoginManager.getInstance().startNativeLogin(activity, "MineFragment"));
        }

        /** As appSignIn, the login started by the user's taps on the app's screens (signIn). */
        public String appSignIn(Activity activity, String account, String uid, Runnable signIn) {
            System.setProperty("hwid.account", account);
            System.setProperty("hwid.uid", uid);
            signIn.run();
            String casPage = playCasPage(activity, server);
            waitFor("the login's end", () -> loginEvents.contains(4116) || loginEvents.contains(4098));
            shadowOf(Looper.getMainLooper()).idle();
            return casPage;
        }

        /**
         * Opens the screen (created, started, resumed, shown); it is closed after the test. As on a
         * phone, what reaches the main thread while it opens is read after its window's first
         * layout: Robolectric's setup() reads it in between, before a ViewPager has made its pages.
         */
        public static <A extends Activity> A open(ActivityController<A> screen) {
            return open(screen, null);
        }

        /** As open, the screen coming back with the state it saved (null: none). */
        public static <A extends Activity> A open(ActivityController<A> screen, android.os.Bundle saved) {
            screens.add(screen);
            android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
            int firstLayout = queue.postSyncBarrier();
            try {
                screen.create(saved).start();
                if (saved != null) {
                    screen.restoreInstanceState(saved);
                }
                screen.postCreate(saved).resume().visible().topActivityResumed(true);
            } finally {
                queue.removeSyncBarrier(firstLayout);
            }
            return screen.get();
        }

        /** Closes the screens the test opened, the last first, as Back does (their onDestroy: they leave the event bus). */
        static void closeScreens() {
            List<ActivityController<?>> open = new ArrayList<>(screens);
            screens.clear(); // a screen that fails to close fails its test, not the next one
            for (int i = open.size() - 1; i >= 0; i--) {
                open.get(i).close();
            }
        }
    }
}
