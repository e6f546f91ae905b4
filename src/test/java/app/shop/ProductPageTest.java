package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import app.stubserver.ShopServer;

import com.android.vmalldata.bean.AddResultToast;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.AddConsultationResp;
import com.dorbebex.global.product.entities.ConsultationInfo;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The product page's job against the stand-in server: the product's details arrive with its SKUs
 * and their colour attribute, and the SKU chosen from them (the selection the purchase popup fills)
 * goes to the cart in the chosen quantity; a question asked about the product lists on its Q&A page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class ProductPageTest {
    private ShopServer server;
    private QuerySiteEntity sites;
    private ProductBasicInfoEntity product;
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
    public void onEvent(ProductBasicInfoEntity entity) {
        product = entity;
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
