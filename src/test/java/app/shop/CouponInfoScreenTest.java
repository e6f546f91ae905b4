package app.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon's page (CouponsView's use button opens it with the coupon's batch and code) lists the
 * products the coupon applies to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class CouponInfoScreenTest {
    private ShopServer server;
    private QuerySiteEntity sites;

    /** The screen under test: destroyed after the test, so its subscribers leave the event bus. */
    private ActivityController<?> screen;

    private <A extends android.app.Activity> A open(ActivityController<A> controller) {
        screen = controller;
        return controller.setup().get();
    }

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0).useInApp();
        // as the application does at start: the logger is made on the main thread
        AppLog.getInstance();
        EventBus.getDefault().register(this);
        new QuerySiteTask(RuntimeEnvironment.getApplication()).run();
        CommonUtils.setQuerySiteEntity(sites);
        SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
        preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(sites.getSite()));
        preferences.saveString("CURRENT_COUNTRY_CODE", "IN");
        preferences.saveString("CURRENT_LANG", "en-IN");
        GlobalDomainManager.resetCache();
        server.data.sessions.put("session-1", "10086");
        CookieUtils2.saveEuid("session-1");
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        CookieUtils2.clearCookies();
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onEvent(QuerySiteEntity entity) {
        sites = entity;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsTheProductsTheCouponAppliesTo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponInfoActivity.class)
                .putExtra("batchCode", "B100").putExtra("couponCode", "CP100");
        CouponInfoActivity activity = open(Robolectric.buildActivity(CouponInfoActivity.class, intent));
        List<String> shown = new ArrayList<>();
        long end = System.currentTimeMillis() + 20000;
        while (!shown.contains("Shop Watch 2 Black") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
        }
        assertTrue(shown.toString(), shown.contains("Shop Phone 10 Black"));
        assertTrue(shown.toString(), shown.contains("Shop Watch 2 Black"));
        assertTrue(shown.toString(), !shown.contains("Shop Buds White"));
    }
}
