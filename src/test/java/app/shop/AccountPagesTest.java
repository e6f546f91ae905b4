package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.ArrayMap;
import android.widget.TextView;

import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.commentReward.entities.ResCommentReward;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.personalCenter.entities.UserCouponEntity;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.manager.LoginDataManager;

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
 * The me tab's own pages against the stand-in server: the points page, the reviews page, and the
 * review draw (through the requests DrawPlayPopup sends). The user is signed in (a session the
 * server knows, its cookie in the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class AccountPagesTest {
    private static final String UID = "10086";
    private static final String VCODE = "A1B2C3D4E5F60718293A4B5C6D7E8F90";
    private ShopServer server;
    private final List<Object> events = new ArrayList<>();
    private Context context;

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
        context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        new QuerySiteTask(context).run();
        QuerySiteEntity sites = take(QuerySiteEntity.class);
        CommonUtils.setQuerySiteEntity(sites);
        SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
        preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(sites.getSite()));
        preferences.saveString("CURRENT_COUNTRY_CODE", "IN");
        preferences.saveString("CURRENT_LANG", "en-IN");
        GlobalDomainManager.resetCache();
        server.data.sessions.put("session-1", UID);
        CookieUtils2.saveEuid("session-1");
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        CookieUtils2.clearCookies();
        LoginDataManager.getInstance().setCurrentUid(null);
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    private <T> T take(Class<T> type) {
        for (Object e : events) {
            if (type.isInstance(e)) {
                events.remove(e);
                return type.cast(e);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " posted");
    }

    private static List<String> codes(UserCouponEntity entity, String type) {
        assertTrue(entity.isSuccess());
        assertEquals(type, entity.getCouponType());
        List<String> codes = new ArrayList<>();
        for (CouponInfo coupon : entity.getCouponList()) {
            codes.add(coupon.getCouponCode());
        }
        return codes;
    }

    /** The me tab's points entry (route /page/point): the balance and the history rows. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void thePointsPageShowsTheBalanceAndTheHistory() {
        PointsDetailActivity activity = open(Robolectric.buildActivity(PointsDetailActivity.class));
        TextView total = activity.findViewById(R.id.total_point_num_tv);
        Screens.waitFor("the balance", () -> "350".equals(total.getText().toString())
                && Screens.visibleTexts(activity.getWindow().getDecorView()).contains("Points used for an order"));
        List<String> shown = Screens.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Order reward", "+500", "Review reward", "-200")));
        // the three rows are one page: no "show more"
        assertFalse(shown.toString(), shown.contains(activity.getString(R.string.show_more)));
    }

    /** The me tab's reviews row opens the reviews page (ReviewManageFragment): none written yet. */
    @Test
    public void theReviewsPageOpens() {
        LoginDataManager.getInstance().setCurrentUid(UID);
        DrawHomeActivity activity = open(Robolectric.buildActivity(DrawHomeActivity.class));
        Screens.waitFor("the reviews list", () -> Screens.visibleTexts(activity.getWindow().getDecorView())
                .contains(activity.getString(R.string.review_none)));
    }

    @Test
    public void theReviewDrawWinsACouponOnce() {
        new CommentRewardQuery(context, "ORD1001", 1, 1).run();
        ResCommentReward qualified = take(ResCommentReward.class);
        assertEquals(1, qualified.getQueryTag());
        assertEquals(1, qualified.getLimit());

        // DrawPlayPopup's draw button
        new CommentRewardQuery(context, "ORD1001", 2, 2).run();
        ResCommentReward played = take(ResCommentReward.class);
        assertEquals(2, played.getQueryTag());
        assertEquals(1, played.getType());
        assertEquals(0, played.getLimit());

        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("type", "1");
        new UserCouponRequest(context, params).run();
        assertEquals(List.of("CP100", "CPDRAW"), codes(take(UserCouponEntity.class), "1"));
    }
}
