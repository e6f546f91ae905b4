package app.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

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

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the coupon list (CouponListFragment, as CouponListActivity's pager holds it) shows the
 * signed-in user's coupons of its type as coupon cells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CouponListScreenTest {
    private ShopServer server;
    private QuerySiteEntity sites;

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
        // as the application does at start; the cells' pictures are not loaded here
        TangramBuilder.init(RuntimeEnvironment.getApplication(), new IInnerImageSetter() {
            @Override
            public <I extends ImageView> void doLoadImageUrl(I view, String url) {
            }
        }, ImageView.class);
    }

    @After
    public void tearDown() {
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

    private static List<String> shown(CouponListFragment fragment) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = new ArrayList<>();
            texts(fragment.getView(), texts);
            if (texts.stream().anyMatch(t -> t.startsWith("20 off") || t.startsWith("15% off")) || System.currentTimeMillis() > end) {
                return texts;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void eachTabShowsTheUsersCouponsOfItsType() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CouponListFragment available = new CouponListFragment();
        available.type = "1";
        CouponListFragment used = new CouponListFragment();
        used.type = "2";
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, available).add(android.R.id.content, used).commitNow();

        List<String> availableTexts = shown(available);
        assertTrue(availableTexts.toString(), availableTexts.contains("20 off orders over 200"));
        assertTrue(availableTexts.toString(), !availableTexts.contains("15% off wearables"));
        List<String> usedTexts = shown(used);
        assertTrue(usedTexts.toString(), usedTexts.contains("15% off wearables"));
        assertTrue(usedTexts.toString(), usedTexts.contains(activity.getString(com.dorbebex.global.R.string.personal_center_coupons_used)));
    }
}
