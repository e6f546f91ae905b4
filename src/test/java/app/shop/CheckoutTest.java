package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.pay.entities.PaymentUtils;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;

import org.junit.Before;
import org.junit.Rule;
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
    @Rule
    public final Screens.Shop shop = new Screens.Shop("IN");
    private ActivityController<AddressListActivity> addressList;

    @Before
    public void setUp() {
        // a signed-in member with a cart of two watches and a tablet
        shop.signIn(UID);
        shop.server.data.cart("uid:" + UID).put("1003-BLK", 2);
        shop.server.data.cart("uid:" + UID).put("1002-BLU", 1);
    }

    @Test
    public void checkoutShowsTheCartAndPlacesAnUnpaidOrder() throws Exception {
        // the cart's "check out" (CartUtils.launchOrderActivity): one request line per cart line
        ArrayList<OrderItemReqArgg> lines = new ArrayList<>();
        for (Map.Entry<String, Integer> cartLine : shop.server.data.cart("uid:" + UID).entrySet()) {
            OrderItemReqArgg line = new OrderItemReqArgg();
            line.setItemId(cartLine.getKey());
            line.setQty(cartLine.getValue());
            line.setItemType("S0");
            lines.add(line);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCheckOutActivity.class);
        intent.putParcelableArrayListExtra("orderItemReqArgs", lines);
        intent.putExtra("isFromCart", true);
        OrderCheckOutActivity activity = shop.open(Robolectric.buildActivity(OrderCheckOutActivity.class, intent));

        // the page is priced by the server: its summary lists the cart's items, the total is theirs
        Screens.waitFor("the priced page", () -> activity.findViewById(R.id.order_summary_list) != null
                && ((android.widget.ListView) activity.findViewById(R.id.order_summary_list)).getCount() == 2);
        android.widget.ListView summary = activity.findViewById(R.id.order_summary_list);
        assertEquals("Shop Watch 2 Black", ((TextView) summary.getAdapter().getView(0, null, summary)
                .findViewById(R.id.order_summary_item_name)).getText().toString());
        assertEquals("Shop Tablet 8 Blue", ((TextView) summary.getAdapter().getView(1, null, summary)
                .findViewById(R.id.order_summary_item_name)).getText().toString());
        // 2 x 179.00 + 299.00 = 657.00, over the free-delivery base: no delivery fee
        assertTrue(((TextView) activity.findViewById(R.id.total_price)).getText().toString().contains("657.00"));

        activity.findViewById(R.id.place_order).performClick();
        Screens.waitFor("the order", () -> shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing());

        // one order on the server, the member's, confirming and unpaid, its stock taken
        assertEquals(1, shop.server.data.orders.size());
        app.stubserver.ShopData.Order order = shop.server.data.orders.values().iterator().next();
        assertEquals(UID, order.uid);
        assertEquals(2, order.paymentStatus);
        assertEquals(28, shop.server.data.sku("1003-BLK").stock);

        // the pay page opens for that order, and the gateway answers it unpaid
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(pay);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.orderCode, pay.getStringExtra("orderCode"));
        String page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(shop.server.baseUrl() + "/member/gotoPay?orderCode=" + order.orderCode)).build(),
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
        addressList = Robolectric.buildActivity(AddressListActivity.class);
        shop.open(addressList);
        android.widget.ListView rows = addressList.get().findViewById(R.id.addr_list);
        Screens.waitFor("the addresses", () -> rows.getAdapter().getCount() == 1);

        addressList.get().findViewById(R.id.add_addr_btn).performClick();
        Intent add = shadowOf(addressList.get()).getNextStartedActivity();
        assertEquals(AddressAddActivity.class.getName(), add.getComponent().getClassName());
        AddressAddActivity form = shop.open(Robolectric.buildActivity(AddressAddActivity.class, add));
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
        Screens.waitFor("the save", form::isFinishing);

        // back on the list, it shows the new address from the server
        addressList.pause().stop().restart().start().resume();
        Screens.waitFor("the new address", () -> rows.getAdapter().getCount() == 2);
        assertEquals(2, addressCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Kim Lee", ((TextView) row.findViewById(R.id.full_name)).getText().toString());
        assertEquals("2 Hill Road", ((TextView) row.findViewById(R.id.address)).getText().toString());
    }

    private int addressCount() throws Exception {
        String list = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(shop.server.baseUrl() + "/mcp/address/getAddressList")).header("Cookie", "euid=euid-" + UID).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        return com.google.gson.JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("addressInfoList").size();
    }
}
