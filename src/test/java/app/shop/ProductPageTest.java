package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import app.stubserver.ShopServer;

import com.android.vmalldata.bean.AddResultToast;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.AddConsultationResp;
import com.dorbebex.global.product.entities.ConsultationInfo;
import com.dorbebex.global.product.view.ProductDetailActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The product page's job against the stand-in server: the native product page, opened by its route,
 * shows the product and puts the SKU chosen in its purchase popup in the cart; a question asked
 * about the product lists on its Q&A page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class ProductPageTest {
    private ShopServer server;
    private QuerySiteEntity sites;
    private AddResultToast toast;
    private AddConsultationResp added;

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
        GlobalDomainManager.resetCache();
        GlobalDomainManager.getInstance();
        GlobalDomainManager.syncCsrfTokenHost();
        LoginManager.instance.context = RuntimeEnvironment.getApplication();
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

    @Subscribe
    public void onEvent(AddConsultationResp event) {
        added = event;
    }

    @Test
    public void aQuestionAskedShowsOnTheProductsQaPage() throws Exception {
        ConsultationInfo question = new ConsultationInfo();
        question.setProductId("1001");
        question.setQuestion("Is it waterproof?");
        new AddConsultationTask(RuntimeEnvironment.getApplication(), question).run();
        assertTrue(added.isSuccess());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QaDetailActivity.class)
                .putExtra("productId", "1001");
        org.robolectric.android.controller.ActivityController<QaDetailActivity> controller =
                Robolectric.buildActivity(QaDetailActivity.class, intent).setup();
        QaDetailActivity page = controller.get();
        ListView list = page.findViewById(R.id.load_more_listview);
        android.widget.Adapter questions = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < 100 && questions.getCount() == 0; i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals(1, questions.getCount());
        controller.destroy();
    }

    /**
     * The page as the app opens it (its route, "/page/productdetailnative"): it shows the product,
     * its bar opens the purchase popup, and the SKU chosen there (the out-of-stock colour can't be
     * added) goes to the cart.
     */
    @Test
    public void theProductPageOpenedByItsRoutePutsTheSkuChosenInItsPopupInTheCart() {
        Map<String, String> extras = new HashMap<>();
        extras.put("prdId", "1001");
        JumpActivityUtils.startNativeActivityByPrdId(RuntimeEnvironment.getApplication(), extras);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ProductDetailActivity> controller =
                Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        ProductDetailActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        Screens.waitFor("the product", () -> Screens.visibleTexts(root).contains("Shop Phone 10 Black"));
        Screens.waitFor("the bar's buttons", () -> Screens.visibleTexts(root).contains("Buy now"));
        Screens.show("product page", root);

        Screens.tap(root, "Add to cart");
        ProductDetailPopup popup = (ProductDetailPopup) Screens.field(ProductDetailActivity.class, page, "purchasePopup");
        assertTrue(popup.popupWindow.isShowing());
        View sheet = popup.popupContentLayout;
        Screens.show("purchase popup", sheet);
        Screens.tap(sheet, "White");
        Screens.waitFor("the stock notice", () -> Screens.visibleTexts(sheet).contains("Out of stock"));
        assertFalse(Screens.visibleTexts(sheet).contains("Add to cart"));
        Screens.tap(sheet, "Black");
        Screens.tap(sheet, "Add to cart");

        Screens.waitFor("the add-to-cart answer", () -> toast);
        assertTrue(toast.isSuccess());
        assertEquals(Integer.valueOf(1),
                server.data.cart("cart:" + CookieShareManager.newInstance().getString("cartId", "")).get("1001-BLK"));
        controller.pause().stop().destroy();
    }
}
