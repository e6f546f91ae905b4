package app.shop;

import static app.shop.Screens.nextStarted;
import static app.shop.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.global.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The me tab of the home (Malaysia) of a user signed in through the app's login against the
 * stand-in server: it shows the user's points balance and available coupons as the server counts
 * them, and the rows the user taps open the account screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class MineTabTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("MY");
    private JallevioWapActivity home;
    private View meTab;

    /** The home as the start opens it, signed in, on its me tab. */
    @Before
    public void meTab() {
        // the site's config the country step asks for at the start (UpdateDialogs.initAppState): it turns points on
        new GlobalSettingsTask(RuntimeEnvironment.getApplication()).run();
        home = shop.open(Robolectric.buildActivity(JallevioWapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JallevioWapActivity.class)));
        waitFor("the five tabs", () -> home.tabFragments.size() == 5);
        shop.appSignIn(home, "alice@example.com", "10086");
        meTab = Screens.signedInMeTab(home);
    }


    /** The row of the me tab that shows this text (a tap on the text lands on the row). */
    private View row(String text) {
        View shown = waitFor("\"" + text + "\" shown", () -> Screens.find(meTab, text));
        while (!shown.isClickable()) {
            shown = (View) shown.getParent();
        }
        return shown;
    }

    @Test
    public void showsTheSignedInUsersPointsAndCouponsAndOpensTheCoupons() {
        TextView points = meTab.findViewById(R.id.tv_point);
        TextView coupons = meTab.findViewById(R.id.tv_coupons_cnt);
        // account-data.json: points 500 + 50 - 200; one coupon neither used nor expired
        waitFor("the counts", () -> "350".equals(points.getText().toString()) && "1".equals(coupons.getText().toString()));
        assertTrue(meTab.findViewById(R.id.rl_top_point).isShown());

        Screens.tapOpens(home, meTab.findViewById(R.id.rl_top_coupons)::performClick, CouponListActivity.class);
    }

    /**
     * The me tab's Profile and its last rows, Care plans and Newsletter, open their screens, which
     * come up for a signed-in user (Settings and Feedback: MeTabServicesTest; Customer service: below).
     */
    @Test
    public void opensTheAccountScreens() {
        comesUp(Screens.tapOpens(home, meTab.findViewById(R.id.rl_profile)::performClick, ProfileActivity.class));
        RecyclerView rows = meTab.findViewById(R.id.rv_component);
        waitFor("the rows", () -> Screens.find(rows, "Feedback"));
        rows.scrollBy(0, 2000); // the user scrolls down to the last rows
        comesUp(Screens.tapOpens(home, row("Care plans")::performClick, HonorCareActivity.class));
        comesUp(Screens.tapOpens(home, row("Newsletter")::performClick, EmailSubscribeActivity.class));
    }

    private static void comesUp(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle(); // what it posted as it opened
        assertFalse(screen.getClass().getSimpleName(), screen.isFinishing());
    }

    /** The customer-service page's link, tapped, opens in the app's web page screen. */
    @Test
    public void aLinkTappedInCustomerServiceOpensAWebPage() {
        CustomerServiceActivity service = Screens.tapOpens(home, row("Customer service")::performClick, CustomerServiceActivity.class);
        WebView page = service.webView;
        Matcher link = waitFor("the page's link", () -> {
            Matcher m = shadowOf(page).getLastLoadDataWithBaseURL() == null ? null
                    : Pattern.compile("href=\"([^\"]+)\"").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
            return m != null && m.find() ? m : null;
        });
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Screens.request(link.group(1))));

        Intent next = nextStarted(service);
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(service.getPackageManager().resolveActivity(next, 0));
        WebPageActivity web = shop.open(Robolectric.buildActivity(WebPageActivity.class, next));
        assertEquals(link.group(1), shadowOf(web.webView).getLastLoadedUrl());
    }
}
