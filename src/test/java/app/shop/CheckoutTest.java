package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.AppUtils;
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
@Config(application = TestAppContext.class)
public class CheckoutTest {
    private static final String UID = "10086";
    private ShopServer server;
    private QuerySiteEntity sites;
    private ActivityController<OrderCheckOutActivity> controller;
    private ActivityController<AddressListActivity> addressList;
    private ActivityController<AddressAddActivity> addressForm;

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
        // the app came up through its splash (else a screen restarts it from the launcher)
        AppUtils.getInstance().setAppStatus(2);
        // a signed-in member: the session the server's login would open, and its cookie in the app
        server.data.sessions.put("euid-checkout", UID);
        CookieUtils2.saveEuid("euid-checkout");
        // the member's cart: two watches and a tablet
        server.data.cart("uid:" + UID).put("1003-BLK", 2);
        server.data.cart("uid:" + UID).put("1002-BLU", 1);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : new ActivityController<?>[] {controller, addressForm, addressList}) {
            if (screen != null) {
                screen.pause().stop().destroy();
            }
        }
        EventBus.getDefault().unregister(this);
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        AppUtils.getInstance().setAppStatus(0);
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
        controller = Robolectric.buildActivity(OrderCheckOutActivity.class, intent).setup();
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
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing());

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

    @Test
    public void addressBookAddsAnAddressAndListsIt() throws Exception {
        // the address form's template, as the home fetches it at start
        new TemplateRequest(RuntimeEnvironment.getApplication()).run();
        addressList = Robolectric.buildActivity(AddressListActivity.class).setup();
        android.widget.ListView rows = addressList.get().findViewById(R.id.addr_list);
        waitFor(() -> rows.getAdapter().getCount() == 1);

        addressList.get().findViewById(R.id.add_addr_btn).performClick();
        Intent add = shadowOf(addressList.get()).getNextStartedActivity();
        assertEquals(AddressAddActivity.class.getName(), add.getComponent().getClassName());
        addressForm = Robolectric.buildActivity(AddressAddActivity.class, add).setup();
        AddressAddActivity form = addressForm.get();
        // the form is built from the template: name, phone, address, zip code
        android.util.SparseArray<BaseAddressItemView> items = form.formManager.itemViewArray;
        assertEquals(4, items.size());
        items.get(1).inputView.setText("Kim Lee");
        items.get(2).inputView.setText("5550123");
        items.get(3).inputView.setText("2 Hill Road");
        items.get(4).inputView.setText("1234");
        Thread.sleep(1100); // the save button lets one tap a second through (UIUtils.isFastClick)
        form.findViewById(R.id.save_address).performClick();
        // a zip code of four digits breaks the template's rule: nothing is saved
        assertFalse(items.get(4).titleView.getText().toString().isEmpty());
        assertEquals(1, addressCount());
        items.get(4).inputView.setText("10002");
        Thread.sleep(1100);
        form.findViewById(R.id.save_address).performClick();
        waitFor(form::isFinishing);

        // back on the list, it shows the new address from the server
        addressList.pause().stop().restart().start().resume();
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals(2, addressCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Kim Lee", ((TextView) row.findViewById(R.id.full_name)).getText().toString());
        assertEquals("2 Hill Road", ((TextView) row.findViewById(R.id.address)).getText().toString());
    }

    private int addressCount() throws Exception {
        String list = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(server.baseUrl() + "/mcp/address/getAddressList")).header("Cookie", "euid=euid-checkout").build(),
                HttpResponse.BodyHandlers.ofString()).body();
        return com.google.gson.JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("addressInfoList").size();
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
