package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.stubserver.ShopData;

import com.dorbebex.global.R;
import com.dorbebex.global.pay.entities.PaymentRespInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The native pay page: with the server's pay switch (OAPP_PAY_SWITCH, fetched at the country step)
 * set to the order's pay mode, an unpaid order's pay button (from the start, signed in: the me tab's
 * "All orders", the order, its detail) opens it; it shows the order's code, countdown, total, products and
 * the payment choices, and paying with the chosen one hands over to the gateway, which leaves the
 * order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class NativePaymentTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("MY"); // the country before: the tests start to the United Kingdom
    private ShopData.Order order;

    @Before
    public void setUp() {
        ShopData data = shop.server.data;
        order = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1001-BLK"), 2)), null);
    }

    @Test
    public void orderDetailsPayButtonOpensThePageWhichHandsOverToTheGateway() throws Exception {
        NativePaymentActivity pay = open(payButton(detail()));
        View screen = pay.getWindow().getDecorView();
        List<String> texts = Screens.show("native pay", pay);
        assertEquals("Order number: " + order.orderCode, texts.get(0));
        assertTrue(texts.get(1), texts.get(1).matches("00:(29|30):\\d\\d")); // 30 minutes to pay
        assertEquals(List.of("Total: £ 998.00", "View details", "Card", "Wallet", "Pay now"), texts.subList(2, 7));
        pay.findViewById(R.id.payment_price_question).performClick();
        PopupWindow note = (PopupWindow) Screens.field(NativePaymentActivity.class, pay, "priceQuestionPopup");
        assertTrue(note.isShowing());
        assertEquals(pay.getString(R.string.payment_price_question), Screens.visibleTexts(note.getContentView()).get(0));
        note.dismiss();
        Screens.tap(screen, "View details");
        assertEquals(List.of("Shop Phone 10 Black", "£ 998.00"), Screens.show("details", pay).subList(4, 6));

        LinearLayout banks = pay.findViewById(R.id.payment_bank_info_ll);
        banks.getChildAt(1).performClick(); // the "Wallet" row
        Screens.tap(screen, "Pay now");
        Intent handOver = Screens.waitFor("the gateway page", () -> Screens.nextStarted(pay));
        assertEquals(PaymentActivity.class.getName(), handOver.getComponent().getClassName());
        assertTrue(handOver.getBooleanExtra("fromNative", false));
        PaymentRespInfo redirect = handOver.getParcelableExtra("redirectInfo");
        assertEquals("WALLET", redirect.getRedirectPara().get("bankCode"));

        // the gateway page takes what the page's WebView posts, takes no payment and sends it back unpaid: the app opens the order list
        PaymentActivity web = shop.open(Robolectric.buildActivity(PaymentActivity.class, handOver));
        StringBuilder form = new StringBuilder("orderCode=" + order.orderCode);
        for (Map.Entry<String, Object> para : redirect.getRedirectPara().entrySet()) {
            form.append('&').append(para.getKey()).append('=').append(URLEncoder.encode(String.valueOf(para.getValue()), StandardCharsets.UTF_8));
        }
        String page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(redirect.getRedirectUrl()))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString()).body();
        Matcher callback = Pattern.compile("url=([^\"]+)\"").matcher(page);
        assertTrue(page, callback.find());
        web.webView.getWebViewClient().shouldInterceptRequest(web.webView, Screens.request(callback.group(1).replace("&amp;", "&")));
        assertEquals(OrderListActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, order.paymentStatus);
    }

    @Test
    public void aBankWithSubBanksPaysWithTheChosenSubBank() {
        NativePaymentActivity pay = open(payButton(detail()));
        LinearLayout banks = pay.findViewById(R.id.payment_bank_info_ll);
        banks.getChildAt(1).performClick(); // Wallet, then back to Card
        banks.getChildAt(0).performClick();
        ViewGroup cardBanks = banks.getChildAt(0).findViewById(R.id.sub_bank_all_layout);
        assertEquals(View.VISIBLE, cardBanks.getVisibility());
        cardBanks.getChildAt(1).performClick(); // Mastercard
        Screens.tap(pay.getWindow().getDecorView(), "Pay now");
        Screens.waitFor("the gateway page", () -> Screens.nextStarted(pay));
        assertEquals("MC", shop.last(PaymentRespInfo.class).getRedirectPara().get("bankCode"));
    }

    @Test
    public void anOrderPastItsPayTimeGoesToItsDetail() {
        OrderDetailActivity shown = detail();
        order.orderTime -= 31 * 60 * 1000L; // the detail read meanwhile: placed 31 minutes ago, its 30 minutes to pay are over
        NativePaymentActivity pay = open(payButton(shown));
        assertTrue(pay.isFinishing());
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.orderCode, detail.getStringExtra("order_code"));
    }

    @Test
    public void backFromAPageOpenedByCheckoutGoesToTheUnpaidOrders() {
        // from the start (United Kingdom), signed in: the cart tab's "Check out", the order placed
        shop.server.data.cart("uid:10086").put("1003-BLK", 2);
        shop.server.data.cart("uid:10086").put("1002-BLU", 1);
        System.setProperty("hwid.account", "alice@example.com");
        JallevioWapActivity home = StartFromLauncherTest.startToHome("United Kingdom");
        shop.appSignIn(home, "alice@example.com", "10086");
        OrderCheckOutActivity checkout = CheckoutTest.checkOut(home, "£ 657.00");
        checkout.findViewById(R.id.terms_checkbox_layout).performClick(); // the European site's order terms
        CartJobTest.tap(checkout.getWindow().getDecorView(), checkout.getString(R.string.checkout_place_order));
        NativePaymentActivity pay = open(Screens.started(checkout, NativePaymentActivity.class));
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent list = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("orderType", 0));
        assertTrue(pay.isFinishing());
    }

    /** From the start (United Kingdom), signed in: the me tab's "All orders", the order, its detail once shown. */
    private OrderDetailActivity detail() {
        OrderListActivity list = OrderListTest.allOrders(shop, 1);
        ListView rows = list.findViewById(R.id.order_lv);
        Screens.forgetTheLastTap();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        OrderDetailActivity detail = shop.open(Robolectric.buildActivity(OrderDetailActivity.class, Screens.nextStarted(list)));
        Screens.waitFor("the detail", () -> detail.findViewById(R.id.order_detail_scroll).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Taps the detail's pay button (a while after the last tap: the app drops a tap within 800 ms of it); returns the page it opens. */
    private static Intent payButton(OrderDetailActivity detail) {
        Screens.forgetTheLastTap();
        detail.findViewById(R.id.order_detail_pay_btn).performClick();
        Intent opened = Screens.nextStarted(detail);
        assertEquals(NativePaymentActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /** Opens the page and waits until the order and the payment choices have come. */
    private NativePaymentActivity open(Intent intent) {
        NativePaymentActivity pay = shop.open(Robolectric.buildActivity(NativePaymentActivity.class, intent));
        LinearLayout banks = pay.findViewById(R.id.payment_bank_info_ll);
        // the order's products are listed together, as its reply comes
        Screens.waitFor("the order and its payment choices", () -> (banks.getChildCount() == 2 && ((LinearLayout) pay.findViewById(R.id.payment_order_info_ll)).getChildCount() > 0));
        return pay;
    }
}
