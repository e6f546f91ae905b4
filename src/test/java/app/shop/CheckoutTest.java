package app.shop;

import static app.shop.CartJobTest.cartTab;
import static app.shop.CartJobTest.tap;
import static app.shop.Screens.visibleTexts;
import static app.shop.Screens.waitFor;
import static app.shop.StartFromLauncherTest.startToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.CreateOrderInfo;
import com.dorbebex.global.pay.entities.PaymentUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The checkout job against the stand-in server, from the start (Malaysia), signed in, by the cart
 * tab's "Check out": the checkout page shows the cart's items, and placing the order makes an
 * order on the server whose payment stays unpaid (the gateway takes no payment); Express
 * delivery, a coupon chosen on the coupon page and the member's points each change the total, a
 * business invoice goes with the order, and a cash-on-delivery order, its phone number verified
 * by the code sent to it, ends on the result screen; a cart with the tablet is not paid on delivery;
 * the shipping address row opens the address book, which lists an address added there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class CheckoutTest {
    private static final String UID = "10086";
    @Rule
    public final Screens.Shop shop = new Screens.Shop("IN");
    private ActivityController<AddressListActivity> addressList;
    private JallevioWapActivity home;

    @Before
    public void setUp() {
        // a signed-in member with a cart of two watches and a tablet
        shop.signIn(UID);
        shop.server.data.cart("uid:" + UID).put("1003-BLK", 2);
        shop.server.data.cart("uid:" + UID).put("1002-BLU", 1);
    }

    @Test
    public void checkoutShowsTheCartAndPlacesAnUnpaidOrder() throws Exception {
        OrderCheckOutActivity activity = checkoutFromTheCart();

        // the page is priced by the server: its summary lists the cart's items, the total is theirs
        Screens.waitFor("the priced page", () -> activity.findViewById(R.id.order_summary_list) != null
                && ((android.widget.ListView) activity.findViewById(R.id.order_summary_list)).getCount() == 2
                && total(activity).endsWith(" 657.00"));
        android.widget.ListView summary = activity.findViewById(R.id.order_summary_list);
        assertEquals("Shop Watch 2 Black", ((TextView) summary.getAdapter().getView(0, null, summary)
                .findViewById(R.id.order_summary_item_name)).getText().toString());
        assertEquals("Shop Tablet 8 Blue", ((TextView) summary.getAdapter().getView(1, null, summary)
                .findViewById(R.id.order_summary_item_name)).getText().toString());
        // 2 x 179.00 + 299.00 = 657.00, over the free-delivery base: no delivery fee
        assertTrue(((TextView) activity.findViewById(R.id.total_price)).getText().toString().contains("657.00"));

        Screens.forgetTheLastTap();
        activity.findViewById(R.id.place_order).performClick();
        // the pay page opens for the order: the native one, the server's pay switch (fetched at the country step) being the checkout's pay mode
        Intent pay = Screens.started(activity, NativePaymentActivity.class);

        // one order on the server, the member's, confirming and unpaid, its stock taken
        assertEquals(1, shop.server.data.orders.size());
        app.stubserver.ShopData.Order order = shop.server.data.orders.values().iterator().next();
        assertEquals(UID, order.uid);
        assertEquals(2, order.paymentStatus);
        assertEquals(28, shop.server.data.sku("1003-BLK").stock);

        // the pay page is that order's, and the gateway answers it unpaid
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
    public void addressBookAddsAnAddressAndListsIt() {
        // the checkout's shipping address row opens the member's address book
        OrderCheckOutActivity page = checkoutFromTheCart("United Kingdom", "£ 657.00");
        Screens.forgetTheLastTap();
        page.findViewById(R.id.order_confirm_shipping_address_layout).performClick();
        ShadowActivity.IntentForResult ask = waitFor("the address book", () -> askedOf(page, AddressListActivity.class));
        addressList = Robolectric.buildActivity(AddressListActivity.class, ask.intent);
        shop.open(addressList);
        android.widget.ListView rows = addressList.get().findViewById(R.id.addr_list);
        Screens.waitFor("the addresses", () -> rows.getAdapter().getCount() == 1);

        // a new address: the form filled, its town picked from the postcode's
        AddressAddActivity form = Screens.tapOpens(addressList.get(), () -> tap(addressList.get().getWindow().getDecorView(),
                page.getString(R.string.order_add_new_address)), AddressAddActivity.class);
        android.util.SparseArray<BaseAddressItemView> items = form.formManager.itemViewArray;
        items.get(1).inputView.setText("Kim Lee");
        items.get(2).inputView.setText("07700900000");
        items.get(3).inputView.setText("2 Hill Road");
        items.get(4).inputView.requestFocus();
        items.get(4).inputView.setText("20003");
        ListView towns = items.get(5).findViewById(R.id.listview);
        waitFor("the postcode's towns", () -> towns.isShown() && towns.getAdapter().getCount() > 0);
        towns.performItemClick(towns.getAdapter().getView(0, null, towns), 0, 0);
        Screens.forgetTheLastTap(); // the save button lets one tap a second through (UIUtils.isFastClick)
        form.findViewById(R.id.save_address).performClick();
        Screens.waitFor("the save", form::isFinishing);

        // back on the list, it shows the new address from the server
        addressList.pause().stop().restart().start().resume();
        Screens.waitFor("the new address", () -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Kim Lee", ((TextView) row.findViewById(R.id.full_name)).getText().toString());
        assertEquals("2 Hill Road", ((TextView) row.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void expressDeliveryAddsItsPriceToTheTotal() {
        OrderCheckOutActivity page = checkoutFromTheCart();
        View express = ((ListView) page.findViewById(R.id.shipping_method_list_view)).getChildAt(1);
        assertEquals("RM 19.90", ((TextView) express.findViewById(R.id.shipping_charges_price)).getText().toString());
        assertEquals(java.util.List.of("Sold by the Shop"), visibleTexts(page.getWindow().getDecorView()).stream().filter(text -> text.contains("Sold by")).toList()); // the seller's name after "Sold by", once
        express.findViewById(R.id.shipping_method_radio_button_IV).performClick();
        // 657.00 is over Standard's free-delivery base, not over Express's
        waitFor("the total with Express", () -> total(page).equals("RM 676.90"));
    }

    @Test
    public void aCouponChosenOnTheCouponPageTakesItsAmountOffTheTotal() {
        OrderCheckOutActivity page = checkoutFromTheCart();
        page.findViewById(R.id.coupon_apply_layout).performClick();
        ShadowActivity.IntentForResult ask = waitFor("the coupon page", () -> askedOf(page, DiscountCouponActivity.class));
        DiscountCouponActivity coupons = shop.open(Robolectric.buildActivity(DiscountCouponActivity.class, ask.intent));
        ListView list = coupons.findViewById(R.id.discount_coupon_list_view);
        // account-data.json: CP100 (20 off the watch) can be used, the expired CP300 can't
        list.getAdapter().getView(2, null, list).performClick();
        assertFalse(coupons.isFinishing());
        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(page).receiveResult(ask.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        waitFor("the total less the coupon", () -> total(page).equals("RM 637.00"));
    }

    /**
     * The member's points pay part of the order; the points page the me tab's counter opens then
     * lists the order, dated, with its code, among the member's own lines.
     */
    @Test
    public void theMembersPointsTakeTheirValueOffTheTotal() throws Exception {
        OrderCheckOutActivity page = checkoutFromTheCart();
        // account-data.json: 350 points at 0.01 each
        page.findViewById(R.id.order_point_pay_switch).performClick();
        waitFor("the total less the points", () -> total(page).equals("RM 653.50"));
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains("- RM 3.50"));

        tap(page.getWindow().getDecorView(), page.getString(R.string.checkout_place_order));
        String order = waitFor("the order", () -> shop.server.data.orders.isEmpty() ? null : shop.server.data.orders.keySet().iterator().next());
        home.bottomNav.getChildAt(4).performClick();
        View me = waitFor("the me tab", () -> home.tabFragments.get(4).getView());
        Screens.forgetTheLastTap();
        me.findViewById(R.id.rl_top_point).performClick();
        Intent open = Screens.started(home, PersonalSubpageActivity.class);
        PersonalSubpageActivity points = shop.open(Robolectric.buildActivity(PersonalSubpageActivity.class, open));
        String shown = Screens.served(shadowOf(points.webView).getLastLoadedUrl());
        assertTrue(shown, Pattern.compile("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d Points used for an order " + order + " -350").matcher(shown).find());
        assertTrue(shown, shown.contains("Points: 0") && shown.contains("Review reward +50"));
    }

    @Test
    public void aBusinessInvoiceChosenGoesWithTheOrder() {
        OrderCheckOutActivity page = checkoutFromTheCart();
        page.findViewById(R.id.order_invoice_layout).performClick();
        ShadowActivity.IntentForResult ask = waitFor("the invoice page", () -> askedOf(page, InvoiceSelectActivity.class));
        InvoiceSelectActivity invoice = shop.open(Robolectric.buildActivity(InvoiceSelectActivity.class, ask.intent));
        invoice.findViewById(R.id.ll_business).performClick();
        invoice.fieldViews.get("companyname").setTextContent("Acme Trading");
        invoice.fieldViews.get("emailID").setTextContent("billing@acme.example");
        Screens.tap(invoice.getWindow().getDecorView(), invoice.getString(R.string.checkout_submit));
        shadowOf(page).receiveResult(ask.intent, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        waitFor("the invoice row", () -> "Acme Trading".equals(((TextView) page.findViewById(R.id.order_invoice_type_tv)).getText().toString()));

        tap(page.getWindow().getDecorView(), page.getString(R.string.checkout_place_order));
        waitFor("the order", () -> shop.server.data.orders.size() == 1);
        com.google.gson.JsonObject asked = shop.server.data.orders.values().iterator().next().invoice;
        assertEquals("3", asked.get("invoiceType").getAsString());
        assertEquals("Acme Trading", asked.getAsJsonObject("vatInvoice").get("companyName").getAsString());
    }

    /** The member's invoice (a personal one, the default) is sent with the address the order goes to. */
    @Test
    public void theInvoiceGoesWithTheOrdersAddress() {
        OrderCheckOutActivity page = checkoutFromTheCart();
        tap(page.getWindow().getDecorView(), page.getString(R.string.checkout_place_order));
        waitFor("the order", () -> shop.server.data.orders.size() == 1);
        app.stubserver.ShopData.Order order = shop.server.data.orders.values().iterator().next();
        assertEquals(order.address.get("consignee"),
                order.invoice.getAsJsonObject("vatInvoiceDeliveryAddress").get("consignee"));
    }

    @Test
    public void aCashOnDeliveryOrderVerifiedByTheCodeSentEndsOnTheResultScreen() {
        // the phone in the tablet's place: every line can be paid on delivery (shop-data.json's isCod)
        shop.server.data.cart("uid:" + UID).remove("1002-BLU");
        shop.server.data.cart("uid:" + UID).put("1001-BLK", 1);
        OrderCheckOutActivity page = checkoutFromTheCart("Malaysia", "RM 857.00");
        View screen = page.getWindow().getDecorView();
        // the option comes with the reply to the address's pincode query, which the priced page sends
        waitFor("cash on delivery offered", () -> Screens.find(screen, page.getString(R.string.checkout_cash_on_delivery)));
        tap(screen, page.getString(R.string.checkout_cash_on_delivery));
        ((TextView) page.findViewById(R.id.otp_mobile_edt)).setText("5550100");
        tap(screen, page.getString(R.string.checkout_send_otp));
        // the code the phone shows (60 is Malaysia's prefix), once the page has opened its field (it empties it)
        String code = waitFor("the code sent", () -> Screens.find(screen, page.getString(R.string.checkout_send_otp)) == null
                ? shop.server.data.messageCodes.get("605550100") : null);
        ((TextView) page.findViewById(R.id.otp_edt)).setText(code);
        page.findViewById(R.id.verify_otp_btn).performClick();
        waitFor("the verified number", () -> visibleTexts(screen).contains(page.getString(R.string.otp_verified_success)));

        tap(screen, page.getString(R.string.checkout_place_order));
        Intent result = Screens.started(page, PaymentResultActivity.class);
        PaymentResultActivity done = shop.open(Robolectric.buildActivity(PaymentResultActivity.class, result));
        assertTrue(visibleTexts(done.getWindow().getDecorView()).contains(done.getString(R.string.payment_cod_success_text)));
        app.stubserver.ShopData.Order order = shop.server.data.orders.values().iterator().next();
        assertEquals(1, order.isCod);
        assertEquals(new BigDecimal("859.00"), order.cashPay()); // and the COD charge of 2.00
    }

    /** The tablet, selected in the cart, can't be paid on delivery: the cart says so, and checkout offers only online payment. */
    @Test
    public void aCartWithAProductNotPaidOnDeliveryOffersNoCashOnDelivery() {
        OrderCheckOutActivity page = checkoutFromTheCart();
        View cart = ((CartFragment) home.tabFragments.get(3)).getView();
        ListView lines = cart.findViewById(R.id.car_listview);
        lines.scrollListBy(lines.getHeight()); // down to the cart's foot
        assertTrue(visibleTexts(cart).contains(page.getString(R.string.cart_cash_not_on_delivery)));
        Screens.letTheAppsCallsEnd();
        assertNull(Screens.find(page.getWindow().getDecorView(), page.getString(R.string.checkout_cash_on_delivery)));
    }

    /**
     * In the United Kingdom, a European site, the checkout asks whether the member takes the
     * newsletter: not subscribed, its box shows; ticked, placing the order subscribes the member,
     * and the next checkout shows no box.
     */
    @Test
    public void aMemberWhoTicksTheNewsletterBoxAtCheckoutIsNotAskedAgain() {
        OrderCheckOutActivity page = checkoutFromTheCart("United Kingdom", "£ 657.00");
        View screen = page.getWindow().getDecorView();
        String newsletter = page.getString(R.string.order_notification_text);
        waitFor("the newsletter box", () -> Screens.find(screen, newsletter));
        page.findViewById(R.id.order_notification_cb).performClick();
        page.findViewById(R.id.terms_checkbox_layout).performClick(); // the European site's order terms
        tap(screen, page.getString(R.string.checkout_place_order));
        View lines = ((CartFragment) home.tabFragments.get(3)).getView().findViewById(R.id.car_listview);
        waitFor("the order, the subscription and the ordered lines gone from the cart (its tab shows it empty)", () -> shop.server.data.orders.size() == 1
                && shop.server.data.newsletter.contains("uid:" + UID) && shop.server.data.cart("uid:" + UID).isEmpty()
                && lines.getVisibility() == View.GONE);

        // the member fills the cart again, pulls the cart down to see it and checks out once more
        shop.server.data.cart("uid:" + UID).put("1003-BLK", 2);
        shop.server.data.cart("uid:" + UID).put("1002-BLU", 1);
        View pull = ((CartFragment) home.tabFragments.get(3)).getView().findViewById(R.id.swipe_refresh_layout);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) Screens.field(
                androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class, pull, "mListener")).onRefresh();
        OrderCheckOutActivity next = checkOut(home, "£ 657.00");
        waitFor("the subscriber status", () -> Screens.field(OrderCheckOutActivity.class, next, "subscriberStatus"));
        assertNull(Screens.find(next.getWindow().getDecorView(), newsletter));
    }

    /**
     * A member who signs up on the me tab's newsletter card (United Kingdom, a European site) is in
     * the one newsletter list: the next checkout offers no newsletter box.
     */
    @Test
    public void aMemberWhoSubscribesOnTheMeTabsCardIsNotOfferedTheBoxAtCheckout() {
        System.setProperty("hwid.account", "alice@example.com");
        home = startToHome("United Kingdom");
        shop.appSignIn(home, "alice@example.com", UID);
        home.bottomNav.getChildAt(4).performClick();
        MineFragment me = (MineFragment) home.tabFragments.get(4);
        waitFor("the me tab", () -> me.getView() != null);
        View card = MeTabEntriesTest.newsletterCard(me);
        TextView mail = card.findViewById(R.id.subscribe_mail_et);
        mail.requestFocus(); // the field taken: the privacy tick shows
        mail.setText("alice@example.com");
        card.findViewById(R.id.mail_agree_ll).performClick();
        tap(card, home.getString(R.string.subscribe_submit));
        waitFor("the sign-up", () -> card.findViewById(R.id.subscription_success_layout).isShown());

        OrderCheckOutActivity page = checkOut(home, "£ 657.00");
        waitFor("the subscriber status", () -> Screens.field(OrderCheckOutActivity.class, page, "subscriberStatus"));
        assertNull(Screens.find(page.getWindow().getDecorView(), page.getString(R.string.order_notification_text)));
    }

    /** A create-order reply with a confirm entry goes through a Parcel whole. */
    @Test
    public void aCreateOrderReplyWithItsConfirmEntryGoesThroughAParcel() {
        CreateOrderInfo reply = new Gson().fromJson("{\"orderCodes\":\"O1\",\"confirmVOLists\":[{\"subtotal\":657,"
                + "\"orderItemArg\":[{\"itemId\":\"1003-BLK\",\"qty\":2,\"gifts\":[{\"sbomCode\":\"2001-CASE\"}]}]}]}", CreateOrderInfo.class);
        Parcel parcel = Parcel.obtain();
        reply.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CreateOrderInfo copy = CreateOrderInfo.CREATOR.createFromParcel(parcel);
        assertEquals(657, copy.getConfirmVOLists().get(0).getSubtotal());
        assertEquals("1003-BLK", copy.getConfirmVOLists().get(0).getOrderItemArg().get(0).getItemId());
    }

    /**
     * From the start (Malaysia), signed in through the app's login: the cart tab's "Check out"
     * opens the checkout page (the phone's account is signed in: no guest dialog), returned here
     * once it is priced.
     */
    private OrderCheckOutActivity checkoutFromTheCart() {
        return checkoutFromTheCart("Malaysia", "RM 657.00");
    }

    private OrderCheckOutActivity checkoutFromTheCart(String country, String total) {
        // the phone's account app is signed in with the account before the app starts
        System.setProperty("hwid.account", "alice@example.com");
        home = startToHome(country);
        shop.appSignIn(home, "alice@example.com", UID);
        return checkOut(home, total);
    }

    /** The cart tab's "Check out": the checkout page, once priced (2 x 179.00 + 299.00, over Standard's free-delivery base). */
    static OrderCheckOutActivity checkOut(JallevioWapActivity main, String total) {
        View cart = cartTab(main, 2);
        tap(cart, main.getString(R.string.cart_check_out));
        Intent open = Screens.started(main, OrderCheckOutActivity.class);
        OrderCheckOutActivity page = Screens.Shop.open(Robolectric.buildActivity(OrderCheckOutActivity.class, open));
        // priced once the build sent after the delivery modes' reply has come back (it logs the checkout's start):
        // a tap before it could be undone by that reply
        waitFor("the priced page", () -> Boolean.TRUE.equals(Screens.field(OrderCheckOutActivity.class, page, "checkoutStartReported"))
                && total(page).equals(total));
        return page;
    }

    private static String total(OrderCheckOutActivity page) {
        return ((TextView) page.findViewById(R.id.total_price)).getText().toString();
    }


    /** The next screen the activity started for a result of this class, or null. */
    private static ShadowActivity.IntentForResult askedOf(Activity from, Class<?> screen) {
        for (ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult(); next != null;
                next = shadowOf(from).getNextStartedActivityForResult()) {
            if (screen.getName().equals(next.intent.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * The coupon in use, the second usable one (chosen on the coupon page), is the one the coupon
     * popup its row opens shows checked and keeps on "Submit".
     */
    @Test
    public void theCouponPopupKeepsTheCouponInUseThatIsNotTheFirst() {
        shop.server.data.cart("uid:" + UID).remove("1002-BLU");
        shop.server.data.cart("uid:" + UID).put("1001-BLK", 1); // the phone, which the received coupon is for
        System.setProperty("hwid.account", "alice@example.com");
        home = startToHome("Malaysia");
        shop.appSignIn(home, "alice@example.com", UID);
        new ReceiveCouponTask(home, "ACT500", "B500", coupon -> { }).run(); // 30 off the phone, after CP100
        OrderCheckOutActivity page = checkOut(home, "RM 857.00");
        page.findViewById(R.id.coupon_apply_layout).performClick();
        ShadowActivity.IntentForResult ask = waitFor("the coupon page", () -> askedOf(page, DiscountCouponActivity.class));
        DiscountCouponActivity coupons = shop.open(Robolectric.buildActivity(DiscountCouponActivity.class, ask.intent));
        ListView list = coupons.findViewById(R.id.discount_coupon_list_view);
        list.getAdapter().getView(2, null, list).performClick();
        shadowOf(page).receiveResult(ask.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        waitFor("the total less 30", () -> total(page).equals("RM 827.00"));

        page.findViewById(R.id.coupon_layout).performClick();
        CouponPopupWindow popup = (CouponPopupWindow) Screens.field(OrderCheckOutActivity.class, page, "couponPopupSection");
        waitFor("the coupon popup's rows", () -> popup.popupWindow.isShowing() && popup.couponList.getChildCount() == 2);
        for (int row = 0; row < 2; row++) {
            android.widget.ImageView icon = popup.couponList.getChildAt(row).findViewById(R.id.order_coupon_select);
            assertEquals("row " + row, row == 1 ? R.drawable.ordercheck_coupon_checkbox_true : R.drawable.ordercheck_coupon_checkbox_false,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        Object priced = shop.last(com.dorbebex.global.order.entities.BuildOrderInfo.class);
        popup.submitButton.performClick();
        waitFor("the page priced again", () -> shop.last(com.dorbebex.global.order.entities.BuildOrderInfo.class) != priced);
        assertEquals("RM 827.00", total(page));
    }
}
