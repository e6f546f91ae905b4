package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import org.robolectric.RuntimeEnvironment;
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
 * The native pay page: with the server's pay switch (OAPP_PAY_SWITCH) set to the order's pay mode,
 * an unpaid order's pay button opens it; it shows the order's code, countdown, total, products and
 * the payment choices, and paying with the chosen one hands over to the gateway, which leaves the
 * order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class NativePaymentTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("GB");
    private ShopData.Order order;

    @Before
    public void setUp() {
        shop.signIn("10086");
        ShopData data = shop.server.data;
        order = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1001-BLK"), 2)), null);
        // the system config as the splash fetches it: the server's OAPP_PAY_SWITCH is "1", the pay mode of the order screens
        new SystemConfigTask(RuntimeEnvironment.getApplication(), "SplashActivity").run();
    }

    @Test
    public void orderDetailsPayButtonOpensThePageWhichHandsOverToTheGateway() throws Exception {
        OrderDetailActivity detail = shop.open(Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_code", order.orderCode)));
        Screens.waitFor("the detail", () -> detail.findViewById(R.id.order_detail_scroll).getVisibility() == View.VISIBLE);
        Screens.forgetTheLastTap(); // taps within 800 ms of the last one are dropped (UIUtils.isFastClick)
        detail.findViewById(R.id.order_detail_pay_btn).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(NativePaymentActivity.class.getName(), opened.getComponent().getClassName());

        NativePaymentActivity pay = open(opened);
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
        NativePaymentActivity pay = open(PaySwitchRouter.createPayIntent(RuntimeEnvironment.getApplication(), false, "1")
                .putExtra("orderCode", order.orderCode));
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
        order.orderTime -= 31 * 60 * 1000L; // placed 31 minutes ago: its 30 minutes to pay are over
        NativePaymentActivity pay = open(new Intent(RuntimeEnvironment.getApplication(), NativePaymentActivity.class)
                .putExtra("orderCode", order.orderCode));
        assertTrue(pay.isFinishing());
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.orderCode, detail.getStringExtra("order_code"));
    }

    @Test
    public void backFromAPageOpenedByCheckoutGoesToTheUnpaidOrders() {
        NativePaymentActivity pay = open(new Intent(RuntimeEnvironment.getApplication(), NativePaymentActivity.class)
                .putExtra("orderCode", order.orderCode).putExtra("order_checkout_to_pay", true));
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent list = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("orderType", 0));
        assertTrue(pay.isFinishing());
    }

    /** Opens the page and waits until the order and the payment choices have come. */
    private NativePaymentActivity open(Intent intent) {
        NativePaymentActivity pay = shop.open(Robolectric.buildActivity(NativePaymentActivity.class, intent));
        LinearLayout banks = pay.findViewById(R.id.payment_bank_info_ll);
        Screens.waitFor("the order and its payment choices", () -> (banks.getChildCount() == 2 && ((LinearLayout) pay.findViewById(R.id.payment_order_info_ll)).getChildCount() == 1));
        return pay;
    }
}
