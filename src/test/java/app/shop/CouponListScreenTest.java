package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.dorbebex.global.R;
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
 * The coupon list (the me tab's coupon row opens it): each tab of its pager (CouponListFragment)
 * shows the signed-in user's coupons of its type as coupon cells; the tab buttons turn the pager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class CouponListScreenTest {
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

    private static List<String> shown(CouponListActivity activity, String type) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = new ArrayList<>();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CouponListFragment && type.equals(((CouponListFragment) fragment).type)
                        && fragment.getView() != null) {
                    texts(fragment.getView(), texts);
                }
            }
            if (texts.stream().anyMatch(t -> t.startsWith("20 off") || t.startsWith("15% off")) || System.currentTimeMillis() > end) {
                return texts;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void eachTabShowsTheUsersCouponsOfItsType() throws Exception {
        CouponListActivity activity = open(Robolectric.buildActivity(CouponListActivity.class));
        List<String> availableTexts = shown(activity, "1");
        assertTrue(availableTexts.toString(), availableTexts.contains("20 off orders over 200"));
        assertTrue(availableTexts.toString(), !availableTexts.contains("15% off wearables"));

        activity.findViewById(R.id.used_rb).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.coupon_view_pager)).getCurrentItem());
        List<String> usedTexts = shown(activity, "2");
        assertTrue(usedTexts.toString(), usedTexts.contains("15% off wearables"));
        assertTrue(usedTexts.toString(), usedTexts.contains(activity.getString(R.string.personal_center_coupons_used)));
    }
}
