package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorbebex.global.R;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The me tab (MineFragment2) of a user signed in through the app's login against the stand-in
 * server: it shows the user's points balance and available coupons as the server counts them, and
 * its rows open the account screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class MineTabTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("MY");
    private FragmentActivity activity;
    private MineFragment2 fragment;

    @Before
    public void setUp() {
        // the site turns points on (SysGlobalConfigTask2 stores it at start)
        SharedPerformanceManager.newInstance().saveString("OVERSEA_POINT_ENABLED", "true");
        activity = shop.open(Robolectric.buildActivity(FragmentActivity.class));
        shop.appSignIn(activity, "alice@example.com", "10086");
        fragment = new MineFragment2();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void showsTheSignedInUsersPointsAndCouponsAndOpensTheCoupons() {
        TextView points = fragment.getView().findViewById(R.id.tv_point);
        TextView coupons = fragment.getView().findViewById(R.id.tv_coupons_cnt);
        // account-data.json: points 500 + 50 - 200; one coupon neither used nor expired
        Screens.waitFor("the counts", () -> "350".equals(points.getText().toString()) && "1".equals(coupons.getText().toString()));
        assertTrue(fragment.getView().findViewById(R.id.rl_top_point).isShown());

        fragment.getView().findViewById(R.id.rl_top_coupons).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The screens the me tab's rows open (PersonalCenterHelper) start and come up for a signed-in user. */
    @Test
    public void opensTheAccountScreens() {
        Map<Integer, Class<?>> rows = new LinkedHashMap<>();
        rows.put(R.id.rl_profile, ProfileActivity.class);
        rows.put(R.id.rl_setting, SettingsActivity.class);
        rows.put(R.id.rl_customer_service, CustomerServiceActivity.class);
        rows.put(R.id.rl_feedback, FeedbackActivity.class);
        rows.put(R.id.rl_honor_care, HonorCareActivity.class);
        rows.put(R.id.rl_email_subscribe, EmailSubscribeActivity.class);
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            fragment.presenter.handleClick(row.getKey(), false);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(row.getValue().getName(), next.getComponent().getClassName());
            android.app.Activity screen = shop.open(Robolectric.buildActivity(row.getValue().asSubclass(android.app.Activity.class), next));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(row.getValue().getSimpleName(), !screen.isFinishing());
        }
    }

    /** The customer-service page's link, tapped, opens in the app's web page screen. */
    @Test
    public void aLinkTappedInCustomerServiceOpensAWebPage() {
        fragment.presenter.handleClick(R.id.rl_customer_service, false);
        CustomerServiceActivity service = shop.open(Robolectric.buildActivity(CustomerServiceActivity.class,
                shadowOf(activity).getNextStartedActivity()));
        WebView page = service.webView;
        Matcher link = Screens.waitFor("the page's link", () -> {
            Matcher m = shadowOf(page).getLastLoadDataWithBaseURL() == null ? null
                    : Pattern.compile("href=\"([^\"]+)\"").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
            return m != null && m.find() ? m : null;
        });
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Screens.request(link.group(1))));

        Intent next = shadowOf(service).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(next, 0));
        WebPageActivity web = shop.open(Robolectric.buildActivity(WebPageActivity.class, next));
        assertEquals(link.group(1), shadowOf(web.webView).getLastLoadedUrl());
    }
}
