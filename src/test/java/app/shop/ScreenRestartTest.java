package app.shop;

import static app.shop.StartFromLauncherTest.startToHome;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vmalldata.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A screen recreated (the phone turned) goes on; only a screen that comes back at another
 * density starts the app over (DisplayRestartActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class ScreenRestartTest {
    @Rule
    public final StartFromLauncherTest.StartShop shop = new StartFromLauncherTest.StartShop();

    /** Whether the app started DisplayRestartActivity since the last look. */
    private static boolean restarted(JallevioWapActivity main) {
        boolean restarted = false;
        for (Intent next = Screens.nextStarted(main); next != null; next = Screens.nextStarted(main)) {
            restarted |= next.getComponent() != null
                    && DisplayRestartActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return restarted;
    }

    @Test
    public void turningTheHomeGoesOnAndOnlyANewDensityRestartsTheApp() {
        // the launcher's splash marks the app as come up through its start (it closes here at once)
        AppUtils.getInstance().setAppStatus(2);
        JallevioWapActivity main = startToHome("Malaysia");
        restarted(main);
        RuntimeEnvironment.setQualifiers("+land");
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<?> turned = (ActivityController<?>) Screens.field(ShadowActivity.class, shadowOf(main), "controller");
        assertFalse(turned.get().isFinishing());
        assertFalse(restarted(main));

        // a home kept in the background while the display size changes comes back at the new density
        Bundle saved = new Bundle();
        ActivityController<JallevioWapActivity> background = Robolectric.buildActivity(JallevioWapActivity.class, main.getIntent());
        Screens.Shop.open(background);
        background.pause().saveInstanceState(saved).stop();
        RuntimeEnvironment.setQualifiers("xhdpi");
        Screens.Shop.open(Robolectric.buildActivity(JallevioWapActivity.class, main.getIntent()), saved);
        assertTrue(restarted(main));
    }
}
