package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.vmalldata.bean.AddResultToast;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.BuildOrderInfo;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.personalCenter.entities.UserCouponEntity;
import com.dorbebex.global.product.entities.AddConsultationResp;
import com.dorbebex.global.product.entities.AddCouponResp;
import com.dorbebex.global.product.entities.QueryInvRecoveryNoticeResp;
import com.dorbebex.global.product.entities.SubscribeInvRecoveryNoticeResp;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.GiftInfo;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;
import com.ixlavik.framework.utils.CookieShareManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The product page's jobs against the stand-in server: the native product page, opened from the
 * start by the home card's link to it, shows the product and puts the SKU chosen in its purchase
 * popup in the cart; a signed-in user
 * receives the SKU's coupon on it and buys it now into checkout (a guest is asked to sign in); the
 * product's answered questions list on its Q&A block and page, where a question asked is submitted.
 * The offers the server's reply carries: a sold-out SKU's notify me, a SKU's gift, services and
 * combination, the pincode check and cash on delivery, the seller, a deposit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class ProductPageTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("IN"); // the country before: the tests start to Malaysia

    /**
     * The product page's Q&A block shows the latest of the product's answered questions with its
     * answer, and its Q&A page lists them all: "Ask a question" has the user sign in (the page
     * asks), then opens the popup, which sends the question typed. The page says it is submitted;
     * it lists answered questions, so the new one is not there until it is answered.
     */
    @Test
    public void theProductsAnsweredQuestionsListAndAQuestionAskedOnTheQaPageIsSubmitted() {
        ProductDetailActivity product = phonePage(linkOnTheHome(PHONE));
        List<String> block = Screens.waitFor("the Q&A block", () -> Screens.visibleTexts(product.getWindow().getDecorView())
                .containsAll(List.of("Q&A (2)", "Can it take two SIM cards?", "Yes, two nano SIM cards."))
                ? Screens.show("product page", product) : null);
        assertFalse(block.contains("Does it come with a charger?"));
        QaDetailActivity page = qaPage(product);
        View root = page.getWindow().getDecorView();
        ListView list = page.findViewById(R.id.load_more_listview);
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Screens.waitFor("the questions", () -> rows.getCount() == 2);
        List<String> listed = new ArrayList<>(Screens.show("Q&A page", rows.getView(0, null, list)));
        listed.addAll(Screens.show("Q&A page", rows.getView(1, null, list)));
        assertTrue(listed.toString(), listed.containsAll(List.of("Can it take two SIM cards?", "Yes, two nano SIM cards.",
                "Does it come with a charger?", "Yes, a 33 W charger is in the box.")));
        shop.appSignIn(page, "alice@example.com", "10086", () -> Screens.tap(root, "Ask a question"));
        SubmitQuestionPopup popup = Screens.waitFor("the ask popup", () -> (SubmitQuestionPopup) Screens.field(QaDetailActivity.class, page, "popup"));
        ((android.widget.EditText) popup.getContentView().findViewById(R.id.fb_write_review_et)).setText("Is it waterproof?");
        Screens.tap(popup.getContentView(), "Submit");
        assertTrue(Screens.waitFor("the question sent", () -> shop.last(AddConsultationResp.class)).isSuccess());
        assertEquals("Your question has been submitted.", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        assertEquals(2, rows.getCount());
    }

    /**
     * The page as the app opens it from the server's link (its route, "/page/productdetailnative"):
     * it shows the product, its bar opens the purchase popup, and the SKU chosen there (the
     * out-of-stock colour can't be added) goes to the cart.
     */
    @Test
    public void theProductPageOpenedByItsLinkPutsTheSkuChosenInItsPopupInTheCart() {
        ProductDetailActivity page = phonePage(linkOnTheHome(PHONE));
        View root = page.getWindow().getDecorView();
        Screens.show("product page", root);

        Screens.tap(root, "Add to cart");
        ProductDetailPopup popup = (ProductDetailPopup) Screens.field(ProductDetailActivity.class, page, "purchasePopup");
        assertTrue(popup.popupWindow.isShowing());
        View sheet = popup.popupContentLayout;
        Screens.show("purchase popup", sheet);
        Screens.tap(sheet, "White");
        Screens.waitFor("the stock notice", () -> Screens.visibleTexts(sheet).contains("Out of stock"));
        assertFalse(Screens.visibleTexts(sheet).contains("Add to cart"));
        Screens.tap(sheet, "Black");
        Screens.tap(sheet, "Add to cart");

        AddResultToast toast = Screens.waitFor("the add-to-cart answer", () -> shop.last(AddResultToast.class));
        assertTrue(toast.isSuccess());
        assertEquals(Integer.valueOf(1),
                shop.server.data.cart("cart:" + CookieShareManager.newInstance().getString("cartId", "")).get("1001-BLK"));
    }

    /**
     * A signed-in user on a phone with HMS (the account service; without it the page starts the
     * native login instead): the page's coupon row shows the SKU's coupon, a tap in its list
     * receives it (the user's coupon list has it), and "Buy now" in the purchase popup opens
     * checkout with the chosen SKU, priced by the server.
     */
    @Test
    public void aSignedInUserReceivesTheSkusCouponOnThePageAndBuysItNowIntoCheckout() {
        Intent link = linkOnTheHome(PHONE);
        shop.signIn("10086");
        System.setProperty("hwid.account", "alice@example.com"); // the phone's account app holds it
        ProductDetailActivity page = phonePage(link);
        View root = page.getWindow().getDecorView();
        Screens.waitFor("the coupon row", () -> Screens.visibleTexts(root).contains("30 off Shop Phone 10"));
        CouponPopupWindow coupons = receiveFirstCoupon(page);
        AddCouponResp received = Screens.waitFor("the coupon received", () -> shop.last(AddCouponResp.class));
        assertTrue(received.isSuccess());
        new UserCouponRequest(page, couponType("1")).run();
        List<String> batches = new ArrayList<>();
        for (CouponInfo coupon : shop.last(UserCouponEntity.class).getCouponList()) {
            batches.add(coupon.getBatchCode());
        }
        assertEquals(List.of("B100", "B500"), batches);
        coupons.closeButton.performClick();

        View cover = (View) Screens.field(ProductDetailActivity.class, page, "coverView");
        Screens.waitFor("the coupon list closed", () -> cover.getVisibility() != View.VISIBLE);
        Screens.tap(root, "Buy now");
        ProductDetailPopup popup = (ProductDetailPopup) Screens.field(ProductDetailActivity.class, page, "purchasePopup");
        Screens.tap(popup.popupContentLayout, "Buy now");
        Intent checkout = Screens.nextStarted(page);
        assertEquals(OrderCheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        OrderItemReqArgg line = (OrderItemReqArgg) checkout.getParcelableArrayListExtra("orderItemReqArgs").get(0);
        assertEquals("1001-BLK", line.getItemId());
        assertEquals(1, line.getQty());
        OrderCheckOutActivity order = shop.open(Robolectric.buildActivity(OrderCheckOutActivity.class, checkout));
        Screens.waitFor("the priced order", () -> Screens.visibleTexts(order.getWindow().getDecorView()).contains("Shop Phone 10 Black"));
        Screens.show("checkout", order);
    }

    /** A guest who taps the page's coupon is offered the sign-in (the server answers 9206). */
    @Test
    public void aGuestWhoReceivesACouponIsAskedToSignIn() {
        ProductDetailActivity page = phonePage(linkOnTheHome(PHONE));
        View root = page.getWindow().getDecorView();
        Screens.waitFor("the coupon row", () -> Screens.visibleTexts(root).contains("30 off Shop Phone 10"));
        receiveFirstCoupon(page);
        Screens.waitFor("the coupon answer", () -> shop.last(AddCouponResp.class));
        assertEquals("9206", shop.last(AddCouponResp.class).getCode());
        assertTrue(Screens.shownDialog() instanceof LoginPromptDialog);
    }

    /**
     * A signed-in user picks the sold-out colour in the purchase popup: it offers "Notify me", which
     * asks for an e-mail; a bad one is refused by the page, a good one subscribes the SKU's notice.
     * On the page opened again, that colour's "Notify me" finds the notice set.
     */
    @Test
    public void aSoldOutSkuOffersNotifyMeAndTheEmailGivenIsStored() {
        Intent link = linkOnTheHome(PHONE);
        shop.signIn("10086");
        View sheet = notifyMeOnWhite(phonePage(link)).popupContentLayout;
        Screens.waitFor("the e-mail form", () -> Screens.visibleTexts(sheet).contains("Confirm your email"));
        android.widget.EditText email = sheet.findViewById(R.id.email_input);
        email.setText("alice@example");
        Screens.tap(sheet, "Confirm your email");
        assertTrue(Screens.visibleTexts(sheet).contains("Enter a valid email address."));
        assertEquals(null, shop.last(SubscribeInvRecoveryNoticeResp.class));

        email.setText("alice@example.com");
        Screens.tap(sheet, "Confirm your email");
        assertTrue(Screens.waitFor("the subscription", () -> shop.last(SubscribeInvRecoveryNoticeResp.class)).isSuccess());
        QueryInvRecoveryNoticeResp asked = shop.last(QueryInvRecoveryNoticeResp.class);
        ProductDetailPopup again = notifyMeOnWhite(phonePage(link));
        assertTrue(Screens.waitFor("the notice", () -> shop.last(QueryInvRecoveryNoticeResp.class) != asked
                ? shop.last(QueryInvRecoveryNoticeResp.class) : null).isSet());
        assertEquals("1001-WHT", again.productSelection.skuCode);
        assertFalse(again.firstButton.isEnabled());
    }

    /** Taps the page's "Add to cart", then in its purchase popup the sold-out "White" and its "Notify me". */
    private static ProductDetailPopup notifyMeOnWhite(ProductDetailActivity page) {
        Screens.tap(page.getWindow().getDecorView(), "Add to cart");
        ProductDetailPopup popup = (ProductDetailPopup) Screens.field(ProductDetailActivity.class, page, "purchasePopup");
        View sheet = popup.popupContentLayout;
        Screens.tap(sheet, "White");
        Screens.waitFor("Notify me", () -> Screens.visibleTexts(sheet).contains("Notify me"));
        Screens.tap(sheet, "Notify me");
        return popup;
    }

    /**
     * The purchase popup shows the black SKU's gift and its product's services, and from the page's
     * combinations row its combination; the warranty and the combination's watch chosen there go
     * to the cart with the gift.
     */
    @Test
    public void theSkusGiftServiceAndCombinationChosenInThePopupReachTheCart() {
        ProductDetailActivity page = phonePage(linkOnTheHome(PHONE));
        Screens.tap(page.getWindow().getDecorView(), "Add to cart");
        ProductDetailPopup popup = (ProductDetailPopup) Screens.field(ProductDetailActivity.class, page, "purchasePopup");
        View sheet = popup.popupContentLayout;
        Screens.waitFor("the gift and services", () -> Screens.visibleTexts(sheet)
                .containsAll(List.of("Shop Phone 10 Case Clear", "Extended warranty, 1 year", "Screen care, 1 year")));
        Screens.show("purchase popup", sheet);
        View warranty = Screens.find(sheet, "Extended warranty, 1 year");
        while (!warranty.isClickable()) {
            warranty = (View) warranty.getParent();
        }
        warranty.performClick();
        popup.closeButton.performClick();
        View cover = (View) Screens.field(ProductDetailActivity.class, page, "coverView");
        Screens.waitFor("the popup closed", () -> cover.getVisibility() != View.VISIBLE);
        page.getWindow().getDecorView().findViewById(R.id.prd_combo_rl).performClick(); // the page's combinations row
        Screens.waitFor("the combination's watch", () -> Screens.visibleTexts(sheet).contains("Shop Watch 2 Black"));
        Screens.show("combinations", sheet);
        sheet.findViewById(R.id.prd_combo_cb_layout).performClick();
        Screens.tap(sheet, "Add to cart");

        assertTrue(Screens.waitFor("the add-to-cart answer", () -> shop.last(AddResultToast.class)).isSuccess());
        Map<String, Integer> lines = shop.server.data.cart("cart:" + CookieShareManager.newInstance().getString("cartId", ""));
        assertEquals(Map.of("1001-BLK", 1, "1003-BLK", 1), lines);
        CartActivity cart = shop.open(Robolectric.buildActivity(CartActivity.class));
        android.widget.TextView total = cart.findViewById(R.id.total_price);
        Screens.waitFor("the cart's total", () -> total.getText().toString().endsWith("717.00")); // 499 + the warranty's 39 + 179
        android.widget.ListView list = cart.findViewById(R.id.car_listview);
        // the service row comes with the cart's extend answer, which may follow the cart's own
        Screens.waitFor("the line's service", () -> Screens.visibleTexts(list.getAdapter().getView(1, null, list))
                .stream().anyMatch(text -> text.startsWith("Extended warranty")));
        List<String> line = Screens.show("cart line", list.getAdapter().getView(1, null, list));
        assertTrue(line.toString(), line.contains("Shop Phone 10 Case Clear") && line.stream().anyMatch(text -> text.startsWith("Extended warranty")));
    }

    /**
     * The page says the product can be paid on delivery; its pincode check refuses a pincode that is
     * not a number; a known one shows its delivery days and cash on delivery, an unknown one next only
     * that it is not delivered to.
     */
    @Test
    public void thePincodeCheckRefusesABadPincodeAndShowsAKnownOnesDeliveryAndCashOnDelivery() {
        ProductDetailActivity page = phonePage(linkOnTheHome(PHONE));
        View root = page.getWindow().getDecorView();
        Screens.waitFor("cash on delivery", () -> Screens.visibleTexts(root).contains("Cash on delivery available"));
        Screens.tap(root, "Check delivery to your pincode");
        android.widget.EditText pincode = root.findViewById(R.id.pincode_edt);
        pincode.setText("1000A");
        Screens.tap(root, "Check");
        assertTrue(Screens.visibleTexts(root).contains("Invalid pincode"));
        pincode.setText("10001");
        Screens.tap(root, "Check");
        Screens.waitFor("the delivery", () -> Screens.visibleTexts(root).contains("Deliver to 10001"));
        List<String> shown = Screens.show("pincode check", root);
        assertTrue(shown.toString(), shown.containsAll(List.of("3 days", "Cash on delivery is available for this pincode.")));
        assertFalse(shown.contains("Invalid pincode"));
        Screens.tap(root, "Change"); // the answer stands in place of the input
        pincode.setText("99999");
        Screens.tap(root, "Check");
        Screens.waitFor("the second answer", () -> Screens.visibleTexts(root).contains("Deliver to 99999"));
        shown = Screens.show("unknown pincode", root);
        assertTrue(shown.toString(), shown.contains("We do not deliver to this pincode yet."));
        assertFalse(shown.toString(), shown.contains("3 days") || shown.contains("Cash on delivery is available for this pincode."));
    }

    /** The page names its seller; a tap on the name shows the seller's description under a worded title. */
    @Test
    public void theSellerRowNamesTheSellerAndItsTapShowsTheSellersDescription() {
        View root = phonePage(linkOnTheHome(PHONE)).getWindow().getDecorView();
        Screens.waitFor("the seller row", () -> Screens.visibleTexts(root.findViewById(R.id.prd_config_soldby_layout)).equals(List.of("Sold by", "the Shop")));
        Screens.tap(root, "the Shop");
        assertEquals(List.of("Sold by", "Seller: the Shop."), Screens.visibleTexts(Screens.shownDialog().getWindow().getDecorView()));
    }

    /**
     * A finger's tap on the title bar's more button (its icon shows once the user has swiped to
     * another tab) opens its menu, which stays open when the finger lifts.
     */
    @Test
    public void theTitleBarsMoreButtonOpensItsMenu() {
        ProductDetailActivity page = phonePage(linkOnTheHome(PHONE));
        View window = page.getWindow().getDecorView();
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.prd_viewpager)).setCurrentItem(1); // the user swipes to the details
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View more = page.findViewById(R.id.right_btn_layout);
        int[] at = new int[2];
        more.getLocationInWindow(at);
        float x = at[0] + more.getWidth() / 2f;
        float y = at[1] + more.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        PopupWindow menu = (PopupWindow) Screens.field(ProductDetailActivity.class, page, "morePopup");
        assertTrue(menu.isShowing());
    }

    /**
     * A product sold on deposit: its popup offers the deposit, which opens checkout for it and is
     * ordered. The checkout totals the deposit and the balance, delivery in it.
     */
    @Test
    public void aDepositProductsDepositIsOrdered() {
        Intent link = linkOnTheHome("All about the Shop Tablet 8");
        shop.signIn("10086");
        System.setProperty("hwid.account", "alice@example.com");
        ProductDetailActivity page = shop.open(Robolectric.buildActivity(ProductDetailActivity.class, link));
        View root = page.getWindow().getDecorView();
        // the bar comes with the SKU reply, the deposit with its own: the popup shows the SKU as it is when opened
        Screens.waitFor("the bar's buttons and the deposit", () -> Screens.visibleTexts(root)
                .containsAll(List.of("Add to cart", "Deposit RM50, balance RM249")));
        Screens.show("deposit product page", root);
        Screens.tap(root, "Add to cart");
        View sheet = ((ProductDetailPopup) Screens.field(ProductDetailActivity.class, page, "purchasePopup")).popupContentLayout;
        Screens.waitFor("the deposit", () -> Screens.visibleTexts(sheet).contains("Pay deposit"));
        Screens.show("purchase popup", sheet);
        Screens.tap(sheet, "Pay deposit");
        Intent checkout = Screens.nextStarted(page);
        assertEquals(4, checkout.getIntExtra("productType", -1));
        OrderCheckOutActivity order = shop.open(Robolectric.buildActivity(OrderCheckOutActivity.class, checkout));
        // its first pricing asks what points would pay (a total less them); the order's figures come priced without points
        Screens.waitFor("the order priced without points", () -> Screens.field(OrderCheckOutActivity.class, order, "buildOrderInfo") != null
                && !((BuildOrderInfo) Screens.field(OrderCheckOutActivity.class, order, "buildOrderInfo")).isEnablePoint());
        List<String> figures = Screens.show("deposit checkout", order);
        // 299.00 is under Standard's free-delivery base: 9.90 delivery; the deposit, the balance, the total
        assertTrue(figures.toString(), figures.containsAll(List.of("RM 9.90", "RM 50.00", "RM 258.90", "RM 308.90")));
        order.findViewById(R.id.place_order).performClick();
        Screens.waitFor("the deposit order", () -> shop.server.data.orders.size() == 1);
        assertEquals("1002-BLU", shop.server.data.orders.values().iterator().next().lines.get(0).sku.skuCode);
    }

    /** A deposit sale that has not begun says so on its product's page, and so does one that has ended. */
    @Test
    public void aDepositSaleNotBegunOrEndedSaysSo() {
        Intent link = linkOnTheHome("All about the Shop Tablet 8");
        com.google.gson.JsonObject sale = shop.server.data.product("1002").json.getAsJsonObject("deposit");
        sale.addProperty("beginDate", java.time.LocalDate.now().plusDays(1).toString());
        View soon = shop.open(Robolectric.buildActivity(ProductDetailActivity.class, link)).getWindow().getDecorView();
        Screens.waitFor("the sale to come", () -> Screens.visibleTexts(soon).contains("Deposit sale starts soon"));
        Screens.letTheAppsCallsEnd();

        // the sale has run its time; the link opened again
        sale.addProperty("beginDate", "2024-01-01");
        sale.addProperty("endDate", java.time.LocalDate.now().minusDays(1).toString());
        View ended = shop.open(Robolectric.buildActivity(ProductDetailActivity.class, link)).getWindow().getDecorView();
        Screens.waitFor("the sale ended", () -> Screens.visibleTexts(ended).contains("Deposit sale ended"));
    }

    /** A SKU's gift, with its attribute, goes through a Parcel whole. */
    @Test
    public void aGiftWithItsAttributeGoesThroughAParcel() {
        GiftInfo gift = new Gson().fromJson("{\"sbomCode\":\"2001-CASE\",\"inventory\":5,"
                + "\"gbomAttrList\":[{\"attrName\":\"Colour\",\"attrValue\":\"Clear\"}]}", GiftInfo.class);
        Parcel parcel = Parcel.obtain();
        gift.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GiftInfo copy = GiftInfo.CREATOR.createFromParcel(parcel);
        assertEquals("Clear", copy.getGbomAttrList().get(0).getAttrValue());
        assertEquals(5, copy.getInventory());
    }

    /** The home card whose "More" links to the Shop Phone 10's page. */
    static final String PHONE = "All about the Shop Phone 10";

    /**
     * A product's native page as a user reaches it: the app started (Malaysia, a native site) to its
     * home, down the home's list to the card of this title, whose "More" is the server's link to the
     * page (store://app.example/page/productdetailnative?prdId=...). Returns the page's intent. The
     * country step ends a session: a test signs in after it.
     */
    static Intent linkOnTheHome(String card) {
        JallevioWapActivity main = StartFromLauncherTest.startToHome("Malaysia");
        View home = main.tabFragments.get(0).getView();
        Screens.waitFor("the home's page", () -> Screens.visibleTexts(home).contains("Hot products"));
        shadowOf(main).clearNextStartedActivities(); // what the start opened
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.uikit_fragment_recycler_view);
        View title = Screens.waitFor(card, () -> {
            View found = Screens.find(home, card);
            if (found == null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return found;
        });
        Screens.forgetTheLastTap();
        Screens.tap((View) title.getParent(), "More");
        Intent page = Screens.waitFor("the product page", () -> Screens.nextStarted(main));
        assertEquals(ProductDetailActivity.class.getName(), page.getComponent().getClassName());
        Screens.forgetTheLastTap();
        return page;
    }

    /** The product page of the Shop Phone 10 its link opened, once it shows the product and its bar's buttons. */
    private ProductDetailActivity phonePage(Intent link) {
        ProductDetailActivity page = shop.open(Robolectric.buildActivity(ProductDetailActivity.class, link));
        View root = page.getWindow().getDecorView();
        Screens.waitFor("the product", () -> Screens.visibleTexts(root).contains("Shop Phone 10 Black"));
        Screens.waitFor("the bar's buttons", () -> Screens.visibleTexts(root).contains("Buy now"));
        return page;
    }

    /** Taps the product page's Q&A block (its title) and opens the Q&A page it starts. */
    private QaDetailActivity qaPage(ProductDetailActivity product) {
        View title = Screens.waitFor("the Q&A block", () -> Screens.find(product.getWindow().getDecorView(), "Q&A (2)"));
        Screens.forgetTheLastTap();
        ((View) title.getParent()).performClick(); // the block around its title
        Intent qa = Screens.nextStarted(product);
        assertEquals(QaDetailActivity.class.getName(), qa.getComponent().getClassName());
        return shop.open(Robolectric.buildActivity(QaDetailActivity.class, qa));
    }

    /** Taps the coupon row (it opens the SKU's coupon list) and the list's first coupon. */
    private static CouponPopupWindow receiveFirstCoupon(ProductDetailActivity page) {
        page.findViewById(R.id.singleline_label_layout).performClick();
        CouponPopupWindow popup = (CouponPopupWindow) Screens.field(ProductDetailActivity.class, page, "couponPopup");
        Screens.waitFor("the coupon list", popup.popupWindow::isShowing);
        Screens.show("coupon list", popup.contentLayout);
        ListView list = popup.contentLayout.findViewById(R.id.prd_coupon_list);
        list.getAdapter().getView(0, null, list).performClick();
        return popup;
    }

    private static ArrayMap<String, String> couponType(String type) {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("type", type);
        return params;
    }

    /** The page's coupon row measures to the width it is given and its labels' height, also as a page that scrolls asks. */
    @Test
    public void theCouponRowMeasuresItsWidthAndItsLabelsHeight() {
        ProductDetailActivity page = phonePage(linkOnTheHome(PHONE));
        View row = page.findViewById(R.id.singleline_label_layout);
        Screens.waitFor("the coupon row", () -> Screens.visibleTexts(row).contains("30 off Shop Phone 10"));
        assertEquals(row.getWidth(), row.getMeasuredWidthAndState()); // a size, no measure mode in it
        int labels = row.getHeight();
        // a scrolling parent asks for any height, with its own as a hint
        row.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(labels + 400, View.MeasureSpec.UNSPECIFIED));
        assertEquals(labels, row.getMeasuredHeight());
    }

    /** Another SKU's coupons bound in the coupon row: its label is laid out at its own width, not the label it replaced. */
    @Test
    public void theCouponRowShowsAnotherSkusLabelAtItsOwnWidth() {
        ProductDetailActivity page = phonePage(linkOnTheHome(PHONE));
        View row = page.findViewById(R.id.singleline_label_layout);
        Screens.waitFor("the coupon row", () -> Screens.visibleTexts(row).contains("30 off Shop Phone 10"));
        com.android.vmalldata.bean.CouponCodeData coupon = new com.android.vmalldata.bean.CouponCodeData();
        coupon.setBatchName("5 off");
        com.dorbebex.global.product.entities.QueryCouponBySbomResp other = new com.dorbebex.global.product.entities.QueryCouponBySbomResp();
        other.setCouponCodeData(List.of(coupon));
        other.setActivityHashcode(page.hashCode());
        org.greenrobot.eventbus.EventBus.getDefault().post(other); // as another SKU's coupon query answers
        View label = Screens.waitFor("the other label", () -> Screens.find(row, "5 off"));
        Screens.waitFor("the row laid out", () -> !row.isLayoutRequested());
        assertTrue(label.getWidth() > 0);
        assertEquals(label.getMeasuredWidth(), label.getWidth());
    }
}
