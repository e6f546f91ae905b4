package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.stubserver.ShopServer;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.dorbebex.global.R;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;
import com.jallevio.login.manager.NativeLoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The me tab (MineFragment2) of a signed-in user against the stand-in server: it shows the user's
 * points balance and available coupons as the server counts them, and its coupon entry opens the
 * coupon list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class MineTabTest {
    private ShopServer server;
    private FragmentActivity activity;
    private final List<Integer> loginEvents = new CopyOnWriteArrayList<>();
    private QuerySiteEntity sites;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0).useInApp();
        EventBus.getDefault().register(this);
        new QuerySiteTask(RuntimeEnvironment.getApplication()).run();
        assertNotNull(sites);
        CommonUtils.setQuerySiteEntity(sites);
        SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
        preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(sites.getSite()));
        preferences.saveString("CURRENT_COUNTRY_CODE", "IN");
        preferences.saveString("CURRENT_LANG", "en-IN");
        // the site turns points on (SysGlobalConfigTask2 stores it at start)
        preferences.saveString("OVERSEA_POINT_ENABLED", "true");
        GlobalDomainManager.resetCache();
        GlobalDomainManager.getInstance();
        GlobalDomainManager.syncCsrfTokenHost();
        LoginManager.instance.context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LoginManager.instance.release2();
        System.clearProperty("hwid.account");
        System.clearProperty("hwid.uid");
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onEvent(QuerySiteEntity entity) {
        sites = entity;
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        loginEvents.add(event.getEventCode());
    }

    @Test
    public void showsTheSignedInUsersPointsAndCouponsAndOpensTheCoupons() throws Exception {
        signIn("alice@example.com", "10086");
        MineFragment2 fragment = new MineFragment2();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView points = fragment.getView().findViewById(R.id.tv_point);
        TextView coupons = fragment.getView().findViewById(R.id.tv_coupons_cnt);
        // account-data.json: points 500 + 50 - 200; one coupon neither used nor expired
        waitFor(() -> "350".equals(points.getText().toString()) && "1".equals(coupons.getText().toString()));
        assertTrue(fragment.getView().findViewById(R.id.rl_top_point).isShown());

        fragment.getView().findViewById(R.id.rl_top_coupons).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The screens the me tab's rows open (PersonalCenterHelper) start and come up for a signed-in user. */
    @Test
    public void opensTheAccountScreens() throws Exception {
        signIn("alice@example.com", "10086");
        MineFragment2 fragment = new MineFragment2();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Map<Integer, Class<?>> rows = new java.util.LinkedHashMap<>();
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
            ActivityController<? extends android.app.Activity> screen =
                    Robolectric.buildActivity(row.getValue().asSubclass(android.app.Activity.class), next).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(row.getValue().getSimpleName(), !screen.get().isFinishing());
            screen.pause().stop().destroy();
        }
    }

    private void signIn(String account, String uid) throws Exception {
        System.setProperty("hwid.account", account);
        System.setProperty("hwid.uid", uid);
        LoginManager.getInstance().startNativeLogin(activity, "MineFragment");
        Field field = NativeLoginManager.class.getDeclaredField("webView");
        field.setAccessible(true);
        waitFor(() -> {
            WebView view = (WebView) field.get(NativeLoginManager.getInstance(activity));
            return view != null && shadowOf(view).getLastLoadedUrl() != null;
        });
        WebView webView = (WebView) field.get(NativeLoginManager.getInstance(activity));
        WebViewClient client = webView.getWebViewClient();
        client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        Matcher call = Pattern.compile("javascript:autoLogin\\('(.*)','(.*)','(.*)'\\)")
                .matcher(shadowOf(webView).getLastLoadedUrl());
        assertTrue(call.matches());
        String casLogin = server.baseUrl() + "/mcp/account/casLogin?account=" + Uri.encode(call.group(2))
                + "&st=" + Uri.encode(call.group(3));
        client.shouldOverrideUrlLoading(webView, request(casLogin));
        waitFor(() -> loginEvents.contains(4116));
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return true;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    private interface Condition {
        boolean met() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
