package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.dorbebex.global.R;
import com.dorbebex.global.pay.entities.PaymentUtils;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;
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

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The checkout job against the stand-in server: the checkout page shows the cart's items, and
 * placing the order makes an order on the server whose payment stays unpaid (the gateway takes
 * no payment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CheckoutTest {
    private static final String UID = "10086";
    private ShopServer server;
    private QuerySiteEntity sites;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0).useInApp();
        EventBus.getDefault().register(this);
        // the country step: India from the server's site list, as LoginTest does
        new QuerySiteTask(RuntimeEnvironment.getApplication()).run();
        CommonUtils.setQuerySiteEntity(sites);
        SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
        preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(sites.getSite()));
        preferences.saveString("CURRENT_COUNTRY_CODE", "IN");
        preferences.saveString("CURRENT_LANG", "en-IN");
        GlobalDomainManager.resetCache();
        // a signed-in member: the session the server's login would open, and its cookie in the app
        server.data.sessions.put("euid-checkout", UID);
        CookieUtils2.saveEuid("euid-checkout");
        // the member's cart: two watches and a tablet
        server.data.cart("uid:" + UID).put("1003-BLK", 2);
        server.data.cart("uid:" + UID).put("1002-BLU", 1);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onEvent(QuerySiteEntity entity) {
        sites = entity;
    }

    @Test
    public void checkoutShowsTheCartAndPlacesAnUnpaidOrder() throws Exception {
        // the cart's "check out" (CartUtils.launchOrderActivity): one request line per cart line
        ArrayList<OrderItemReqArgg> lines = new ArrayList<>();
        for (Map.Entry<String, Integer> cartLine : server.data.cart("uid:" + UID).entrySet()) {
            OrderItemReqArgg line = new OrderItemReqArgg();
            line.setItemId(cartLine.getKey());
            line.setQty(cartLine.getValue());
            line.setItemType("S0");
            lines.add(line);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCheckOutActivity.class);
        intent.putParcelableArrayListExtra("orderItemReqArgs", lines);
        intent.putExtra("isFromCart", true);
        ActivityController<OrderCheckOutActivity> controller =
                Robolectric.buildActivity(OrderCheckOutActivity.class, intent).setup();
        OrderCheckOutActivity activity = controller.get();

        // the page is priced by the server: its summary lists the cart's items, the total is theirs
        waitFor(() -> activity.findViewById(R.id.order_summary_list) != null
                && ((android.widget.ListView) activity.findViewById(R.id.order_summary_list)).getCount() == 2);
        android.widget.ListView summary = activity.findViewById(R.id.order_summary_list);
        assertEquals("Shop Watch 2 Black", ((TextView) summary.getAdapter().getView(0, null, summary)
                .findViewById(R.id.order_summary_item_name)).getText().toString());
        assertEquals("Shop Tablet 8 Blue", ((TextView) summary.getAdapter().getView(1, null, summary)
                .findViewById(R.id.order_summary_item_name)).getText().toString());
        // 2 x 179.00 + 299.00 = 657.00, over the free-delivery base: no delivery fee
        assertTrue(((TextView) activity.findViewById(R.id.total_price)).getText().toString().contains("657.00"));

        activity.findViewById(R.id.place_order).performClick();
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());

        // one order on the server, the member's, confirming and unpaid, its stock taken
        assertEquals(1, server.data.orders.size());
        app.stubserver.ShopData.Order order = server.data.orders.values().iterator().next();
        assertEquals(UID, order.uid);
        assertEquals(2, order.paymentStatus);
        assertEquals(28, server.data.sku("1003-BLK").stock);

        // the pay page opens for that order, and the gateway answers it unpaid
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(pay);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.orderCode, pay.getStringExtra("orderCode"));
        String page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(server.baseUrl() + "/member/gotoPay?orderCode=" + order.orderCode)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        Matcher callback = Pattern.compile("url=([^\"]+)\"").matcher(page);
        assertTrue(callback.find());
        assertEquals(PaymentUtils.PAY_STATUS.FAILED,
                PaymentUtils.getPaymentStatus(callback.group(1).replace("&amp;", "&")));
        assertEquals(2, order.paymentStatus);
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
