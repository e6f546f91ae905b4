package com.dorbebex.global.splash;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.shop.BaseApplication;
import app.shop.GlobalBeConfigPreferences;
import app.shop.SysGlobalConfigTask;
import app.shop.TemplateFetchTask;
import app.stubserver.ShopServer;

/**
 * The start jobs against the stand-in server: the terms of a country that needs them (the cookie
 * policy and the cookie switch its terms screen fetches).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StartJobsTest {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start(0).useInApp();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void termsFetchTheCookiePolicyAndSwitchOfTheCountry() {
        Context context = RuntimeEnvironment.getApplication();
        // what TermsActivity2 runs for a native country: both stored under its language and country
        new TemplateFetchTask(context, server.baseUrl(), "gb", "en-GB").run();
        new SysGlobalConfigTask(context, server.baseUrl(), "gb", "en-GB", "TermsActivity").run();
        GlobalBeConfigPreferences gb = GlobalBeConfigPreferences.forCountry("en_GB", "GB");
        assertEquals("We use cookies to run the shop and, with your consent, to measure visits.",
            gb.getString("wap_cookie_policy_new", ""));
        assertEquals("1", gb.getString("cookie.set.switch", ""));
        // another country's store is untouched
        assertEquals("", GlobalBeConfigPreferences.forCountry("en_MY", "MY").getString("wap_cookie_policy_new", ""));
    }
}
