package app.shop;

import static app.shop.Screens.show;
import static app.shop.Screens.tap;
import static app.shop.Screens.waitFor;
import static app.shop.StartFromLauncherTest.startToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.stubserver.ShopData;

import com.android.vmalldata.base.mvpbase.JallevioThreadPool;
import com.android.vmalldata.utils.AppUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.view.OrderCardView;
import com.dorbebex.global.rma.entities.CreateRmaOrderReq;
import com.google.gson.JsonObject;
import com.jallevio.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The me tab's jobs as a user does them: start to the home, sign in from the me tab's "Sign in"
 * (the account stand-in's account), then tap the tab's rows, order entries and account entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class MeTabEntriesTest {
    private static final String UID = "10086";

    @Rule
    public final StartFromLauncherTest.StartShop shop = new StartFromLauncherTest.StartShop();
    private JallevioWapActivity main;
    private boolean signedIn;
    /** The member the phone's account app holds. */
    private String member = UID;

    @Before
    public void comeUp() {
        // the launcher's splash marks the app as come up through its start (it closes here at once)
        AppUtils.getInstance().setAppStatus(2);
    }

    @After
    public void signOut() {
        Screens.Shop.closeScreens(); // before the sign-out, as Screens.Shop closes them
        AppUtils.getInstance().setAppStatus(0);
        if (signedIn) {
            LoginManager.instance.release();
        }
        SessionCookieUtils.clearCookies();
        System.clearProperty("hwid.account");
        System.clearProperty("hwid.uid");
        // the app's calls to the server (the sign-out's among them) end before the next test starts:
        // its thread pool outlives a test
        ThreadPoolExecutor calls = (ThreadPoolExecutor) Screens.field(JallevioThreadPool.class, null, "NORMAL_THREAD_POOL");
        waitFor("the app's calls", () -> calls.getActiveCount() == 0 && calls.getQueue().isEmpty());
    }

    /**
     * Starts to the country's home (on a device whose account app has this account signed in, if
     * any) and opens the me tab; with signIn, signs in from its "Sign in".
     */
    private MineFragment meTab(String country, String account, boolean signIn) {
        if (account != null) {
            System.setProperty("hwid.account", account);
            System.setProperty("hwid.uid", member);
        }
        main = startToHome(country);
        main.bottomNav.getChildAt(4).performClick();
        MineFragment me = (MineFragment) main.tabFragments.get(4);
        waitFor("the me tab", () -> me.getView() != null);
        if (signIn) {
            signIn(me.getView().findViewById(R.id.tv_login));
            waitFor("the signed-in user", () -> me.getView().findViewById(R.id.tv_user_name).isShown());
        }
        return me;
    }

    /** Taps the me tab's "All orders" and, in the list, its one order: the order's detail page. */
    private OrderDetailActivity theOnlyOrdersDetail(MineFragment me) {
        OrderListActivity list = open(OrderListActivity.class,
                tapOpens(me.getView().findViewById(R.id.tv_all_orders), OrderListActivity.class));
        waitFor("the order", () -> list.orderList.size() == 1);
        ListView rows = list.findViewById(R.id.order_lv);
        Screens.forgetTheLastTap();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return open(OrderDetailActivity.class, started(OrderDetailActivity.class));
    }

    /** Taps the view that asks for the sign-in, and signs in with the account app's account. */
    private void signIn(View tap) {
        Screens.forgetTheLastTap(); // the user reads a while: the app's double-tap guard lets the tap through
        tap.performClick();
        Screens.playCasPage(main, shop.server);
        signedIn = true;
    }

    /** The next screen of this class the app started (it starts others meanwhile, such as the account app's sign-in). */
    private Intent started(Class<?> screen) {
        return Screens.started(main, screen);
    }

    /** Taps the view (a while after the last tap) and returns the screen of this class it starts. */
    private Intent tapOpens(View view, Class<?> screen) {
        Screens.forgetTheLastTap();
        view.performClick();
        return started(screen);
    }

    private <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Screens.Shop.open(Robolectric.buildActivity(screen, intent));
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private OrderCardView orderCard(MineFragment me) {
        RecyclerView rows = me.getView().findViewById(R.id.rv_component);
        return waitFor("the order card", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i) instanceof OrderCardView) {
                    return (OrderCardView) rows.getChildAt(i);
                }
            }
            return null;
        });
    }

    private ShopData.Order order(String uid, String email, String... skus) {
        ShopData data = shop.server.data;
        JsonObject address = new JsonObject();
        address.addProperty("consignee", "Alice");
        address.addProperty("mobile", "0123456789");
        address.addProperty("email", email);
        address.addProperty("address", "1 Market Street");
        address.addProperty("zipCode", "10001");
        List<ShopData.OrderLine> lines = new java.util.ArrayList<>();
        for (String sku : skus) {
            lines.add(new ShopData.OrderLine(data.sku(sku), 1));
        }
        return data.placeOrder(uid, lines, address);
    }

    @Test
    public void theSignedInMeTabShowsItsRowsAndCounters() throws Exception {
        MineFragment me = meTab("Malaysia", "alice@example.com", true);
        List<String> texts = waitFor("the rows", () -> {
            List<String> shown = show("me tab", me.getView());
            return shown.contains("Customer service") && shown.contains("All orders") ? shown : null;
        });
        assertTrue(texts.contains("My coupons"));
        // account-data.json: points 500 + 50 - 200; one coupon neither used nor expired
        waitFor("the counts", () -> "350".equals(text(me.getView(), R.id.tv_point))
                && "1".equals(text(me.getView(), R.id.tv_coupons_cnt)));
    }

    @Test
    public void theMeTabsEntriesOpenTheirScreens() throws Exception {
        MineFragment me = meTab("Malaysia", "alice@example.com", true);
        View tab = me.getView();
        int[] orderEntries = {R.id.tv_all_orders, R.id.rl_unpaid, R.id.rl_shipping};
        for (int type = 0; type < orderEntries.length; type++) {
            Intent list = tapOpens(tab.findViewById(orderEntries[type]), OrderListActivity.class);
            assertEquals(type, list.getIntExtra("orderType", -1));
        }
        Object[][] entries = {{R.id.rl_returns, RmaListActivity.class}, {R.id.rl_addresses, AddressListActivity.class},
                {R.id.rl_setting, SettingsActivity.class}, {R.id.rl_profile, ProfileActivity.class},
                {R.id.rl_vcode, VCodeActivity.class}};
        for (Object[] entry : entries) {
            tapOpens(tab.findViewById((Integer) entry[0]), (Class<?>) entry[1]);
        }

        // the order card's entries open the site's member pages, which the server serves
        ShopData.Order unpaid = order(UID, "alice@example.com", "1001-BLK");
        OrderCardView card = orderCard(me);
        Object[][] pages = {{R.id.tv_all_orders, "/member/order"}, {R.id.rl_unpaid, "/member/order?tagId=unpaid"},
                {R.id.rl_shipping, "/member/order?tagId=shipped"}, {R.id.rl_returns, "/member/rma/recordView"}};
        for (Object[] entry : pages) {
            PersonalSubpageActivity web = open(PersonalSubpageActivity.class,
                    tapOpens(card.findViewById((Integer) entry[0]), PersonalSubpageActivity.class));
            String url = shadowOf(web.webView).getLastLoadedUrl();
            assertEquals(shop.server.baseUrl() + entry[1], url);
            assertEquals(!"/member/rma/recordView".equals(entry[1]) && !url.endsWith("shipped"),
                    Screens.served(url).contains("Order " + unpaid.orderCode));
        }
    }

    /** An order's link in a member page (buy it again) opens the site's order page in the app's web screen. */
    @Test
    public void anOrderLinkInAMemberPageOpensTheOrderPage() throws Exception {
        order(UID, "alice@example.com", "1001-BLK");
        MineFragment me = meTab("Malaysia", "alice@example.com", true);
        PersonalSubpageActivity orders = open(PersonalSubpageActivity.class,
                tapOpens(orderCard(me).findViewById(R.id.tv_all_orders), PersonalSubpageActivity.class));
        Matcher link = Pattern.compile("href=\"(/order/v2/[^\"]+)\"").matcher(Screens.served(shadowOf(orders.webView).getLastLoadedUrl()));
        assertTrue(link.find());
        String orderPage = shop.server.baseUrl() + link.group(1).replace("&amp;", "&");
        // the user taps the link
        assertTrue(shadowOf(orders.webView).getWebViewClient().shouldOverrideUrlLoading(orders.webView, Screens.request(orderPage)));

        ShopDcActivity web = open(ShopDcActivity.class, started(ShopDcActivity.class));
        assertEquals(orderPage, shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(Screens.served(orderPage).contains("Shop Phone 10 Black x 1: 499.00"));
    }

    /** A me-tab row whose link is an https address opens that address in the app's web screen. */
    @Test
    public void aRowWithAnHttpsLinkOpensItsAddress() {
        MineFragment me = meTab("Malaysia", null, false);
        RecyclerView rows = me.getView().findViewById(R.id.rv_component);
        waitFor("the rows", () -> Screens.find(rows, "Feedback"));
        rows.scrollBy(0, 2000); // the user scrolls down to the last row
        View row = waitFor("the row", () -> Screens.find(rows, "Refer a friend"));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        ShopDcActivity web = open(ShopDcActivity.class, tapOpens(row, ShopDcActivity.class));
        assertEquals("https://referral.example/shop", shadowOf(web.webView).getLastLoadedUrl());
    }

    /**
     * The points counter opens the site's points page, which shows the user's points and their own
     * history: a second member (10087) sees their lines, none of member 10086's.
     */
    @Test
    public void thePointsCounterOpensThePageOfTheUsersPoints() throws Exception {
        member = "10087";
        MineFragment me = meTab("Malaysia", "bob@example.com", true);
        PersonalSubpageActivity web = open(PersonalSubpageActivity.class,
                tapOpens(me.getView().findViewById(R.id.rl_top_point), PersonalSubpageActivity.class));
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertEquals(shop.server.baseUrl() + "/member/point/detail", url);
        String shown = Screens.served(url);
        assertTrue(shown, shown.contains("Points: 100") && shown.contains("2024-05-10 12:00:00 Welcome reward +100"));
        assertFalse(shown, shown.contains("Review reward"));
    }

    @Test
    public void anEntryTappedSignedOutOpensOnceSignedIn() throws Exception {
        MineFragment me = meTab("Malaysia", "alice@example.com", false);
        signIn(me.getView().findViewById(R.id.rl_returns));
        started(RmaListActivity.class);
        waitFor("the user's name", me.getView().findViewById(R.id.tv_user_name)::isShown);
    }

    /**
     * Goes through the request's three steps (reason with the photo, if any; the first product;
     * pickup) and submits it; returns the server's path of the uploaded photo.
     */
    private String request(RmaOrderRequestActivity request, File photo) throws Exception {
        String uploaded = null;
        TextView reason = request.findViewById(R.id.rma_req_reason_title_layout).findViewById(R.id.current_rma_reason_tv);
        waitFor("the reasons", () -> reason.getText().length() > 0);
        ((EditText) request.findViewById(R.id.rma_order_reason_additlonal_et)).setText("The screen flickers.");
        if (photo != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            RecyclerView photos = request.findViewById(R.id.rma_req_reason_upload_edit_rv);
            Screens.forgetTheLastTap();
            photos.getChildAt(0).findViewById(R.id.upload_iv).performClick();
            ShadowActivity.IntentForResult album = shadowOf(request).getNextStartedActivityForResult();
            shadowOf(request).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            CreateRmaOrderReq req = (CreateRmaOrderReq) Screens.field(RmaOrderRequestActivity.class, request, "rmaOrderReq");
            uploaded = waitFor("the uploaded photo", () -> req.getRmaPhotoList() == null ? null
                    : req.getRmaPhotoList().get(0).getPath());
            assertTrue(uploaded, uploaded.startsWith("/uploads/feedback/") && uploaded.endsWith("/crack.jpg"));
        }
        request.findViewById(R.id.reason_next_btn).performClick();
        RecyclerView products = request.findViewById(R.id.rma_req_choose_edit_rv);
        waitFor("the products", () -> products.getChildCount() == 1);
        products.getChildAt(0).findViewById(R.id.rma_choose_prd_cb).performClick();
        request.findViewById(R.id.choose_next_btn).performClick();
        request.findViewById(R.id.rma_order_submit_cb).performClick();
        request.findViewById(R.id.rma_order_submit_btn).performClick();
        started(RmaResultActivity.class);
        return uploaded;
    }

    @Test
    public void aCompletedOrdersDetailStartsAReturnWithAPhotoAndAReplacement() throws Exception {
        ShopData.Order order = order(UID, "alice@example.com", "1001-BLK", "1002-BLU");
        order.paymentStatus = 1;
        order.setStatus(7, "Completed");
        MineFragment me = meTab("Malaysia", "alice@example.com", true);

        OrderDetailActivity detail = theOnlyOrdersDetail(me);
        View returnButton = detail.findViewById(R.id.order_detail_return_btn);
        waitFor("return and replace", () -> returnButton.isShown() && detail.findViewById(R.id.order_detail_replace_btn).isShown());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crack.jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Intent returning = tapOpens(returnButton, RmaOrderRequestActivity.class);
        assertEquals("1", returning.getStringExtra("applyType"));
        String uploaded = request(open(RmaOrderRequestActivity.class, returning), photo);

        Intent replacing = tapOpens(detail.findViewById(R.id.order_detail_replace_btn), RmaOrderRequestActivity.class);
        assertEquals("2", replacing.getStringExtra("applyType"));
        request(open(RmaOrderRequestActivity.class, replacing), null);

        RmaListActivity returns = open(RmaListActivity.class,
                tapOpens(me.getView().findViewById(R.id.rl_returns), RmaListActivity.class));
        waitFor("both requests", () -> returns.rmaList.size() == 2);
        assertEquals(2, returns.rmaList.get(0).getApplyType());
        assertEquals(1, returns.rmaList.get(1).getApplyType());
        // the return carries the photo
        assertTrue(Screens.served(shop.server.baseUrl() + "/mcp/queryRmaDetail?rmaCode=" + returns.rmaList.get(1).getRmaCode())
                .contains("\"path\":\"" + uploaded + "\""));
        // the me tab pulled down: its returns counter counts both open requests
        SwipeRefreshLayout pull = me.getView().findViewById(R.id.fragment_mine_swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) Screens.field(SwipeRefreshLayout.class, pull, "mListener")).onRefresh();
        waitFor("the returns counter", () -> "2".equals(text(orderCard(me), R.id.tv_returns_num)) && orderCard(me).findViewById(R.id.tv_returns_num).isShown());
    }

    /** The order detail shows the whole shipping address and each line's quantity. */
    @Test
    public void anOrdersDetailShowsItsFullAddressAndQuantities() throws Exception {
        ShopData data = shop.server.data;
        JsonObject address = new JsonObject();
        for (String[] field : new String[][] {{"consignee", "Alice"}, {"mobile", "0123456789"}, {"address", "1 Market Street"},
                {"district", "Centre"}, {"cityName", "Springfield"}, {"provinceName", "State"}, {"zipCode", "10001"}}) {
            address.addProperty(field[0], field[1]);
        }
        data.placeOrder(UID, List.of(new ShopData.OrderLine(data.sku("1001-BLK"), 2)), address);
        MineFragment me = meTab("Malaysia", "alice@example.com", true);

        OrderDetailActivity detail = theOnlyOrdersDetail(me);
        View page = detail.getWindow().getDecorView();
        List<String> texts = waitFor("the address", () -> {
            List<String> shown = Screens.visibleTexts(page);
            return shown.contains("Alice") ? shown : null;
        });
        assertTrue(texts.toString(), texts.contains("1 Market Street, Centre, Springfield, State, 10001"));
        assertTrue(texts.toString(), texts.contains("x2"));
    }

    /**
     * The me tab's newsletter card: an address with the privacy tick is subscribed and the card
     * says so; the same address again is told it is subscribed already.
     */
    @Test
    public void theNewsletterCardSubscribesAnAddressOnce() throws Exception {
        View card = newsletterCard(meTab("Malaysia", null, false));
        assertTrue(!card.findViewById(R.id.subscription_success_layout).isShown());
        String subscribe = main.getString(R.string.subscribe_submit);
        for (int time = 0; time < 2; time++) {
            EditText mail = card.findViewById(R.id.subscribe_mail_et);
            mail.requestFocus(); // the field taken: the privacy tick shows
            mail.setText("bob@example.com");
            tap(card, subscribe);
            assertEquals(main.getString(R.string.word_please_check_the_privacy_terms), text(card, R.id.new_subscription_error_msg));
            mail.requestFocus();
            mail.setText("bob@example.com"); // as typed: a late reply for the tab's cards binds the card afresh
            View tick = card.findViewById(R.id.mail_agree_ll);
            tick.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertTrue(tick.isShown() && tick.getMeasuredHeight() > 0);
            tick.performClick();
            tap(card, subscribe);
            if (time == 0) {
                waitFor("the success", () -> card.findViewById(R.id.subscription_success_layout).isShown());
                assertTrue(show("newsletter card", card).contains(main.getString(R.string.subscribe_description)));
                tap(card, main.getString(R.string.subscribe_again));
            }
        }
        waitFor("the answer", () -> main.getString(R.string.email_subscribe).equals(text(card, R.id.new_subscription_error_msg)));
        assertTrue(card.findViewById(R.id.subscription_layout).isShown());
    }

    /** The me tab's newsletter card (its last), scrolled to, once the tab's cards have their data. */
    static View newsletterCard(MineFragment me) {
        RecyclerView rows = me.getView().findViewById(R.id.rv_component);
        waitFor("the cards", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        View card = waitFor("the newsletter card", () -> {
            View mail = me.getView().findViewById(R.id.subscribe_mail_et);
            return mail != null && mail.isShown() ? (View) mail.getParent().getParent().getParent() : null;
        });
        Screens.letTheAppsCallsEnd(); // the tab's cards have their data
        return card;
    }

    @Test
    public void aGuestTracksAnOrderByNumberAndEmail() throws Exception {
        ShopData.Order order = order(null, "guest@example.com", "1001-BLK");
        MineFragment me = meTab("Malaysia", null, false);
        orderCard(me).findViewById(R.id.tv_all_orders).performClick();
        View dialog = waitFor("the sign-in or guest dialog", Screens::shownDialog).getWindow().getDecorView();
        Screens.forgetTheLastTap();
        tap(dialog, main.getString(R.string.personal_center_order_check_target_guest));
        GuestTrackOrderActivity tracking = open(GuestTrackOrderActivity.class, started(GuestTrackOrderActivity.class));
        String form = shadowOf(tracking.webView).getLastLoadedUrl();
        assertEquals(shop.server.baseUrl() + "/trackorder/popup", form);
        assertTrue(Screens.served(form).contains("name=\"orderCode\"") && Screens.served(form).contains("name=\"email\""));
        assertTrue(Screens.served(form + "?orderCode=" + order.orderCode + "&email=Guest%40example.com")
                .contains("Order " + order.orderCode + ": Order placed"));
        assertTrue(Screens.served(form + "?orderCode=" + order.orderCode + "&email=someone%40example.com").contains("No order matches"));
    }

    /** The address form the me tab's "Addresses" opens (through the address list's add button). */
    private AddressAddActivity addressForm(MineFragment me) throws Exception {
        AddressListActivity book = open(AddressListActivity.class,
                tapOpens(me.getView().findViewById(R.id.rl_addresses), AddressListActivity.class));
        waitFor("the address book", () -> ((ListView) book.findViewById(R.id.addr_list)).getAdapter().getCount() == 1);
        return open(AddressAddActivity.class, tapOpens(book.findViewById(R.id.add_addr_btn), AddressAddActivity.class));
    }

    private static void pick(ListView list, String name) {
        waitFor(name, () -> list.isShown() && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screens.visibleTexts(row).contains(name)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    private JsonObject savedAddress(AddressAddActivity form) throws Exception {
        Screens.forgetTheLastTap(); // the save button lets one tap a second through
        form.findViewById(R.id.save_address).performClick();
        waitFor("the save", form::isFinishing);
        String list = Screens.served(shop.server.baseUrl() + "/mcp/address/getAddressList");
        com.google.gson.JsonArray addresses = com.google.gson.JsonParser.parseString(list).getAsJsonObject()
                .getAsJsonArray("addressInfoList");
        return addresses.get(addresses.size() - 1).getAsJsonObject();
    }

    @Test
    public void anAddressIsAddedFromAFoundPlaceWithItsTownPicked() throws Exception {
        AddressAddActivity form = addressForm(meTab("Malaysia", "alice@example.com", true));
        android.util.SparseArray<BaseAddressItemView> items = form.formManager.itemViewArray;
        assertEquals("+60(MY)", text(items.get(2), R.id.tv_country_code));
        items.get(1).inputView.setText("Kim Lee");
        items.get(2).inputView.setText("0123456789");

        // the address search finds the place and fills in the address, state, city and zip code
        EditText search = items.get(3).findViewById(R.id.et_search_address);
        search.requestFocus();
        search.setText("Harbour Lane");
        pick(items.get(3).findViewById(R.id.listview), "3 Harbour Lane, Bayview, Coast 20003");
        waitFor("the place's details", () -> "20003".equals(items.get(7).getInputText()));
        assertEquals("3 Harbour Lane", items.get(4).getInputText());
        assertEquals("Coast", items.get(5).getInputText());

        // the town is another of the state's: picked from its list
        items.get(6).inputView.performClick();
        pick(items.get(6).findViewById(R.id.listview), "Harbourside");
        assertEquals("Harbourside", items.get(6).getInputText());

        // a zip code the site's rules refuse: the row says which rule, its characters, its length or its five digits
        String[][] refused = {{"504", form.getString(R.string.address_input_england_pin_len_error)},
                {"50A00", form.getString(R.string.invalid_characters_error)},
                {"504001", form.getString(R.string.address_module_length_error, "5")}};
        for (String[] zip : refused) {
            items.get(7).inputView.setText(zip[0]);
            Screens.forgetTheLastTap();
            form.findViewById(R.id.save_address).performClick();
            assertEquals(zip[1], items.get(7).titleView.getText().toString());
        }
        items.get(7).inputView.setText("20003");
        JsonObject saved = savedAddress(form);
        assertEquals("Kim Lee", saved.get("consignee").getAsString());
        assertEquals("3 Harbour Lane", saved.get("address").getAsString());
        assertEquals("p2", saved.get("province").getAsString());
        assertEquals("c4", saved.get("city").getAsString());
        assertEquals("20003", saved.get("zipCode").getAsString());
    }

    @Test
    public void aPostcodeLooksUpItsTownsAndThePickedOneFillsTheCounty() throws Exception {
        AddressAddActivity form = addressForm(meTab("United Kingdom", "alice@example.com", true));
        android.util.SparseArray<BaseAddressItemView> items = form.formManager.itemViewArray;
        assertEquals("+44(GB)", text(items.get(2), R.id.tv_country_code));
        items.get(1).inputView.setText("Kim Lee");
        items.get(2).inputView.setText("07700900000");
        items.get(3).inputView.setText("12 Harbour Road");
        items.get(4).inputView.requestFocus();
        // a postcode the site's rule refuses: the row says the rule's limit
        items.get(4).inputView.setText("200031");
        Screens.forgetTheLastTap();
        form.findViewById(R.id.save_address).performClick();
        assertEquals(form.getString(R.string.address_module_length_error, "5"), items.get(4).titleView.getText().toString());
        items.get(4).inputView.setText("20003");
        pick(items.get(5).findViewById(R.id.listview), "Harbourside, Coast");
        assertEquals("Harbourside", items.get(5).getInputText());
        assertEquals("Coast", items.get(6).getInputText());

        JsonObject saved = savedAddress(form);
        assertEquals("c4", saved.get("city").getAsString());
        assertEquals("p2", saved.get("province").getAsString());
        assertEquals("20003", saved.get("zipCode").getAsString());
    }
}
