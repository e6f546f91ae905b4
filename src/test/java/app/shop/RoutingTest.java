package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.router.model.VMRouteResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The routing rules RouteNavigator and RouterUtils hold, through ARouter with the route tables
 * loaded the way the JVM host loads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class RoutingTest {
    /** A page of the route group "test", added through ARouter's dynamic group hook. */
    public static class PageActivity extends Activity {
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LogisticsCenter.addRouteGroupDynamic("test", atlas -> atlas.put("/test/page",
                RouteMeta.build(RouteType.ACTIVITY, PageActivity.class, "/test/page", "test", null, -1,
                        Integer.MIN_VALUE)));
    }

    @Test
    public void navigateFromAppContextCarriesExtrasSessionActionAndNewTask() {
        VMPostcard postcard = new VMPostcard("/test/page");
        postcard.bundle.putString("prdId", "p1");
        postcard.action = "shop.OPEN";

        VMRouteResponse response = RouteNavigator.navigate(app, postcard);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p1", intent.getStringExtra("prdId"));
        assertEquals(response.requestId, intent.getStringExtra("SESSION_ID"));
        assertEquals("shop.OPEN", intent.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertEquals(1, response.status);
    }

    @Test
    public void navigateFromActivitySetsOnlyTheFlagsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        RouteNavigator.navigate(activity, new VMPostcard("/test/page"));
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getFlags());

        VMPostcard postcard = new VMPostcard("/test/page");
        postcard.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        RouteNavigator.navigate(activity, postcard);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(activity).getNextStartedActivity().getFlags());
    }

    @Test
    public void nullPostcardGoesNowhere() {
        assertNull(RouteNavigator.navigate(app, null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void routerUtilsOpensPagesByPathAndByLink() {
        RouterUtils.navigate(app, "/test/page");
        assertEquals(PageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        RouterUtils.startPage(app, "shop://store.example/test/page?from=push");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("shop://store.example/test/page?from=push", intent.getStringExtra(ARouter.RAW_URI));
        assertEquals("push", intent.getStringExtra("from"));
    }
}
