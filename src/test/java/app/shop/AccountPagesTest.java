package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.commentReward.entities.ResCommentReward;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.personalCenter.entities.UserCouponEntity;
import com.jallevio.login.manager.LoginDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The me tab's own pages against the stand-in server: the points page, the reviews page, the
 * review draw (through the requests DrawPlayPopup sends), the coupon list and a coupon's page, and
 * the V-code page. The user is signed in (a session the server knows, its cookie in the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class AccountPagesTest {
    private static final String UID = "10086";
    @Rule
    public final Screens.Shop shop = new Screens.Shop("MY");
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shop.signIn(UID);
    }

    @After
    public void tearDown() {
        LoginDataManager.getInstance().setCurrentUid(null);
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

    /** The me tab's points entry (route /page/point): the balance and the history rows. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void thePointsPageShowsTheBalanceAndTheHistory() {
        PointsDetailActivity activity = shop.open(Robolectric.buildActivity(PointsDetailActivity.class));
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
        LoginDataManager.getInstance().setCurrentUid(UID);
        DrawHomeActivity activity = shop.open(Robolectric.buildActivity(DrawHomeActivity.class));
        Screens.waitFor("the reviews list", () -> Screens.visibleTexts(activity.getWindow().getDecorView())
                .contains(activity.getString(R.string.review_none)));
    }

    @Test
    public void theReviewDrawWinsACouponOnce() {
        new CommentRewardQuery(context, "ORD1001", 1, 1).run();
        ResCommentReward qualified = shop.last(ResCommentReward.class);
        assertEquals(1, qualified.getQueryTag());
        assertEquals(1, qualified.getLimit());

        // DrawPlayPopup's draw button
        new CommentRewardQuery(context, "ORD1001", 2, 2).run();
        ResCommentReward played = shop.last(ResCommentReward.class);
        assertEquals(2, played.getQueryTag());
        assertEquals(1, played.getType());
        assertEquals(0, played.getLimit());

        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("type", "1");
        new UserCouponRequest(context, params).run();
        assertEquals(List.of("CP100", "CPDRAW"), codes(shop.last(UserCouponEntity.class), "1"));
    }

    /**
     * The coupon list (the me tab's coupon row opens it): each tab of its pager (CouponListFragment)
     * shows the user's coupons of its type as coupon cells; the tab buttons turn the pager.
     */
    @Test
    public void eachCouponTabShowsTheUsersCouponsOfItsType() {
        CouponListActivity activity = shop.open(Robolectric.buildActivity(CouponListActivity.class));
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

    /** A coupon's page (CouponsView's use button opens it with its batch and code): the products it applies to. */
    @Test
    public void aCouponsPageShowsTheProductsItAppliesTo() {
        Intent intent = new Intent(context, CouponInfoActivity.class)
                .putExtra("batchCode", "B100").putExtra("couponCode", "CP100");
        CouponInfoActivity activity = shop.open(Robolectric.buildActivity(CouponInfoActivity.class, intent));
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
        VCodeActivity activity = shop.open(Robolectric.buildActivity(VCodeActivity.class));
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
}
