package com.jallevio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import app.shop.SessionCookieUtils;
import app.shop.JallevioWapActivity;
import app.shop.LoginEventListener;
import app.shop.LoginStateChecker;
import app.shop.Screens;
import app.shop.TestAppContext;

import com.android.vmalldata.constant.LoginConstants;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sign-in and sign-out through LoginManager and NativeLoginManager with the stand-in account SDK and
 * the stand-in shop server (Screens.Shop.appSignIn plays the account server's CAS page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class LoginTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("MY");
    private Activity activity;
    private final List<String> loginsHeard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // hears what AppContext's listener hears
        LoginManager.instance.loginListener = new LoginEventListener() {
            @Override
            public void onLoginStart(String loginType) {
            }

            @Override
            public void onLoginEvent(String loginType) {
                loginsHeard.add(loginType);
            }
        };
        activity = shop.open(Robolectric.buildActivity(Activity.class));
    }

    @Test
    public void signsInWithTheDeviceAccountAndSignsOut() throws Exception {
        String casPage = shop.appSignIn(activity, "alice@example.com", "10086");
        assertTrue(casPage, casPage.startsWith(shop.server.baseUrl() + "/CAS/mobile/stLogin.html?service="));
        assertTrue(get(casPage).contains("function autoLogin(pkg, account, st)"));

        assertTrue(shop.loginEvents.contains(4116));
        assertEquals(List.of("MineFragment"), loginsHeard);
        assertEquals("10086", LoginManager.getCurrentUid());
        assertEquals("alice@example.com", LoginManager.getAccountName());
        assertTrue(nativeLogin().isCurrentLogin());
        // the session cookie the server set is kept for native calls and handed to the web pages
        String euid = SessionCookieUtils.getEuid();
        assertEquals("10086", shop.server.data.sessions.get(euid));
        assertTrue(CookieManager.getInstance().getCookie(shop.server.baseUrl()).contains("euid=" + euid));

        LoginManager.logoutFromServer(activity);
        Screens.waitFor("the sign-out", () -> SessionCookieUtils.getEuid().isEmpty());

        assertFalse(shop.server.data.sessions.containsKey(euid));
        assertEquals("", LoginManager.getCurrentUid());
        assertFalse(nativeLogin().isCurrentLogin());
    }

    @Test
    public void withoutAnAccountOnTheDeviceTheLoginFails() {
        LoginManager.getInstance().startNativeLogin(activity, "MineFragment");
        Screens.waitFor("the failure", () -> shop.loginEvents.contains(4098));

        assertTrue(shop.loginEvents.contains(4115));
        assertFalse(shop.loginEvents.contains(4116));
        assertTrue(loginsHeard.isEmpty());
        assertEquals("", LoginManager.getCurrentUid());
        assertFalse(nativeLogin().isCurrentLogin());
    }

    @Test
    public void aRefusedServiceTokenEndsNotSignedIn() {
        System.setProperty("hwid.account", "bob@example.com");
        LoginManager.getInstance().startNativeLogin(activity, "MineFragment");
        WebView webView = Screens.casWebView(activity);
        // the page's script sends no service token: the server opens no session
        String casLogin = shop.server.baseUrl() + "/mcp/account/casLogin?account=bob%40example.com&st=";
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, Screens.request(casLogin)));
        Screens.waitFor("the failure", () -> shop.loginEvents.contains(4098));

        assertTrue(shop.loginEvents.contains(4117));
        assertTrue(shop.server.data.sessions.isEmpty());
        assertEquals("", LoginManager.getCurrentUid());
        assertFalse(nativeLogin().isCurrentLogin());
    }

    /**
     * A start with the device's account signed in (its account app, com.huawei.hwid, is then on
     * the phone): the home fetches the device's push token and keeps it, and once the user is
     * signed in to the shop it sends the token there for the user.
     */
    @Test
    public void aSignedInStartKeepsThePushTokenAndSendsItToTheShop() {
        System.setProperty("hwid.account", "alice@example.com");
        JallevioWapActivity home = shop.open(Robolectric.buildActivity(JallevioWapActivity.class,
                new Intent(activity, JallevioWapActivity.class)));
        String token = Screens.waitFor("the push token", () -> {
            String kept = SharedPerformanceManager.newInstance().getString("pushToken", "");
            return kept.isEmpty() ? null : kept;
        });

        shop.appSignIn(home, "alice@example.com", "10086");
        Screens.waitFor("the token at the shop", () -> token.equals(shop.server.data.pushTokens.get("10086")));
    }

    /**
     * The state the screens check (LoginStateChecker): a login needs both the uid and the CAS
     * sign-in; the uid alone (saved from a cookie) is not a login.
     */
    @Test
    public void aUidAloneIsNoLogin() {
        LoginManager.saveUid("10086");
        assertEquals("10086", LoginManager.getCurrentUid());
        assertFalse(nativeLogin().isCurrentLogin());
    }

    private static app.shop.LoginApi nativeLogin() {
        return LoginStateChecker.getLoginState(LoginManager.instance.context, LoginConstants.LoginFunction.NATIVE_UP);
    }

    private static String get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
