package app.shop;

import static app.shop.Screens.nextStarted;
import static app.shop.Screens.show;
import static app.shop.Screens.shownDialog;
import static app.shop.Screens.tap;
import static app.shop.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The terms of a country that signs twice (United Kingdom): privacy page, then user terms, then
 * the cookie notice the site's cookie switch asks for; the notice's link opens the cookie policy
 * screen, which shows the policy fetched with the terms, and the choice is stored for that country.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class TermsPathTest {
    @Rule
    public final StartFromLauncherTest.StartShop shop = new StartFromLauncherTest.StartShop();

    @Test
    public void bothPagesThenTheCookieNoticeAreAcceptedAndRemembered() {
        CountrySelectorActivity step = StartFromLauncherTest.countryStep();
        StartFromLauncherTest.pickCountry(step, "United Kingdom");
        Intent open = waitFor("the terms screen", () -> shadowOf(step).getNextStartedActivityForResult()).intent;
        TermsActivity2 terms = Screens.Shop.open(Robolectric.buildActivity(TermsActivity2.class, open));
        GlobalBeConfigPreferences gb = GlobalBeConfigPreferences.forCountry("en_GB", "GB");
        // the cookie policy and the cookie switch of the country are fetched with the terms
        waitFor("the cookie switch", () -> "1".equals(gb.getString("cookie.set.switch", "")));
        waitFor("the cookie policy", () -> gb.getString("wap_cookie_policy_new", "").contains("We use cookies"));

        show("privacy terms", terms);
        assertTrue(terms.privacyTermsLayout.isShown());
        terms.privacyTermsLayout.findViewById(R.id.agree_tv).performClick();
        show("user terms", terms);
        assertTrue(terms.userTermsLayout.isShown());
        terms.userTermsLayout.findViewById(R.id.agree_tv).performClick();

        Dialog cookies = shownDialog();
        show("cookie notice", cookies.getWindow().getDecorView());
        // the notice's last words are the cookie policy's link: its page shows the policy
        TextView notice = cookies.findViewById(R.id.dialog_content);
        Spanned text = (Spanned) notice.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("cookie policy", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        Screens.forgetTheLastTap(); // the app drops a tap within 800 ms of the last one (UIUtils.isFastClick), the country's too
        link.onClick(notice);
        CookiePolicyActivity page = Screens.Shop.open(Robolectric.buildActivity(CookiePolicyActivity.class, nextStarted(terms)));
        WebView policyView = page.findViewById(R.id.singleWbView);
        assertTrue(shadowOf(policyView).getLastLoadDataWithBaseURL().data.contains("We use cookies"));
        Screens.forgetTheLastTap();
        tap(cookies.getWindow().getDecorView(), terms.getString(R.string.word_i_accept));

        assertTrue(terms.isFinishing());
        assertEquals(2, shadowOf(terms).getResultCode());
        assertEquals("GB", SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE", ""));
        assertTrue(gb.getBoolean("cookieDialog", false));
        assertTrue(gb.getBoolean("cookieanalyticalSwitch", false));
    }

    /**
     * The United Kingdom's shop asks for the detailed cookie notice ("2"): from the country step,
     * both terms pages agreed, its "Cookie settings" open the settings page for the country, and the
     * choice saved there (functional on, analytical off) is stored for it and ends the terms step.
     */
    @Test
    public void cookieSettingsFromTheTermsNoticeStoreTheChoiceForTheCountry() throws InterruptedException {
        shop.server.data.object("beConfig").addProperty("cookie.set.switch", "2");
        CountrySelectorActivity step = StartFromLauncherTest.countryStep();
        StartFromLauncherTest.pickCountry(step, "United Kingdom");
        Intent open = waitFor("the terms screen", () -> shadowOf(step).getNextStartedActivityForResult()).intent;
        TermsActivity2 terms = Screens.Shop.open(Robolectric.buildActivity(TermsActivity2.class, open));
        GlobalBeConfigPreferences gb = GlobalBeConfigPreferences.forCountry("en_GB", "GB");
        waitFor("the cookie switch", () -> "2".equals(gb.getString("cookie.set.switch", "")));
        terms.privacyTermsLayout.findViewById(R.id.agree_tv).performClick();
        terms.userTermsLayout.findViewById(R.id.agree_tv).performClick();
        Dialog cookies = shownDialog();
        show("cookie notice", cookies.getWindow().getDecorView());
        Screens.forgetTheLastTap(); // the app drops a tap within 800 ms of the last one (UIUtils.isFastClick), the country's too
        tap(cookies.getWindow().getDecorView(), terms.getString(R.string.setting_cookie));

        Intent settingsIntent = shadowOf(terms).getNextStartedActivityForResult().intent;
        assertEquals(CookieSettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        CookieSettingsActivity settings = Screens.Shop.open(Robolectric.buildActivity(CookieSettingsActivity.class, settingsIntent));
        show("cookie settings", settings);
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.cookie_analytical_title));
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.cookie_function_title));
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.cookie_save));
        shadowOf(terms).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        assertTrue(terms.isFinishing());
        assertTrue(gb.getBoolean("cookieFunctionSwitch", false));
        assertFalse(gb.getBoolean("cookieanalyticalSwitch", true));
        assertFalse(gb.getBoolean("cookieMarketSwitch", true));
    }
}
