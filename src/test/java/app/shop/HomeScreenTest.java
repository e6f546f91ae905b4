package app.shop;

import static app.shop.Screens.nextStarted;
import static app.shop.Screens.show;
import static app.shop.Screens.shownDialog;
import static app.shop.Screens.tap;
import static app.shop.Screens.waitFor;
import static app.shop.StartFromLauncherTest.startToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.vmalldata.bean.TabInfoValues;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.AppUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.SysGlobalBEConfigResp;
import com.jallevio.login.LoginManager;
import com.jallevio.uikit.view.PicView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home's own jobs: its cookie-consent dialog and the back key. The terms step offers the
 * cookie notice when the country's cookie switch asks for one; a switch without a dialog
 * ("Any other value saves nothing") leaves that to the home, which asks the shop again on every
 * launch until the switch gives a dialog, and records the choice for the country. And what its
 * tabs offer: product cards with their prices that open their product page, the title bar's
 * search field and bell, search results re-ordered by Latest and Popular, the coupon card, a
 * category page's price sort with a product without a price, a discovery article's detail, share
 * on the product page the banner opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class HomeScreenTest {
    @Rule
    public final StartFromLauncherTest.StartShop shop = new StartFromLauncherTest.StartShop();
    /** Who asked for each cookie switch that came back (SysGlobalBEConfigResp.from). */
    private final List<String> switchesFrom = new CopyOnWriteArrayList<>();
    private final List<Activity> homes = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
        // the launcher's splash marks the app as come up through its start (it closes here at once)
        AppUtils.getInstance().setAppStatus(2);
    }

    @After
    public void closeHomes() {
        EventBus.getDefault().unregister(this);
        Screens.Shop.closeScreens(); // before the sign-out, as Screens.Shop closes them
        AppUtils.getInstance().setAppStatus(0);
        if (System.getProperty("hwid.account") != null) {
            LoginManager.instance.release();
            System.clearProperty("hwid.account");
            System.clearProperty("hwid.uid");
        }
    }

    @Subscribe
    public void onEvent(SysGlobalBEConfigResp resp) {
        switchesFrom.add(resp.getFrom());
    }

    private void shopCookieSwitch(String value) {
        shop.server.data.object("beConfig").addProperty("cookie.set.switch", value);
    }

    private static GlobalBeConfigPreferences malaysia() {
        return GlobalBeConfigPreferences.forCountry("en_MY", "MY");
    }

    /**
     * Malaysia started while its shop's cookie switch gives no dialog, then the shop turns it to
     * this value; the home of the next launch shows the dialog it asks for.
     */
    private Dialog cookieDialogOnTheNextLaunch(String value) {
        shopCookieSwitch("-1");
        JallevioWapActivity first = startToHome("Malaysia");
        waitFor("the home's cookie switch", () -> switchesFrom.contains("JallevioWapActivity"));
        assertNull(shownDialog());
        assertFalse(malaysia().getBoolean("cookieDialog", false));
        // that launch is over: its home closes
        ((org.robolectric.android.controller.ActivityController<?>) Screens.field(ShadowActivity.class, shadowOf(first), "controller")).close();

        shopCookieSwitch(value);
        switchesFrom.clear();
        JallevioWapActivity next = Screens.Shop.open(Robolectric.buildActivity(JallevioWapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JallevioWapActivity.class)));
        homes.add(next);
        Dialog dialog = waitFor("the cookie dialog", Screens::shownDialog);
        show("home cookie dialog", dialog.getWindow().getDecorView());
        assertTrue(malaysia().getBoolean("cookieDialog", false));
        Screens.forgetTheLastTap(); // the app drops a tap within 800 ms of the last one (UIUtils.isFastClick)
        return dialog;
    }

    @Test
    public void detailedCookieDialogAcceptAllIsRecordedForTheCountry() {
        Dialog dialog = cookieDialogOnTheNextLaunch("2");
        tap(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.word_accept_cookies));

        assertFalse(dialog.isShowing());
        assertTrue(malaysia().getBoolean("cookieFunctionSwitch", false));
        assertTrue(malaysia().getBoolean("cookieanalyticalSwitch", false));
        assertTrue(malaysia().getBoolean("cookieMarketSwitch", false));
        String cookies = CookieManager.getInstance().getCookie("127.0.0.1");
        assertTrue(cookies, cookies.contains("_accept_cookie_choose=1|1|1"));
        assertTrue(cookies, cookies.contains("_accept_cookie_flag=yes"));
    }

    @Test
    public void cancelableCookieDialogRecordsOnlyTheAnalyticalChoice() {
        Dialog dialog = cookieDialogOnTheNextLaunch("1");
        assertTrue(malaysia().getBoolean("cookie_isuk", false));
        tap(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.word_i_accept));

        assertFalse(dialog.isShowing());
        assertTrue(malaysia().getBoolean("cookieanalyticalSwitch", false));
        assertFalse(malaysia().getBoolean("cookieFunctionSwitch", false));
        assertFalse(malaysia().getBoolean("cookieMarketSwitch", false));
    }

    /**
     * The home's detailed cookie banner offers "Cookie settings": the settings page opens for the
     * country, and the choice saved there (marketing on, the rest off) is stored for it.
     */
    @Test
    public void cookieSettingsFromTheHomesBannerStoreTheChoiceForTheCountry() {
        Dialog dialog = cookieDialogOnTheNextLaunch("0");
        JallevioWapActivity home = (JallevioWapActivity) homes.get(homes.size() - 1);
        tap(dialog.getWindow().getDecorView(), home.getString(R.string.setting_cookie));
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CookieSettingsActivity.class.getName(), open.intent.getComponent().getClassName());
        CookieSettingsActivity settings = Screens.Shop.open(Robolectric.buildActivity(CookieSettingsActivity.class, open.intent));
        show("cookie settings", settings);
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.cookie_market_title));
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.cookie_save));

        assertTrue(settings.isFinishing());
        assertFalse(dialog.isShowing());
        assertTrue(malaysia().getBoolean("cookieMarketSwitch", false));
        assertFalse(malaysia().getBoolean("cookieFunctionSwitch", true));
        assertFalse(malaysia().getBoolean("cookieanalyticalSwitch", true));
        String cookies = CookieManager.getInstance().getCookie("127.0.0.1");
        assertTrue(cookies, cookies.contains("_accept_cookie_choose=0|0|1"));
    }

    private static void back(Activity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backReturnsToTheFirstTabThenExitsOnTheSecondPress() {
        JallevioWapActivity main = startToHome("Malaysia");
        homes.add(main);
        main.bottomNav.getChildAt(3).performClick();
        waitFor("the cart tab", () -> main.viewPager.getCurrentItem() == 3);

        back(main);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertFalse(main.isFinishing());

        back(main);
        assertEquals(main.getString(R.string.exit_pressed_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    /** The pictures shown under this view (the ImageViews a bitmap came to). */
    private static int pictures(View view) {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() instanceof BitmapDrawable ? 1 : 0;
        }
        int count = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += pictures(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    @Test
    public void theHomesPicturesLoad() {
        JallevioWapActivity main = startToHome("Malaysia");
        homes.add(main);
        View home = main.tabFragments.get(0).getView();
        // the banner's, the four icons' and the two product cards' pictures
        waitFor("the pictures", () -> pictures(home) >= 7);
    }

    /** A finger on a product card's cart button on the home adds its SKU to the cart, and the cart says so while the home is on top. */
    @Test
    public void aCardsCartButtonOnTheHomeAddsItsSkuToTheCart() {
        JallevioWapActivity main = startToHome("Malaysia");
        homes.add(main);
        tapACardsCartButton(main);
        waitFor("the cart's toast", () -> ShadowToast.shownToastCount() > 0);
    }

    /** The user scrolls the home from its top down to a product card's cart button and taps it: its SKU is in the cart. */
    private void tapACardsCartButton(JallevioWapActivity main) {
        View home = main.tabFragments.get(0).getView();
        RecyclerView list = home.findViewById(R.id.uikit_fragment_recycler_view);
        list.scrollToPosition(0);
        android.graphics.Rect onScreen = new android.graphics.Rect();
        tapOnScreen(main, waitFor("a card's cart button on the screen", () -> {
            View button = home.findViewById(R.id.iv_buy_icon);
            if (button != null && button.getGlobalVisibleRect(onScreen) && onScreen.height() == button.getHeight()) {
                return button;
            }
            list.scrollBy(0, list.getHeight() / 4);
            return null;
        }));
        waitFor("the SKU in the cart", () -> shop.server.data.carts.values().stream().anyMatch(cart -> cart.containsKey("1001-BLK")));
    }

    /**
     * The shop offers a newer version: "Update now" on the home's update dialog and yes to the
     * mobile-data prompt download the package to its end, and the app's check refuses it (it is
     * not signed with the maker's certificate): nothing is installed.
     */
    @Test
    public void updateNowDownloadsThePackageAndTheSignatureCheckRefusesIt() {
        shop.server.data.object("version").addProperty("versionCode", "2");
        // the user has allowed the app the storage it saves the package in
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JallevioWapActivity main = startToHome("Malaysia");
        homes.add(main);
        Dialog update = waitFor("the update dialog", Screens::shownDialog);
        show("update dialog", update.getWindow().getDecorView());
        tap(update.getWindow().getDecorView(), main.getString(R.string.update_now));
        // the phone is on mobile data (Robolectric's network)
        tap(shownDialog().getWindow().getDecorView(), main.getString(R.string.yes));
        waitFor("the check's answer", () -> main.getString(R.string.preinstall_app_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UpdateDownloader.isDownloading());
        Intent next = Screens.nextStarted(main);
        assertTrue(String.valueOf(next), next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
    }

    /** The home started with its tab of this index shown, once that page shows this text. */
    private JallevioWapActivity homeShowing(int tab, String text) {
        JallevioWapActivity main = startToHome("Malaysia");
        homes.add(main);
        shadowOf(main).clearNextStartedActivities(); // what the start opened
        // the home's page comes once the home has the site's config (the content service for the site)
        waitFor("the home's page", () -> Screens.visibleTexts(main.tabFragments.get(0).getView()).contains("Hot products"));
        main.bottomNav.getChildAt(tab).performClick();
        waitFor(text, () -> Screens.visibleTexts(main.tabFragments.get(tab).getView()).contains(text));
        Screens.forgetTheLastTap(); // the app drops a tap within 800 ms of the last one (UIUtils.isFastClick)
        return main;
    }

    /** A finger on this text: the tap goes to the nearest view around it that takes taps. */
    private static void touch(View root, String text) {
        View view = Screens.find(root, text);
        while (!view.isClickable()) {
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("nothing around \"" + text + "\" takes a tap");
            }
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account the stand-in account SDK signs in when the app asks. */
    private static void accountOnThePhone() {
        System.setProperty("hwid.account", "alice@example.com");
        System.setProperty("hwid.uid", "10086");
    }

    private <A extends Activity> A open(Class<A> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        A activity = Screens.Shop.open(Robolectric.buildActivity(screen, intent));
        homes.add(activity);
        return activity;
    }

    /** The home's product cards show their prices, a sold-out one says so, and a card opens its product page. */
    @Test
    public void homeProductCardsShowTheirPricesAndOpenTheirProductPage() {
        shop.server.data.sku("1002-BLU").stock = 0; // the tablet sold out
        JallevioWapActivity main = homeShowing(0, "Hot products");
        List<String> shown = show("home tab", main.tabFragments.get(0).getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Shop Phone 10", "RM 499", "Shop Tablet 8", "RM 299", "Out of stock")));
        assertFalse(shown.contains("No price"));

        touch(main.tabFragments.get(0).getView(), "Shop Tablet 8");
        Intent product = open(ProductDetailActivity2.class, waitFor("the product page", () -> nextStarted(main))).getIntent();
        assertEquals("1002", product.getStringExtra("prdId"));
        assertEquals("1002-BLU", product.getStringExtra("skuCode"));
    }

    /** A finger on the middle of this view, as the screen shows it: the touch goes to the window, and lands where the view is. */
    private static void tapOnScreen(Activity activity, View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeSearchFieldOpensTheSearchItsCartTheCartTabAndItsBellSignsInThenOpensTheMessages() {
        JallevioWapActivity main = homeShowing(0, "Hot products");
        View home = main.tabFragments.get(0).getView();
        tapOnScreen(main, home.findViewById(R.id.search_src_text));
        assertEquals(NativeSearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        tapOnScreen(main, home.findViewById(R.id.imageView_right_second)); // the cart
        Intent cart = nextStarted(main);
        assertEquals(JallevioWapActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(TabInfoValues.Car.ordinal(), cart.getIntExtra("JUMP_TAB_TYPE", -1));

        accountOnThePhone();
        tapOnScreen(main, home.findViewById(R.id.imageView_right_first)); // the bell
        Screens.playCasPage(main, shop.server);
        // the home also asks the account SDK's sign-in screen for the push token once signed in
        Screens.started(main, MessageCenterActivity2.class);
    }

    @Test
    public void homeCouponCardShowsItsAmountAndIsClaimedOnceAndEightClaimsLeaveTheAppsCallsFree() {
        JallevioWapActivity main = homeShowing(0, "Hot products");
        View home = main.tabFragments.get(0).getView();
        RecyclerView list = home.findViewById(R.id.uikit_fragment_recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the coupon card", () -> Screens.visibleTexts(home).contains("RM30"));
        show("coupon card", home);

        accountOnThePhone();
        touch(home, "RM30"); // a guest signs in first
        Screens.playCasPage(main, shop.server);
        waitFor("the sign-in", () -> LoginStateStore.getLoginState(main, LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin());
        touch(home, "RM30");
        waitFor("the claim", () -> "Claimed".equals(ShadowToast.getTextOfLatestToast()));
        for (int claim = 2; claim <= 8; claim++) {
            int toasts = ShadowToast.shownToastCount();
            touch(home, "RM30");
            waitFor("claim " + claim, () -> ShadowToast.shownToastCount() > toasts
                    && "You have already received this coupon.".equals(ShadowToast.getTextOfLatestToast()));
        }
        tapACardsCartButton(main); // the app's other calls still go out
    }

    /** Which of the two products the list shows first (one not shown comes after). */
    private static String shownFirst(View root, String one, String other) {
        List<String> texts = Screens.visibleTexts(root);
        int at = texts.indexOf(one);
        int otherAt = texts.indexOf(other);
        return at >= 0 && (otherAt < 0 || at < otherAt) ? one : otherAt >= 0 ? other : null;
    }

    @Test
    public void aCategorysPageReordersOnAPriceAndALatestSort() {
        JallevioWapActivity main = homeShowing(1, "Wearables");
        View wearables = (View) Screens.find(main.tabFragments.get(1).getView(), "Wearables").getParent();
        wearables.findViewById(R.id.category_header_more).performClick();
        CategorySecondActivity page = open(CategorySecondActivity.class, waitFor("the category page", () -> nextStarted(main)));
        View root = page.getWindow().getDecorView();
        waitFor("its products, the most sold first", () -> "Shop Watch 2".equals(shownFirst(root, "Shop Watch 2", "Shop Buds")));
        show("category page", root);

        page.findViewById(R.id.uikit_price_layout).performClick(); // the cheapest first
        waitFor("Shop Buds first", () -> "Shop Buds".equals(shownFirst(root, "Shop Watch 2", "Shop Buds")));
        assertTrue(show("cheapest first", root).contains("No price")); // the Buds have none (priceMode 2)
        page.findViewById(R.id.uikit_price_layout).performClick(); // the dearest first
        waitFor("Shop Watch 2 first", () -> "Shop Watch 2".equals(shownFirst(root, "Shop Watch 2", "Shop Buds")));
        page.findViewById(R.id.uikit_latest_title).performClick(); // the newest on sale first
        waitFor("the Buds first again", () -> "Shop Buds".equals(shownFirst(root, "Shop Watch 2", "Shop Buds")));
    }

    /** The product names the results page lists, in its order. */
    private static List<String> resultNames(SearchResultActivity results) {
        String list = results.pageInfo.getDataSource().toString();
        List<String> names = new ArrayList<>(List.of("Shop Phone 10", "Shop Tablet 8", "Shop Watch 2", "Shop Buds"));
        names.removeIf(name -> !list.contains(name));
        names.sort(java.util.Comparator.comparingInt(list::indexOf));
        return names;
    }

    @Test
    public void searchResultsReorderByLatestAndPopular() {
        JallevioWapActivity main = homeShowing(0, "Hot products");
        main.tabFragments.get(0).getView().findViewById(R.id.search_src_text)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        NativeSearchActivity search = open(NativeSearchActivity.class, nextStarted(main));
        android.widget.EditText input = search.findViewById(R.id.native_search_search_view);
        input.setText("shop");
        input.onEditorAction(3);
        SearchResultActivity results = open(SearchResultActivity.class, waitFor("the results page", () -> nextStarted(search)));
        waitFor("the results", () -> results.pageInfo.getDataSource() != null && resultNames(results).size() == 4);
        assertEquals(List.of("Shop Phone 10", "Shop Tablet 8", "Shop Watch 2", "Shop Buds"), resultNames(results));

        results.findViewById(R.id.uikit_latest_title).performClick(); // the newest on sale first
        waitFor("the latest first", () -> List.of("Shop Buds", "Shop Watch 2", "Shop Phone 10", "Shop Tablet 8").equals(resultNames(results)));
        Screens.forgetTheLastTap();
        results.findViewById(R.id.uikit_popularity_title).performClick(); // the most sold first
        waitFor("the most sold first", () -> List.of("Shop Phone 10", "Shop Watch 2", "Shop Buds", "Shop Tablet 8").equals(resultNames(results)));
    }

    @Test
    public void discoveryArticleOpensItsDetailWithItsText() {
        JallevioWapActivity main = homeShowing(2, "How we test a phone");
        touch(main.tabFragments.get(2).getView(), "How we test a phone");

        ContentDetailActivity detail = open(ContentDetailActivity.class, waitFor("the article", () -> nextStarted(main)));
        ShadowWebView page = shadowOf(detail.webView);
        waitFor("the article's text", () -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<p>Every phone is dropped"));
        assertTrue(show("article", detail).contains("How we test a phone"));
    }

    @Test
    public void shareOnTheProductPageOfTheHomeBannerHandsItsLinkOn() {
        JallevioWapActivity main = homeShowing(0, "Hot products");
        picViewIn(main.tabFragments.get(0).getView()).performClick();
        ProductDetailActivity2 product = open(ProductDetailActivity2.class, waitFor("the product page", () -> nextStarted(main)));

        View more = product.findViewById(R.id.layout_iv_more);
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.btn_share).performClick();
        Intent share = nextStarted(product).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/product/1001.html#1001-BLK"));
    }

    /**
     * The product page's "Share to earn" (the page's bridge call) signed out asks for the sign-in;
     * signed in, it shares the product's link with the user's referral data.
     */
    @Test
    public void shareToEarnSignsInFirstThenSharesTheLinkWithTheUsersReferralData() {
        accountOnThePhone();
        JallevioWapActivity main = homeShowing(0, "Hot products");
        picViewIn(main.tabFragments.get(0).getView()).performClick();
        ProductDetailActivity2 product = open(ProductDetailActivity2.class, waitFor("the product page", () -> nextStarted(main)));
        String shared = sharedToEarn(product);
        assertTrue(shared, shared.endsWith("/product/1001.html?cid=app_share&wi=mid:10086,fid:3_1001-BLK,cid:app_share,wi:src_6"));
    }

    /** "Share to earn" on the page a pushed product link without a SKU opens shares that product with the user's referral data. */
    @Test
    public void shareToEarnOnThePageOfAPushedProductLinkSharesThatProduct() {
        accountOnThePhone();
        JallevioWapActivity main = homeShowing(0, "Hot products");
        main.onNewIntent(new Intent().putExtra("fcm_prd_url", shop.server.baseUrl() + "/product/1002.html")); // the user taps the push
        ProductDetailActivity2 product = open(ProductDetailActivity2.class, Screens.started(main, ProductDetailActivity2.class));
        String shared = sharedToEarn(product);
        assertTrue(shared, shared.endsWith("/product/1002.html?cid=app_share&wi=mid:10086,cid:app_share,wi:src_6"));
    }

    /** Calls the page's "Share to earn", plays the sign-in page where it opens, and gives the shared text. */
    private String sharedToEarn(ProductDetailActivity2 product) {
        ((ProductDetailActivity2.ShareJsBridge) shadowOf(product.webView).getJavascriptInterface("jallevioAndroid")).shareToEarn();
        Screens.playCasPage(product, shop.server);
        Intent share = waitFor("the share", () -> {
            Intent next = nextStarted(product);
            return next == null ? null : next.getParcelableExtra(Intent.EXTRA_INTENT);
        });
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** An article opened twice is read twice more on the shop: pulled down, the discovery tab shows its count two higher. */
    @Test
    public void anOpenedArticlesReadCountGoesUp() {
        JallevioWapActivity main = homeShowing(2, "How we test a phone");
        View tab = main.tabFragments.get(2).getView();
        assertTrue(Screens.visibleTexts(tab).contains("120")); // shop-data.json: read 120 times
        for (int time = 0; time < 2; time++) {
            touch(tab, "How we test a phone");
            Intent opened = waitFor("the article", () -> nextStarted(main));
            assertEquals(ContentDetailActivity.class.getName(), opened.getComponent().getClassName());
            ActivityController<ContentDetailActivity> article = Robolectric.buildActivity(ContentDetailActivity.class, opened);
            Screens.Shop.open(article);
            waitFor("the article's text", () -> shadowOf(article.get().webView).getLastLoadDataWithBaseURL() != null);
            Screens.letTheAppsCallsEnd(); // the read reaches the shop
            back(article.get()); // back to the tab: the article finishes
            assertTrue(article.get().isFinishing());
            article.close(); // and the phone closes it (the rule's close then finds it closed and does nothing)
            Screens.forgetTheLastTap();
        }
        ((SwipeRefreshLayout.OnRefreshListener) Screens.field(SwipeRefreshLayout.class, // the user pulls the tab down
                tab.findViewById(R.id.uikit_fragment_refresh_layout), "mListener")).onRefresh();
        waitFor("the count two higher", () -> Screens.visibleTexts(tab).contains("122"));
    }

    /**
     * Where the shop's cookie switch is "0", the Settings screen (the me tab's) shows the cookie row,
     * and its page shows the choice stored at the home's cookie banner; a choice changed there is
     * the site's cookie.
     */
    @Test
    public void settingsShowTheCookieRowAndItsPageTheStoredChoice() {
        tap(cookieDialogOnTheNextLaunch("0").getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.word_accept_cookies));
        JallevioWapActivity home = (JallevioWapActivity) homes.get(homes.size() - 1);
        home.bottomNav.getChildAt(4).performClick();
        View me = waitFor("the me tab", () -> home.tabFragments.get(4).getView());
        Screens.forgetTheLastTap();
        me.findViewById(R.id.rl_setting).performClick();
        SettingsActivity settings = open(SettingsActivity.class, waitFor("the settings", () -> nextStarted(home)));
        View row = settings.findViewById(R.id.rl_cookie_policy);
        assertTrue(row.isShown());
        Screens.forgetTheLastTap();
        row.performClick();
        CookieSettingsActivity cookies = open(CookieSettingsActivity.class, nextStarted(settings));
        for (int id : new int[] {R.id.cookie_function_switch, R.id.cookie_analytical_switch, R.id.cookie_market_switch}) {
            assertTrue(((android.widget.Switch) cookies.findViewById(id)).isChecked());
        }
        // marketing cookies turned off there reach the site's cookie
        tap(cookies.getWindow().getDecorView(), cookies.getString(R.string.cookie_market_title));
        tap(cookies.getWindow().getDecorView(), cookies.getString(R.string.cookie_save));
        String site = CookieManager.getInstance().getCookie("127.0.0.1");
        assertTrue(site, site.contains("_accept_cookie_choose=1|1|0"));
    }

    /** A discovery article's title, in the web style's title bar, is drawn inside that bar. */
    @Test
    public void theArticlesTitleShowsInsideItsTitleBar() {
        JallevioWapActivity main = homeShowing(2, "How we test a phone");
        touch(main.tabFragments.get(2).getView(), "How we test a phone");
        ContentDetailActivity detail = open(ContentDetailActivity.class, waitFor("the article", () -> nextStarted(main)));
        View title = detail.findViewById(R.id.top_text);
        waitFor("the title", () -> "How we test a phone".contentEquals(((android.widget.TextView) title).getText()) && !title.isLayoutRequested());
        assertTrue("title at " + title.getTop() + ".." + title.getBottom(), title.getHeight() > 0
                && title.getTop() >= 0 && title.getBottom() <= ((View) title.getParent()).getHeight());
    }

    /** A coupon card for every member level (its data names no userLevel) shows its amount and its description. */
    @Test
    public void aCouponCardWithoutAUserLevelShowsItsAmount() {
        shop.server.data.object("content").getAsJsonObject("cardData").getAsJsonArray("home-coupons")
                .get(0).getAsJsonObject().remove("userLevel");
        JallevioWapActivity main = homeShowing(0, "Hot products");
        View home = main.tabFragments.get(0).getView();
        RecyclerView list = home.findViewById(R.id.uikit_fragment_recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the coupon card", () -> Screens.visibleTexts(home).contains("RM30"));
        assertTrue(Screens.visibleTexts(home).contains("30 off the Shop Phone 10"));
    }

    /** A claim's answer shows its toast and lets the claim's thread end; an answer on the main thread shows its toast too. */
    @Test
    public void aCouponClaimsAnswerShowsItsToastAndLetsItsThreadEnd() {
        JallevioWapActivity main = homeShowing(0, "Hot products");
        View home = main.tabFragments.get(0).getView();
        RecyclerView list = home.findViewById(R.id.uikit_fragment_recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the coupon card", () -> Screens.visibleTexts(home).contains("RM30"));
        accountOnThePhone();
        touch(home, "RM30"); // a guest signs in first
        Screens.playCasPage(main, shop.server);
        waitFor("the sign-in", () -> LoginStateStore.getLoginState(main, LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin());
        touch(home, "RM30");
        waitFor("the claim", () -> "Claimed".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the claim's thread ended", () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> java.util.Arrays.toString(stack).contains("CouponCardView.onCouponAdded")));

        View card = Screens.find(home, "RM30");
        while (!(card instanceof com.jallevio.uikit.view.CouponCardView)) {
            card = (View) card.getParent();
        }
        ((com.jallevio.uikit.view.CouponCardView) card).onCouponAdded(new com.android.vmalldata.bean.AddCouponResp());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The system is busy. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    private static View picViewIn(View view) {
        if (view instanceof PicView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = picViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
