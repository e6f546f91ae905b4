package app.shop;

import static app.shop.Screens.waitFor;
import static app.shop.StartFromLauncherTest.countrySelectorFromHome;
import static app.shop.StartFromLauncherTest.countryStep;
import static app.shop.StartFromLauncherTest.pickCountry;
import static app.shop.StartFromLauncherTest.startToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorbebex.global.R;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The country step's rules. (The splash's own rules, the country-code order and the 8 s timeout,
 * run only in a splash that goes on; here it closes at once, the build not being signed with the
 * maker's certificate.) The tests of this class share the app's state, so each is written to hold
 * whichever ran first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class StartRulesTest {
    @Rule
    public final StartFromLauncherTest.StartShop shop = new StartFromLauncherTest.StartShop();

    /**
     * Empty string when no country has been saved.
     */
    private static String currentCountry() {
        return SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE", "");
    }

    @Test
    public void declinedTermsSaveNoCountryAndTheUserTermsDisagreeGoesBackToThePrivacyPage() {
        // Read before the step so the end can show that declining changed nothing, whatever a
        // prior test stored.
        String before = currentCountry();
        CountrySelectorActivity step = countryStep();
        pickCountry(step, "United Kingdom");
        // The terms screen is driven by hand, not through acceptTerms, so its disagree buttons can
        // be tapped.
        ShadowActivity.IntentForResult forResult = waitFor("the terms screen",
                () -> shadowOf(step).getNextStartedActivityForResult());
        TermsActivity2 terms = Screens.Shop.open(Robolectric.buildActivity(TermsActivity2.class, forResult.intent));

        terms.privacyTermsLayout.findViewById(R.id.agree_tv).performClick();
        // Disagreeing on the second page returns to the privacy page instead of closing the
        // screen.
        terms.userTermsLayout.findViewById(R.id.disagree_tv).performClick();
        assertTrue(terms.privacyTermsLayout.isShown());
        assertFalse(terms.isFinishing());
        terms.privacyTermsLayout.findViewById(R.id.disagree_tv).performClick();
        assertTrue(terms.isFinishing());
        // Robolectric does not hand the result back by itself; the step gets it as the system
        // would deliver it.
        shadowOf(step).receiveResult(forResult.intent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());

        assertEquals(before, currentCountry());
        assertFalse(AppContainer.Holder.agreementStore.isAgreementSigned("GB"));
        // The step stays open, so another country can still be picked.
        assertFalse(step.isFinishing());
    }

    @Test
    public void theCurrentCountryPickedAgainClosesTheSelectorAndKeepsTheSignIn() {
        JallevioWapActivity main = startToHome("Malaysia");
        // A sign-in marker that picking the same country must leave in place.
        SharedPerformanceManager.newInstance().saveString("login_type", "1");
        CountrySelectorActivity selector = countrySelectorFromHome(main);
        // Peeked before the pick; finding the same intent afterwards means the pick started
        // neither terms nor a home.
        Intent lastStarted = shadowOf(selector).peekNextStartedActivity();
        pickCountry(selector, "Malaysia");

        assertTrue(selector.isFinishing());
        assertSame("no terms, no home", lastStarted, shadowOf(selector).peekNextStartedActivity());
        assertEquals("1", SharedPerformanceManager.newInstance().getString("login_type", ""));
        assertEquals("MY", currentCountry());
    }

    @Test
    public void theUnitedKingdomStartsToTheHome() {
        // Goes through both terms pages and any cookie notice via acceptTerms.
        JallevioWapActivity main = startToHome("United Kingdom");
        assertEquals("GB", currentCountry());
        assertFalse(main.isFinishing());
    }
}
