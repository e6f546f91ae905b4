package app.shop;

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
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.android.vmalldata.utils.AppUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.SysGlobalBEConfigResp;
import com.ixlavik.framework.utils.SharedPerformanceManager;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home's own jobs: its cookie-consent dialog and the back key. The terms step offers the
 * cookie notice when the country's cookie switch asks for one; a switch without a dialog
 * ("Any other value saves nothing") leaves that to the home, which asks the shop again on every
 * launch until the switch gives a dialog, and records the choice for the country.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class HomeScreenTest {
    @Rule
    public final StartFromLauncherTest.StartShop shop = new StartFromLauncherTest.StartShop();
    /** Who asked for each cookie switch that came back (SysGlobalBEConfigResp.from). */
    private final List<String> switchesFrom = new CopyOnWriteArrayList<>();
    private final List<JallevioWapActivity> homes = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
        // the launcher's splash marks the app as come up through its start (it closes here at once)
        AppUtils.getInstance().setAppStatus(2);
    }

    @After
    public void closeHomes() {
        EventBus.getDefault().unregister(this);
        // as the homes' onDestroy does: they hear the event bus no more
        for (JallevioWapActivity home : homes) {
            if (EventBus.getDefault().isRegistered(home)) {
                EventBus.getDefault().unregister(home);
            }
        }
        AppUtils.getInstance().setAppStatus(0);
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
        // that launch is over (its home's onDestroy leaves the event bus)
        EventBus.getDefault().unregister(first);

        shopCookieSwitch(value);
        switchesFrom.clear();
        JallevioWapActivity next = Robolectric.buildActivity(JallevioWapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JallevioWapActivity.class)).setup().get();
        homes.add(next);
        Dialog dialog = waitFor("the cookie dialog", Screens::shownDialog);
        show("home cookie dialog", dialog.getWindow().getDecorView());
        assertTrue(malaysia().getBoolean("cookieDialog", false));
        waitOutTheTapGuard();
        return dialog;
    }

    /** The app drops a tap within 800 ms of the last one (UIUtils.isFastClick, a static clock). */
    private static void waitOutTheTapGuard() {
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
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
        JallevioWapActivity home = homes.get(homes.size() - 1);
        tap(dialog.getWindow().getDecorView(), home.getString(R.string.setting_cookie));
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CookieSettingsActivity.class.getName(), open.intent.getComponent().getClassName());
        CookieSettingsActivity settings = Robolectric.buildActivity(CookieSettingsActivity.class, open.intent).setup().get();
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

    private static void back(JallevioWapActivity home) {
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

    /** A product card's cart button on the home adds its SKU to the cart, and the cart says so while the home is on top. */
    @Test
    public void aCardsCartButtonOnTheHomeAddsItsSkuToTheCart() {
        JallevioWapActivity main = startToHome("Malaysia");
        homes.add(main);
        View home = main.tabFragments.get(0).getView();
        waitFor("a card's cart button", () -> home.<View>findViewById(R.id.iv_buy_icon)).performClick();

        waitFor("the SKU in the cart", () -> shop.server.data.carts.values().stream().anyMatch(cart -> cart.containsKey("1001-BLK")));
        waitFor("the cart's toast", () -> ShadowToast.shownToastCount() > 0);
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
}
