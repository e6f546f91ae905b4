package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.stubserver.ShopServer;

import com.android.vmalldata.bean.AddResultToast;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.dorbebex.global.product.entities.ProductBasicInfoEntity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The product page's job against the stand-in server: the product's details arrive with its SKUs
 * and their colour attribute, and the SKU chosen from them (the selection the purchase popup fills)
 * goes to the cart in the chosen quantity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class ProductPageTest {
    private ShopServer server;
    private QuerySiteEntity sites;
    private ProductBasicInfoEntity product;
    private AddResultToast toast;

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
    public void onEvent(ProductBasicInfoEntity entity) {
        product = entity;
    }

    @Subscribe
    public void onEvent(AddResultToast event) {
        toast = event;
    }

    @Test
    public void theChosenSkuOfTheProductGoesToTheCart() {
        new ProductDetailTask(RuntimeEnvironment.getApplication(), "1001", "detail").run();
        assertTrue(product.isSuccess());
        assertEquals(2, product.getSbomList().size());
        assertEquals(2, product.getGbomAttrMappings().get("Colour").size());

        CartRequestParams selection = new CartRequestParams();
        selection.productInfo = product;
        selection.selectedSku = product.getSbomList().get(0);
        selection.skuCode = selection.selectedSku.getSbomCode();
        selection.quantity = 2;
        new AddCartItemTask(RuntimeEnvironment.getApplication(), selection).run();

        assertTrue(toast.isSuccess());
        assertEquals(Integer.valueOf(2),
                server.data.cart("cart:" + CookieShareManager.newInstance().getString("cartId", "")).get("1001-BLK"));
    }
}
