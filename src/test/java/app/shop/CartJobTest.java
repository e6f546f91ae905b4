package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.stubserver.ShopServer;

import com.android.vmalldata.bean.AddResultToast;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.dorbebex.global.R;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The cart job against the stand-in server: a SKU added to the cart (as a product card's cart
 * button does) is listed on the cart screen with its total, and the row's stepper changes the
 * quantity in the cart and the total on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CartJobTest {
    private ShopServer server;
    private QuerySiteEntity sites;
    private AddResultToast toast;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0).useInApp();
        EventBus.getDefault().register(this);
        // the country step, as the start does: the site list from the server, India chosen
        new QuerySiteTask(RuntimeEnvironment.getApplication()).run();
        assertNotNull(sites);
        CommonUtils.setQuerySiteEntity(sites);
        SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
        preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(sites.getSite()));
        preferences.saveString("CURRENT_COUNTRY_CODE", "IN");
        preferences.saveString("CURRENT_LANG", "en-IN");
        GlobalDomainManager.resetCache();
        GlobalDomainManager.getInstance();
        GlobalDomainManager.syncCsrfTokenHost();
        // as AppContext wires them: the login state the cart cookie is saved under, the screens' proxies
        LoginManager.instance.context = RuntimeEnvironment.getApplication();
        ActionHolder.Singleton.getInstance().footerHandler = new AppFragmentFactory(null);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onEvent(QuerySiteEntity entity) {
        sites = entity;
    }

    @Subscribe
    public void onEvent(AddResultToast event) {
        toast = event;
    }

    @Test
    public void theCartListsTheAddedSkuAndTheStepperChangesItsQuantityAndTotal() {
        new AddOneToCartTask(RuntimeEnvironment.getApplication(), "1003-BLK").run();
        assertTrue(toast.isSuccess());

        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.car_listview);
        TextView total = activity.findViewById(R.id.total_price);
        // header, the one line, footer
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertTrue(total.getText().toString().endsWith("179.00"));

        list.getAdapter().getView(1, null, list).findViewById(R.id.increaselayout).performClick();
        waitFor(() -> total.getText().toString().endsWith("358.00"));
        Map<String, Integer> cart = server.data.cart("cart:" + CookieShareManager.newInstance().getString("cartId", ""));
        assertEquals(Integer.valueOf(2), cart.get("1003-BLK"));
    }

    @Test
    public void aSoldOutSkuIsNotAdded() {
        new AddOneToCartTask(RuntimeEnvironment.getApplication(), "1001-WHT").run();
        assertFalse(toast.isSuccess());
        assertEquals("only 0 in stock", toast.obtainToastTxt());
    }

    /** Runs the main looper (the screens' event handlers) until the condition holds, at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
