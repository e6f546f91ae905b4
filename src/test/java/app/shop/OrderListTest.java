package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.stubserver.ShopData;
import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.AppUtils;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The order list job against the stand-in server: a signed-in user sees their own orders, newest
 * first, and tapping one opens its detail with the order's code and status, and from there its
 * track page with the order's status log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class OrderListTest {
    private ShopServer server;
    private QuerySiteEntity sites;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0).useInApp();
        EventBus.getDefault().register(this);
        new QuerySiteTask(RuntimeEnvironment.getApplication()).run();
        assertNotNull(sites);
        CommonUtils.setQuerySiteEntity(sites);
        SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
        preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(sites.getSite()));
        preferences.saveString("CURRENT_COUNTRY_CODE", "GB");
        preferences.saveString("CURRENT_LANG", "en-GB");
        GlobalDomainManager.resetCache();
        GlobalDomainManager.getInstance();
        // the app came up through its splash (else a screen restarts it from the launcher)
        AppUtils.getInstance().setAppStatus(2);
        // signed in as 10086: the session the server's applogin opens, its euid kept as the app keeps it
        CookieUtils2.saveEuid(signIn("alice@example.com", "10086"));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        AppUtils.getInstance().setAppStatus(0);
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onEvent(QuerySiteEntity entity) {
        sites = entity;
    }

    @Test
    public void listsTheSignedInUsersOrdersAndOpensOne() throws Exception {
        ShopData data = server.data;
        ShopData.Order first = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1001-BLK"), 1)), null);
        data.placeOrder("20000", List.of(new ShopData.OrderLine(data.sku("1002-BLU"), 1)), null);
        ShopData.Order second = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1002-BLU"), 2)), null);

        OrderListActivity list = open(Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("orderType", 0)));
        waitFor(() -> list.orderList.size() == 2);

        assertEquals(second.orderCode, list.orderList.get(0).getOrderCode());
        assertEquals(first.orderCode, list.orderList.get(1).getOrderCode());

        ListView listView = list.findViewById(R.id.order_lv);
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(second.orderCode, opened.getStringExtra("order_code"));

        OrderDetailActivity detail = open(Robolectric.buildActivity(OrderDetailActivity.class, opened));
        Field logistics = OrderDetailActivity.class.getDeclaredField("logisticsResp");
        logistics.setAccessible(true);
        waitFor(() -> detail.findViewById(R.id.order_detail_scroll).getVisibility() == View.VISIBLE
                && logistics.get(detail) != null);
        assertEquals(second.orderCode, ((TextView) detail.findViewById(R.id.order_id_value)).getText().toString());
        assertEquals(detail.getString(R.string.order_status_payment_pending),
                ((TextView) detail.findViewById(R.id.order_detail_statue)).getText().toString());

        // track order from the detail: the order's status log (placed, not yet shipped: no carrier rows)
        Thread.sleep(800); // taps within 800 ms of the last one are dropped (UIUtils.isFastClick)
        detail.findViewById(R.id.order_detail_track).performClick();
        Intent track = shadowOf(detail).getNextStartedActivity();
        assertEquals(TrackOrderActivity.class.getName(), track.getComponent().getClassName());
        TrackOrderActivity tracking = open(Robolectric.buildActivity(TrackOrderActivity.class, track));
        RecyclerView logs = tracking.findViewById(R.id.track_order_recycler_view);
        logs.measure(0, 0);
        logs.layout(0, 0, 1000, 2000);
        assertEquals(1, logs.getAdapter().getItemCount());
        assertEquals("Order placed", ((TextView) logs.getChildAt(0).findViewById(R.id.tv_dispose_info)).getText().toString());
    }

    private <T extends android.app.Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /** The server's sign-in: the account's service token st-<uid> opens a session; its euid comes back. */
    private String signIn(String account, String uid) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl()
                + "/mcp/account/applogin?account=" + java.net.URLEncoder.encode(account, "UTF-8") + "&st=st-" + uid).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (java.io.InputStream in = connection.getInputStream()) {
            String reply = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("euid").getAsString();
        }
    }

    private interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper (events posted from the request threads) until the condition holds. */
    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
