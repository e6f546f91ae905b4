package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.stubserver.ShopData;
import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.dorbebex.global.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The return job against the stand-in server: a product of a delivered order is returned through
 * the three steps of RmaOrderRequestActivity (reason, products, pickup), the request is submitted,
 * the RMA list shows it, its row opens its detail, and the request is cancelled from its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class RmaRequestTest {
    private ShopServer server;
    /** The screens opened, closed after each test so none stays on the event bus. */
    private final List<ActivityController<?>> screens = new java.util.ArrayList<>();
    private QuerySiteEntity sites;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0).useInApp();
        // as the splash screen marks a started app
        com.android.vmalldata.utils.AppUtils.getInstance().setAppStatus(2);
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
        CookieUtils2.saveEuid(signIn("alice@example.com", "10086"));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
        com.android.vmalldata.utils.AppUtils.getInstance().setAppStatus(0);
    }

    @Subscribe
    public void onEvent(QuerySiteEntity entity) {
        sites = entity;
    }

    @Test
    public void aDeliveredProductIsReturnedAndListed() throws Exception {
        ShopData data = server.data;
        JsonObject address = new JsonObject();
        address.addProperty("consignee", "Alice");
        address.addProperty("mobile", "07700900000");
        address.addProperty("address", "1 High St");
        address.addProperty("cityName", "London");
        address.addProperty("provinceName", "London");
        address.addProperty("pinCode", "N1 1AA");
        ShopData.Order order = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1001-BLK"), 1)), address);
        order.setStatus(6, "Delivered");

        RmaOrderRequestActivity request = open(Robolectric.buildActivity(RmaOrderRequestActivity.class,
                new Intent().putExtra("orderCode", order.orderCode).putExtra("applyType", "1"))).setup().get();
        // step 1: the server's reasons are bound, the first one chosen; the problem is described
        TextView reason = request.findViewById(R.id.rma_req_reason_title_layout).findViewById(R.id.current_rma_reason_tv);
        waitFor(() -> reason.getText().length() > 0);
        ((EditText) request.findViewById(R.id.rma_order_reason_additlonal_et)).setText("The screen flickers.");
        request.findViewById(R.id.reason_next_btn).performClick();

        // step 2: the order's product is chosen
        RecyclerView products = request.findViewById(R.id.rma_req_choose_edit_rv);
        waitFor(() -> products.getChildCount() == 1);
        products.getChildAt(0).findViewById(R.id.rma_choose_prd_cb).performClick();
        request.findViewById(R.id.choose_next_btn).performClick();

        // step 3: the pickup address is the order's; the policy is agreed and the request sent
        assertEquals("Alice", ((TextView) request.findViewById(R.id.shipping_addr_name_tv)).getText().toString());
        request.findViewById(R.id.rma_order_submit_cb).performClick();
        request.findViewById(R.id.rma_order_submit_btn).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(request).getNextStartedActivity()) != null);
        assertEquals(RmaResultActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(request.isFinishing());

        RmaListActivity list = open(Robolectric.buildActivity(RmaListActivity.class)).setup().get();
        waitFor(() -> list.rmaList.size() == 1);
        assertEquals(order.orderCode, list.rmaList.get(0).getOrderCode());
        assertEquals(1, list.rmaList.get(0).getApplyType());
        assertEquals("1001-BLK", list.rmaList.get(0).getRmaProductList().get(0).getSkuCode());

        // its row opens the request's detail
        android.widget.ListView rows = list.findViewById(R.id.listview);
        waitFor(() -> rows.getChildCount() > 1);
        Thread.sleep(850); // the list's taps within 800 ms of the last one are dropped
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(RmaDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        RmaDetailActivity detail = open(Robolectric.buildActivity(RmaDetailActivity.class, detailIntent)).setup().get();
        TextView description = detail.findViewById(R.id.rma_detail_description_tv);
        waitFor(() -> description.getText().length() > 0);
        assertEquals("The screen flickers.", description.getText().toString());
        assertEquals(order.orderCode, ((TextView) detail.findViewById(R.id.rma_detail_order_code_tv)).getText().toString());

        // the open request is cancelled from its row, after the confirmation
        Thread.sleep(850);
        rows.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        android.view.View confirm = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                list.getString(R.string.rma_cancel_confirm_ok));
        confirm.performClick();
        waitFor(() -> list.rmaList.get(0).getRmaStatus() == 5);
    }

    private static android.view.View viewWithText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    private <T extends android.app.Activity> ActivityController<T> open(ActivityController<T> screen) {
        screens.add(screen);
        return screen;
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
