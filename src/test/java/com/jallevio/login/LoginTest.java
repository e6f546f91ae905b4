package com.jallevio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.shop.BaseApplication;
import app.shop.CookieUtils2;
import app.shop.LoginEventListener;
import app.shop.LoginStateChecker;
import app.shop.QuerySiteTask;
import app.stubserver.ShopServer;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.manager.NativeLoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-in and sign-out through LoginManager and NativeLoginManager with the stand-in account SDK and
 * the stand-in shop server. Robolectric's WebView loads no page, so the test plays the account
 * server's CAS page: it loads the page, lets the app inject its autoLogin call and follows where
 * the page's script goes with those arguments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LoginTest {
    private ShopServer server;
    private Activity activity;
    private final List<Integer> loginEvents = new CopyOnWriteArrayList<>();
    private final List<String> loginsHeard = new CopyOnWriteArrayList<>();
    private QuerySiteEntity sites;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0).useInApp();
        EventBus.getDefault().register(this);
        // the country step: the site list from the server, India chosen
        new QuerySiteTask(RuntimeEnvironment.getApplication()).run();
        assertNotNull(sites);
        CommonUtils.setQuerySiteEntity(sites);
        SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
        preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(sites.getSite()));
        preferences.saveString("CURRENT_COUNTRY_CODE", "IN");
        preferences.saveString("CURRENT_LANG", "en-IN");
        GlobalDomainManager.resetCache();
        GlobalDomainManager.getInstance();
        GlobalDomainManager.syncCsrfTokenHost();
        // as AppContext wires it
        LoginManager.instance.context = RuntimeEnvironment.getApplication();
        LoginManager.instance.loginListener = new LoginEventListener() {
            @Override
            public void onLoginStart(String loginType) {
            }

            @Override
            public void onLoginEvent(String loginType) {
                loginsHeard.add(loginType);
            }
        };
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LoginManager.instance.release2();
        System.clearProperty("hwid.account");
        System.clearProperty("hwid.uid");
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onEvent(QuerySiteEntity entity) {
        sites = entity;
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        loginEvents.add(event.getEventCode());
    }

    @Test
    public void signsInWithTheDeviceAccountAndSignsOut() throws Exception {
        signIn("alice@example.com", "10086");

        assertTrue(loginEvents.contains(4116));
        assertEquals(List.of("MineFragment"), loginsHeard);
        assertEquals("10086", LoginManager.getCurrentUid2());
        assertEquals("alice@example.com", LoginManager.getAccountName2());
        assertTrue(nativeLogin().isCurrentLogin());
        // the session cookie the server set is kept for native calls and handed to the web pages
        String euid = CookieUtils2.getEuid();
        assertEquals("10086", server.data.sessions.get(euid));
        assertTrue(CookieManager.getInstance().getCookie(server.baseUrl()).contains("euid=" + euid));

        LoginManager.logoutFromServer(activity);
        waitFor(() -> CookieUtils2.getEuid().isEmpty());

        assertFalse(server.data.sessions.containsKey(euid));
        assertEquals("", LoginManager.getCurrentUid2());
        assertFalse(nativeLogin().isCurrentLogin());
    }

    @Test
    public void withoutAnAccountOnTheDeviceTheLoginFails() throws Exception {
        LoginManager.getInstance().startNativeLogin(activity, "MineFragment");
        waitFor(() -> loginEvents.contains(4098));

        assertTrue(loginEvents.contains(4115));
        assertFalse(loginEvents.contains(4116));
        assertTrue(loginsHeard.isEmpty());
        assertEquals("", LoginManager.getCurrentUid2());
        assertFalse(nativeLogin().isCurrentLogin());
    }

    @Test
    public void aRefusedServiceTokenEndsNotSignedIn() throws Exception {
        System.setProperty("hwid.account", "bob@example.com");
        LoginManager.getInstance().startNativeLogin(activity, "MineFragment");
        WebView webView = casWebView();
        // the page's script sends no service token: the server opens no session
        String casLogin = server.baseUrl() + "/mcp/account/casLogin?account=bob%40example.com&st=";
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, request(casLogin)));
        waitFor(() -> loginEvents.contains(4098));

        assertTrue(loginEvents.contains(4117));
        assertTrue(server.data.sessions.isEmpty());
        assertEquals("", LoginManager.getCurrentUid2());
        assertFalse(nativeLogin().isCurrentLogin());
    }

    /**
     * The state the screens check (LoginStateChecker): a login needs both the uid and the CAS
     * sign-in; the uid alone (saved from a cookie) is not a login.
     */
    @Test
    public void aUidAloneIsNoLogin() {
        LoginManager.saveUid("10086");
        assertEquals("10086", LoginManager.getCurrentUid2());
        assertFalse(nativeLogin().isCurrentLogin());
    }

    private static app.shop.LoginApi nativeLogin() {
        return LoginStateChecker.getLoginState(LoginManager.instance.context, LoginConstants.LoginFunction.NATIVE_UP);
    }

    private void signIn(String account, String uid) throws Exception {
        System.setProperty("hwid.account", account);
        System.setProperty("hwid.uid", uid);
        LoginManager.getInstance().startNativeLogin(activity, "MineFragment");
        WebView webView = casWebView();
        WebViewClient client = webView.getWebViewClient();
        String casPage = shadowOf(webView).getLastLoadedUrl();
        assertTrue(casPage, casPage.startsWith(server.baseUrl() + "/CAS/mobile/stLogin.html?service="));
        assertTrue(get(casPage).contains("function autoLogin(pkg, account, st)"));

        // the page has loaded: the app calls its autoLogin with the account and its service token
        client.onPageFinished(webView, casPage);
        Matcher call = Pattern.compile("javascript:autoLogin\\('(.*)','(.*)','(.*)'\\)")
                .matcher(shadowOf(webView).getLastLoadedUrl());
        assertTrue(call.matches());
        assertEquals(account, call.group(2));
        // the script goes on to the shop's casLogin address, which the app takes over
        String casLogin = server.baseUrl() + "/mcp/account/casLogin?account=" + Uri.encode(call.group(2))
                + "&st=" + Uri.encode(call.group(3));
        assertTrue(client.shouldOverrideUrlLoading(webView, request(casLogin)));
        waitFor(() -> loginEvents.contains(4116) || loginEvents.contains(4098));
    }

    /** The hidden WebView the native login loads the CAS page in, once the account steps are done. */
    private WebView casWebView() throws Exception {
        Field field = NativeLoginManager.class.getDeclaredField("webView");
        field.setAccessible(true);
        waitFor(() -> {
            WebView view = (WebView) field.get(NativeLoginManager.getInstance(activity));
            return view != null && shadowOf(view).getLastLoadedUrl() != null;
        });
        return (WebView) field.get(NativeLoginManager.getInstance(activity));
    }

    private static String get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static WebResourceRequest request(String url) {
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

    private interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper (SDK callbacks, events posted from the request threads) until the condition holds. */
    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
