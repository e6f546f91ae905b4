/*
 * Checks the request and storage helpers that server calls depend on, running under
 * BaseApplication so the app's own setup applies. Each test starts from a site chosen in the
 * encrypted preferences (country GB, language en_GB), which the request builders read. The tests
 * cover common parameter merging, URL query encoding, the hand-built Cookie header, the
 * thread-bound CSRF flag, stored-value encryption and its version rule, the fast-click guard and
 * the link classifier's screen codes.
 */
package com.android.vmalldata.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.ArrayMap;

import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.http.RequestParams;

import java.util.concurrent.atomic.AtomicBoolean;

import app.shop.BaseApplication;
import app.shop.SessionCookieUtils;

/**
 * The rules every server call rests on: the common parameters and query building, the session
 * cookie, the per-request CSRF flag, the encrypted preferences, the fast-click guard and the link
 * classifier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RequestAndPreferenceRulesTest {
    /**
     * Recreated before each test, so saved values come from this helper rather than from leftover
     * instances.
     */
    private SharedPerformanceManager preferences;

    @Before
    public void chooseSite() {
        preferences = SharedPerformanceManager.newInstance();
        // The request builders read the site from these keys, so every test sees country GB and
        // language en_GB.
        preferences.saveString("CURRENT_COUNTRY_CODE", "GB");
        preferences.saveString("CURRENT_LANG", "en_GB");
    }

    @Test
    public void requestParamsCarryTheCommonParametersAndTheCallersWin() {
        ArrayMap<String, String> extra = new ArrayMap<String, String>();
        extra.put("prdId", "10086");
        extra.put("lang", "fr_FR");

        // The common parameters are merged with the caller's map; where both have a key, the
        // caller's value is kept.
        ArrayMap<String, String> params = URLUtils.initRequestParams(extra);

        // portal and version are fixed values the builder adds to every request.
        assertEquals("6", params.get("portal"));
        assertEquals("71", params.get("version"));
        // country comes from preferences (GB), while lang is the caller's fr_FR, not the saved
        // en_GB.
        assertEquals("GB", params.get("country"));
        assertEquals("fr_FR", params.get("lang"));
        assertEquals("10086", params.get("prdId"));
    }

    @Test
    public void makeUrlEncodesValuesAndJoinsAnExistingQuery() {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("q", "a b&c");

        // Spaces become %20 rather than +, and & becomes %26, so "a b&c" stays a single value.
        assertEquals("http://127.0.0.1/mcp/search?q=a%20b%26c", URLUtils.makeUrl("http://127.0.0.1/mcp/search", params));
        // A URL that already has a query gets the new pairs after an &, not a second ?.
        assertEquals("http://127.0.0.1/x?page=1&q=a%20b%26c", URLUtils.makeUrl("http://127.0.0.1/x?page=1", params));
    }

    @Test
    public void mcpPostRequestSendsTheSessionCookieAndTheSiteInItsQuery() {
        // Both cookies set here are expected in one header, the session value first.
        SessionCookieUtils.saveEuid("session-1");
        CookieShareManager.newInstance().saveString("cartId", "cart-9");

        RequestParams request = URLUtils.getMcpPostRequest("http://127.0.0.1/mcp/createOrder");

        // For this post request the site parameters still go in the URL query, not only in the
        // body.
        assertTrue(request.getUri().startsWith("http://127.0.0.1/mcp/createOrder?"));
        assertTrue(request.getUri().contains("country=GB"));
        assertEquals("euid=session-1; cartId=cart-9", cookieHeader(request));
        // The request's own cookie handling is off; the Cookie header is the hand-built one
        // checked above.
        assertFalse(request.isUseCookie());

        // After clearAll there is no session, so the builder adds no Cookie header at all.
        SessionCookieUtils.clearAll();
        RequestParams signedOut = URLUtils.getMcpRequest("http://127.0.0.1/mcp/queryCart");
        assertEquals(null, cookieHeader(signedOut));
    }

    /**
     * Returns the value of the first header named exactly "Cookie", or null when there is none.
     */
    private static String cookieHeader(RequestParams request) {
        for (RequestParams.Header header : request.getHeaders()) {
            if ("Cookie".equals(header.key)) {
                return header.getValueStrOrNull();
            }
        }
        return null;
    }

    @Test
    public void csrfFlagIsReadOnceAndOnlyOnTheThreadThatSetIt() throws InterruptedException {
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        // Starts true, so a false afterwards proves the other thread read false rather than never
        // running.
        final AtomicBoolean seenElsewhere = new AtomicBoolean(true);
        // join() below makes the other thread's read finish before the assert.
        Thread other = new Thread(() -> seenElsewhere.set(CSRFConextHolder.isNeedCsrfToken()));
        other.start();
        other.join();

        // The flag is per thread: the flag set on this thread is not visible on another.
        assertFalse(seenElsewhere.get());
        // Reading consumes the flag: the first read on this thread gives true, the next one false.
        assertTrue(CSRFConextHolder.isNeedCsrfToken());
        assertFalse(CSRFConextHolder.isNeedCsrfToken());
    }

    @Test
    public void preferencesRoundTripEncryptedAndAnOldEncryptionIsDropped() {
        preferences.saveString("TID", "tid-123");
        preferences.saveBoolean("is_auto_login", true);

        assertEquals("tid-123", preferences.getString("TID", ""));
        assertTrue(preferences.getBoolean("is_auto_login", false));
        // Read straight from the "sharedMessage" file, bypassing the helper, to see what is stored
        // on disk.
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("sharedMessage", Context.MODE_PRIVATE).getString("TID", "");
        // The stored form differs from the plain value, so values are kept encrypted.
        assertNotEquals("tid-123", stored);

        preferences.deleteValue("TID");
        assertEquals("none", preferences.getString("TID", "none"));

        preferences.saveString("TID", "tid-123");
        // With the current encrypt_version stored, updating keeps the values readable.
        preferences.updateEncryptVersion();
        assertEquals("tid-123", preferences.getString("TID", ""));
        // An old version number makes updateEncryptVersion drop the stored values, so TID falls
        // back to the default "".
        preferences.saveInt("encrypt_version", 1);
        preferences.updateEncryptVersion();
        assertEquals("", preferences.getString("TID", ""));
    }

    @Test
    public void fastClickGuardDropsClicksInsideTheWindowOnly() {
        // The same argument, 0, gives false both before and after the call with 60000, which gives
        // true.
        assertFalse(UIUtils.isFastClick(0L));
        assertTrue(UIUtils.isFastClick(60000L));
        assertFalse(UIUtils.isFastClick(0L));
    }

    @Test
    public void linksAreSortedByTheScreenThatShowsThem() {
        // A product link with a numeric page name is sorted to screen code 72; with "ord-1" as the
        // page name the same path gets 0.
        assertEquals(72, FilterUtil.showInWhichActivity("http://127.0.0.1/uk/product/10086.html?prdId=10086"));
        assertEquals(0, FilterUtil.showInWhichActivity("http://127.0.0.1/uk/product/ord-1.html?prdId=10086"));
        // Codes for the explore page (128) and the sign-in link (21); a link no rule matches, such
        // as help, gives 0.
        assertEquals(128, FilterUtil.showInWhichActivity("http://127.0.0.1/uk/home/explore"));
        assertEquals(21, FilterUtil.showInWhichActivity("http://127.0.0.1/mcp/account/applogin?url=x"));
        assertEquals(0, FilterUtil.showInWhichActivity("http://127.0.0.1/uk/help"));
    }
}
