package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.dorbebex.global.R;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The V-code screen (the me tab's V-code row opens it) as a user uses it. The captcha picture is
 * fetched when the page opens; a wrong captcha shows the red hint, the right one opens the V-code's
 * product and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class VCodeScreenTest {
    private ShopServer server;
    private QuerySiteEntity sites;

    /** The screen under test: destroyed after the test, so its subscribers leave the event bus. */
    private ActivityController<?> screen;

    private <A extends android.app.Activity> A open(ActivityController<A> controller) {
        screen = controller;
        return controller.setup().get();
    }

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0).useInApp();
        // as the application does at start: the logger is made on the main thread
        AppLog.getInstance();
        EventBus.getDefault().register(this);
        new QuerySiteTask(RuntimeEnvironment.getApplication()).run();
        CommonUtils.setQuerySiteEntity(sites);
        SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
        preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(sites.getSite()));
        preferences.saveString("CURRENT_COUNTRY_CODE", "IN");
        preferences.saveString("CURRENT_LANG", "en-IN");
        GlobalDomainManager.resetCache();
        server.data.sessions.put("session-1", "10086");
        CookieUtils2.saveEuid("session-1");
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        CookieUtils2.clearCookies();
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onEvent(QuerySiteEntity entity) {
        sites = entity;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aWrongCaptchaShowsTheHintAndTheRightOneOpensTheProduct() throws Exception {
        VCodeActivity activity = open(Robolectric.buildActivity(VCodeActivity.class));
        waitFor(() -> server.data.captchas.containsKey("10086"));
        waitFor(() -> ((ImageView) activity.findViewById(R.id.iv_captcha)).getDrawable() != null);

        ((EditText) activity.findViewById(R.id.content)).setText("A1B2C3D4E5F60718293A4B5C6D7E8F90");
        String right = server.data.captchas.get("10086");
        ((EditText) activity.findViewById(R.id.et_captcha)).setText("zzzz".equals(right) ? "yyyy" : "zzzz");
        activity.findViewById(R.id.tv_use_vcode).performClick();
        TextView hint = activity.findViewById(R.id.capthca_check_hint);
        waitFor(() -> activity.getString(R.string.please_enter_correct_captcha).contentEquals(hint.getText()));

        // the failure fetched a new captcha
        waitFor(() -> server.data.captchas.get("10086") != null && !right.equals(server.data.captchas.get("10086")));
        ((EditText) activity.findViewById(R.id.et_captcha)).setText(server.data.captchas.get("10086"));
        activity.findViewById(R.id.tv_use_vcode).performClick();
        waitFor(activity::isFinishing);
        android.content.Intent product = shadowOf(activity).getNextStartedActivity();
        assertNotNull(product);
        assertEquals("1001", product.getStringExtra("prdId"));
        assertEquals(activity.getString(R.string.captcha_hint), hint.getText().toString());
    }
}
