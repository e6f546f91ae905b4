package app.shop;

import static app.shop.Screens.nextStarted;
import static app.shop.Screens.waitFor;
import static app.shop.StartFromLauncherTest.acceptTerms;
import static app.shop.StartFromLauncherTest.countrySelectorFromHome;
import static app.shop.StartFromLauncherTest.pickCountry;
import static app.shop.StartFromLauncherTest.startToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.vmalldata.bean.TemplateShared;
import com.dorbebex.global.common.entities.SystemConfig;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Changing the country later: from the home, the country selector (/page/countrySelector) takes
 * another country through its terms, saves the new site, clears the sign-in, re-runs the app-state
 * calls for it (system config, templates, global config, version check) and restarts the home.
 * A class of its own: the first start leaves its country's agreement in the app's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class CountryChangeTest {
    @Rule
    public final StartFromLauncherTest.StartShop shop = new StartFromLauncherTest.StartShop();
    /** Who asked for each system config that came back (SystemConfig.isFrom). */
    private final List<String> configsFrom = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SystemConfig config) {
        configsFrom.add(config.getIsFrom());
    }

    @Test
    public void aCountryChosenFromTheHomeIsSavedWithItsStateAndTheHomeRestartsSignedOut() {
        JallevioWapActivity main = startToHome("Malaysia");
        SharedPerformanceManager.newInstance().saveString("login_type", "1");
        configsFrom.clear();

        CountrySelectorActivity selector = countrySelectorFromHome(main);
        pickCountry(selector, "United Kingdom");
        acceptTerms(selector);

        Intent home = waitFor("the home again", () -> nextStarted(selector));
        assertEquals(JallevioWapActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(selector.isFinishing());
        assertEquals("GB", SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE", ""));
        assertEquals("", SharedPerformanceManager.newInstance().getString("login_type", ""));
        // the app state of the new site: its system config, and the European templates
        waitFor("the new site's system config", () -> configsFrom.contains("SelectCountryEvent"));
        assertFalse(CountrySitePreferences.forCurrentCountry().getString("systemConfig", "").isEmpty());
        waitFor("the new site's templates", () -> "Terms and conditions of the Shop."
                .equals(TemplateShared.newInstance(RuntimeEnvironment.getApplication()).getTemplateContent("tac_content")));
    }
}
