package app.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.stubserver.ShopData;

import com.dorbebex.global.R;
import com.dorbebex.global.pay.entities.PaymentResult;

import org.greenrobot.eventbus.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * The order list job against the stand-in server: from the start (United Kingdom), signed in, the
 * me tab's "All orders" shows the user's own orders, newest first, and tapping one opens its detail
 * with the order's code and status, and from there its track page with the order's status log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class OrderListTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("MY"); // the country before: the test starts to the United Kingdom

    @Test
    public void listsTheSignedInUsersOrdersAndOpensOne() throws Exception {
        ShopData data = shop.server.data;
        ShopData.Order first = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1001-BLK"), 1)), null);
        data.placeOrder("20000", List.of(new ShopData.OrderLine(data.sku("1002-BLU"), 1)), null);
        ShopData.Order second = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1002-BLU"), 2)), null);

        OrderListActivity list = allOrders(shop, 2);
        assertEquals(second.orderCode, list.orderList.get(0).getOrderCode());
        assertEquals(first.orderCode, list.orderList.get(1).getOrderCode());

        ListView listView = list.findViewById(R.id.order_lv);
        Screens.forgetTheLastTap();
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(second.orderCode, opened.getStringExtra("order_code"));

        OrderDetailActivity detail = shop.open(Robolectric.buildActivity(OrderDetailActivity.class, opened));
        Screens.waitFor("the detail", () -> detail.findViewById(R.id.order_detail_scroll).getVisibility() == View.VISIBLE
                && Screens.field(OrderDetailActivity.class, detail, "logisticsResp") != null);
        assertEquals(second.orderCode, ((TextView) detail.findViewById(R.id.order_id_value)).getText().toString());
        assertEquals(detail.getString(R.string.order_status_payment_pending),
                ((TextView) detail.findViewById(R.id.order_detail_statue)).getText().toString());

        // track order from the detail: the order's status log (placed, not yet shipped: no carrier rows)
        Screens.forgetTheLastTap(); // taps within 800 ms of the last one are dropped (UIUtils.isFastClick)
        detail.findViewById(R.id.order_detail_track).performClick();
        Intent track = shadowOf(detail).getNextStartedActivity();
        assertEquals(TrackOrderActivity.class.getName(), track.getComponent().getClassName());
        TrackOrderActivity tracking = shop.open(Robolectric.buildActivity(TrackOrderActivity.class, track));
        RecyclerView logs = tracking.findViewById(R.id.track_order_recycler_view);
        logs.measure(0, 0);
        logs.layout(0, 0, 1000, 2000);
        assertEquals(1, logs.getAdapter().getItemCount());
        assertEquals("Order placed", ((TextView) logs.getChildAt(0).findViewById(R.id.tv_dispose_info)).getText().toString());
    }

    @Test
    public void anOrderPaidWhileTheListIsPausedNotStoppedShowsPaidOnItsReturn() {
        ShopData data = shop.server.data;
        ShopData.Order order = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1001-BLK"), 1)), null);
        OrderListActivity list = allOrders(shop, 1);
        ActivityController<?> screen = (ActivityController<?>) Screens.field(ShadowActivity.class, shadowOf(list), "controller");
        screen.pause(); // behind a screen that leaves it visible: paused, not stopped
        order.paymentStatus = 1; // paid
        EventBus.getDefault().post(new PaymentResult(true)); // as the payment screen posts it
        screen.resume();
        Screens.waitFor("the order shown paid", () -> list.orderList.size() == 1 && list.orderList.get(0).getPaymentStatus() == 1);
    }

    /**
     * From the start (United Kingdom), signed in through the app's login: the me tab's "All orders",
     * once it lists this many orders.
     */
    static OrderListActivity allOrders(Screens.Shop shop, int orders) {
        System.setProperty("hwid.account", "alice@example.com");
        JallevioWapActivity home = StartFromLauncherTest.startToHome("United Kingdom");
        shop.appSignIn(home, "alice@example.com", "10086");
        OrderListActivity list = Screens.tapOpens(home, Screens.signedInMeTab(home).findViewById(R.id.tv_all_orders)::performClick,
                OrderListActivity.class);
        Screens.waitFor("the orders", () -> list.orderList.size() == orders);
        return list;
    }
}
