package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.stubserver.ShopData;

import com.dorbebex.global.R;
import com.dorbebex.global.commentReward.entities.ResCommentReward;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.personalCenter.entities.UserCouponEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The me tab's own pages against the stand-in server, reached from the app's start (Malaysia),
 * signed in from the account app's account, by taps on the me tab and what it opens: the reviews
 * page, the review draw (a completed order's review, DrawPlayPopup), the coupon list and a coupon's
 * page, and the V-code page; and the points page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class AccountPagesTest {
    private static final String UID = "10086";
    @Rule
    public final Screens.Shop shop = new Screens.Shop("GB"); // the country before: the tests start to Malaysia

    private JallevioWapActivity home;

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Starts to the home (Malaysia), signs in with the account app's account and opens the me tab. */
    private View meTab() {
        System.setProperty("hwid.account", "alice@example.com");
        home = StartFromLauncherTest.startToHome("Malaysia");
        shop.appSignIn(home, "alice@example.com", UID);
        return Screens.signedInMeTab(home);
    }


    /** Screens.tapOpens from the home (which meTab() opens, so a tap on its me tab is an argument). */
    private <A extends Activity> A tapOpens(Runnable tap, Class<A> screen) {
        return Screens.tapOpens(home, tap, screen);
    }

    private static List<String> codes(UserCouponEntity entity, String type) {
        assertTrue(entity.isSuccess());
        assertEquals(type, entity.getCouponType());
        List<String> codes = new ArrayList<>();
        for (CouponInfo coupon : entity.getCouponList()) {
            codes.add(coupon.getCouponCode());
        }
        return codes;
    }

    /**
     * The points page (route /page/point), opened by the message centre's points message (service
     * type "12"): the balance and the history rows. The me tab's points counter opens the site's
     * points page (MeTabEntriesTest).
     */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void thePointsPageShowsTheBalanceAndTheHistory() {
        MessageCenterActivity2 messages = tapOpens(meTab().findViewById(R.id.rl_message)::performClick, MessageCenterActivity2.class);
        messages.findViewById(R.id.system_rb).performClick();
        View system = Screens.waitFor("the points message", () -> {
            View page = MessagesTest.page(messages, SystemMessageFragment.class);
            return Screens.find(page, "Points added") != null ? page : null;
        });
        PointsDetailActivity activity = tapOpens(MessagesTest.row(system, "Points added")::performClick, PointsDetailActivity.class);
        TextView total = activity.findViewById(R.id.total_point_num_tv);
        Screens.waitFor("the balance", () -> "350".equals(total.getText().toString())
                && Screens.visibleTexts(activity.getWindow().getDecorView()).contains("Points used for an order"));
        List<String> shown = Screens.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Order reward", "+500", "Review reward", "-200")));
        // the three rows are one page: no "show more"
        assertFalse(shown.toString(), shown.contains(activity.getString(R.string.show_more)));
    }

    /** The me tab's reviews row opens the reviews page (ReviewManageFragment): none written yet. */
    @Test
    public void theReviewsPageOpens() {
        DrawHomeActivity activity = tapOpens(meTab().findViewById(R.id.rl_top_review)::performClick, DrawHomeActivity.class);
        Screens.waitFor("the reviews list", () -> Screens.visibleTexts(activity.getWindow().getDecorView())
                .contains(activity.getString(R.string.review_none)));
    }

    /**
     * A completed order's product reviewed from its detail (the me tab's "All orders", the order):
     * the reward popup the review opens offers the order's draw, its draw button wins the prize
     * coupon, and the me tab's coupons list it.
     */
    @Test
    public void theReviewDrawWinsACouponOnce() {
        ShopData data = shop.server.data;
        ShopData.Order order = data.placeOrder(UID, List.of(new ShopData.OrderLine(data.sku("1002-BLU"), 1)), null);
        order.paymentStatus = 1;
        order.setStatus(7, "Completed");
        View me = meTab();
        OrderListActivity orders = tapOpens(me.findViewById(R.id.tv_all_orders)::performClick, OrderListActivity.class);
        Screens.waitFor("the order", () -> orders.orderList.size() == 1);
        android.widget.ListView rows = orders.findViewById(R.id.order_lv);
        OrderDetailActivity detail = tapOpens(() -> rows.performItemClick(rows.getChildAt(0), 0, 0), OrderDetailActivity.class);
        View write = Screens.waitFor("the review link", () -> {
            View link = detail.findViewById(R.id.order_detail_products_write_view);
            return link != null && link.isShown() ? link : null;
        });
        ReviewEditActivity edit = tapOpens(write::performClick, ReviewEditActivity.class);
        // the order's products to review, which the submit reads
        Screens.waitFor("the products to review", () -> !((List<?>) Screens.field(ReviewEditActivity.class, edit, "products")).isEmpty());
        // five stars for the product, its package, the delivery and the courier; ten characters or more
        ((ViewGroup) edit.findViewById(R.id.prd_rating_bar)).getChildAt(4).performClick();
        for (int bar : new int[] {R.id.product_package_rating_layout, R.id.delivery_speed_rating_layout, R.id.courier_service_rating_layout}) {
            ((ViewGroup) edit.findViewById(bar).findViewById(R.id.review_rating_bar)).getChildAt(4).performClick();
        }
        ((EditText) edit.findViewById(R.id.write_review_et)).setText("A bright screen and a long battery life.");
        edit.findViewById(R.id.review_submit_tv).performClick();

        PopupWindow popup = Screens.waitFor("the reward popup", () -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() && shop.last(ResCommentReward.class) != null ? shown : null;
        });
        ResCommentReward qualified = shop.last(ResCommentReward.class);
        assertEquals(1, qualified.getQueryTag());
        assertEquals(1, qualified.getLimit());

        // the popup's draw button
        View draw = popup.getContentView().findViewById(R.id.draw_play_draw);
        Screens.waitFor("the draw button", draw::isEnabled);
        draw.performClick();
        ResCommentReward played = Screens.waitFor("the draw", () -> {
            ResCommentReward last = shop.last(ResCommentReward.class);
            return last.getQueryTag() == 2 ? last : null;
        });
        assertEquals(1, played.getType());
        assertEquals(0, played.getLimit());

        EventBus.getDefault().register(this);
        tapOpens(me.findViewById(R.id.rl_top_coupons)::performClick, CouponListActivity.class);
        UserCouponEntity available = Screens.waitFor("the available coupons", () -> couponLists.stream()
                .filter(list -> "1".equals(list.getCouponType())).findFirst().orElse(null));
        assertEquals(List.of("CP100", "CPDRAW"), codes(available, "1"));
    }

    /** The coupon lists the app got (each tab of the coupon list asks for its type). */
    private final List<UserCouponEntity> couponLists = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(UserCouponEntity list) {
        couponLists.add(list);
    }

    /**
     * The coupon list (the me tab's coupon row opens it): each tab of its pager (CouponListFragment)
     * shows the user's coupons of its type as coupon cells; the tab buttons turn the pager.
     */
    @Test
    public void eachCouponTabShowsTheUsersCouponsOfItsType() {
        CouponListActivity activity = tapOpens(meTab().findViewById(R.id.rl_top_coupons)::performClick, CouponListActivity.class);
        List<String> available = couponTexts(activity, "1");
        assertTrue(available.toString(), available.contains("20 off orders over 200"));
        assertFalse(available.toString(), available.contains("15% off wearables"));

        activity.findViewById(R.id.used_rb).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.coupon_view_pager)).getCurrentItem());
        List<String> used = couponTexts(activity, "2");
        assertTrue(used.toString(), used.contains("15% off wearables"));
        assertTrue(used.toString(), used.contains(activity.getString(R.string.personal_center_coupons_used)));
    }

    private static List<String> couponTexts(CouponListActivity activity, String type) {
        return Screens.waitFor("the coupons of type " + type, () -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CouponListFragment && type.equals(((CouponListFragment) fragment).type)
                        && fragment.getView() != null) {
                    List<String> texts = Screens.visibleTexts(fragment.getView());
                    if (texts.stream().anyMatch(t -> t.startsWith("20 off") || t.startsWith("15% off"))) {
                        return texts;
                    }
                }
            }
            return null;
        });
    }

    /** A coupon's page (the "Use" of an available coupon in the me tab's coupons): the products it applies to. */
    @Test
    public void aCouponsPageShowsTheProductsItAppliesTo() {
        CouponListActivity coupons = tapOpens(meTab().findViewById(R.id.rl_top_coupons)::performClick, CouponListActivity.class);
        couponTexts(coupons, "1");
        CouponInfoActivity activity = tapOpens(() -> Screens.tap(coupons.getWindow().getDecorView(),
                coupons.getString(R.string.word_use)), CouponInfoActivity.class);
        List<String> shown = Screens.waitFor("the coupon's products", () -> {
            List<String> texts = Screens.visibleTexts(activity.getWindow().getDecorView());
            return texts.contains("Shop Watch 2 Black") ? texts : null;
        });
        assertTrue(shown.toString(), shown.contains("Shop Phone 10 Black"));
        assertFalse(shown.toString(), shown.contains("Shop Buds White"));
    }

    /**
     * The V-code page (the me tab's V-code row): the captcha picture is fetched when it opens; a
     * wrong captcha shows the red hint, the right one opens the V-code's product and closes the page.
     */
    @Test
    public void aWrongCaptchaShowsTheHintAndTheRightOneOpensTheVCodesProduct() throws Exception {
        VCodeActivity activity = tapOpens(meTab().findViewById(R.id.rl_vcode)::performClick, VCodeActivity.class);
        java.util.Map<String, String> captchas = shop.server.data.captchas;
        Screens.waitFor("the captcha", () -> captchas.containsKey(UID)
                && ((ImageView) activity.findViewById(R.id.iv_captcha)).getDrawable() != null);

        ((EditText) activity.findViewById(R.id.content)).setText("A1B2C3D4E5F60718293A4B5C6D7E8F90");
        String right = captchas.get(UID);
        ((EditText) activity.findViewById(R.id.et_captcha)).setText("zzzz".equals(right) ? "yyyy" : "zzzz");
        activity.findViewById(R.id.tv_use_vcode).performClick();
        TextView hint = activity.findViewById(R.id.capthca_check_hint);
        Screens.waitFor("the hint", () -> activity.getString(R.string.please_enter_correct_captcha).contentEquals(hint.getText()));

        // the failure fetched a new captcha
        Screens.waitFor("a new captcha", () -> captchas.get(UID) != null && !right.equals(captchas.get(UID)));
        ((EditText) activity.findViewById(R.id.et_captcha)).setText(captchas.get(UID));
        activity.findViewById(R.id.tv_use_vcode).performClick();
        Screens.waitFor("the page to close", activity::isFinishing);
        Intent product = Screens.nextStarted(activity);
        assertEquals("1001", product.getStringExtra("prdId"));
        assertEquals(activity.getString(R.string.captcha_hint), hint.getText().toString());
        ProductDetailActivity2 page = shop.open(Robolectric.buildActivity(ProductDetailActivity2.class, product));
        String shown = Screens.served(shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(shown, shown.contains("<h1>Shop Phone 10</h1>") && shown.contains("Shop Phone 10 Black: 499.00 (was 549.00)"));
    }

    /**
     * A V-code sent after the session ended: the page starts the sign-in, and once it has ended the
     * V-code goes to the shop again and opens its product.
     */
    @Test
    public void aVCodeSentAfterTheSessionEndedGoesOnAfterTheSignIn() throws Exception {
        VCodeActivity activity = tapOpens(meTab().findViewById(R.id.rl_vcode)::performClick, VCodeActivity.class);
        java.util.Map<String, String> captchas = shop.server.data.captchas;
        Screens.waitFor("the captcha", () -> captchas.containsKey(UID)
                && ((ImageView) activity.findViewById(R.id.iv_captcha)).getDrawable() != null);
        ((EditText) activity.findViewById(R.id.content)).setText("A1B2C3D4E5F60718293A4B5C6D7E8F90");
        ((EditText) activity.findViewById(R.id.et_captcha)).setText(captchas.get(UID));

        shop.server.data.sessions.values().removeIf(UID::equals);
        shop.loginEvents.clear();
        android.webkit.WebView cas = Screens.casWebView(activity);
        String before = shadowOf(cas).getLastLoadedUrl();
        shop.appSignIn(activity, "alice@example.com", UID, () -> {
            activity.findViewById(R.id.tv_use_vcode).performClick();
            Screens.waitFor("the sign-in page", () -> !before.equals(shadowOf(Screens.casWebView(activity)).getLastLoadedUrl()));
        });
        Screens.waitFor("the page to close", activity::isFinishing);
        assertEquals("1001", Screens.nextStarted(activity).getStringExtra("prdId"));
    }
}
