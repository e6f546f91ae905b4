package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.android.vmalldata.bean.AddResultToast;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.personalCenter.entities.UserCouponEntity;
import com.dorbebex.global.product.entities.AddConsultationResp;
import com.dorbebex.global.product.entities.AddCouponResp;
import com.dorbebex.global.product.entities.ConsultationInfo;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;
import com.ixlavik.framework.utils.CookieShareManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The product page's jobs against the stand-in server: the native product page, opened by its route,
 * shows the product and puts the SKU chosen in its purchase popup in the cart; a signed-in user
 * receives the SKU's coupon on it and buys it now into checkout (a guest is asked to sign in); a
 * question asked about the product lists on its Q&A page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class ProductPageTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("MY");

    @Test
    public void aQuestionAskedShowsOnTheProductsQaPage() throws Exception {
        ConsultationInfo question = new ConsultationInfo();
        question.setProductId("1001");
        question.setQuestion("Is it waterproof?");
        new AddConsultationTask(RuntimeEnvironment.getApplication(), question).run();
        assertTrue(shop.last(AddConsultationResp.class).isSuccess());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QaDetailActivity.class)
                .putExtra("productId", "1001");
        QaDetailActivity page = shop.open(Robolectric.buildActivity(QaDetailActivity.class, intent));
        ListView list = page.findViewById(R.id.load_more_listview);
        android.widget.Adapter questions = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Screens.waitFor("the question", () -> questions.getCount() > 0);
        assertEquals(1, questions.getCount());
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
        ProductDetailActivity page = openPage(intent);
        View root = page.getWindow().getDecorView();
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

        AddResultToast toast = Screens.waitFor("the add-to-cart answer", () -> shop.last(AddResultToast.class));
        assertTrue(toast.isSuccess());
        assertEquals(Integer.valueOf(1),
                shop.server.data.cart("cart:" + CookieShareManager.newInstance().getString("cartId", "")).get("1001-BLK"));
    }

    /**
     * A signed-in user on a phone with HMS (the account service; without it the page starts the
     * native login instead): the page's coupon row shows the SKU's coupon, a tap in its list
     * receives it (the user's coupon list has it), and "Buy now" in the purchase popup opens
     * checkout with the chosen SKU, priced by the server.
     */
    @Test
    public void aSignedInUserReceivesTheSkusCouponOnThePageAndBuysItNowIntoCheckout() {
        shop.signIn("10086");
        System.setProperty("hwid.account", "alice@example.com"); // the phone's account app holds it
        ProductDetailActivity page = openPage(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("prdId", "1001"));
        View root = page.getWindow().getDecorView();
        Screens.waitFor("the coupon row", () -> Screens.visibleTexts(root).contains("30 off Shop Phone 10"));
        CouponPopupWindow coupons = receiveFirstCoupon(page);
        AddCouponResp received = Screens.waitFor("the coupon received", () -> shop.last(AddCouponResp.class));
        assertTrue(received.isSuccess());
        new UserCouponRequest(page, couponType("1")).run();
        List<String> batches = new ArrayList<>();
        for (CouponInfo coupon : shop.last(UserCouponEntity.class).getCouponList()) {
            batches.add(coupon.getBatchCode());
        }
        assertEquals(List.of("B100", "B500"), batches);
        coupons.closeButton.performClick();

        View cover = (View) Screens.field(ProductDetailActivity.class, page, "coverView");
        Screens.waitFor("the coupon list closed", () -> cover.getVisibility() != View.VISIBLE);
        Screens.tap(root, "Buy now");
        ProductDetailPopup popup = (ProductDetailPopup) Screens.field(ProductDetailActivity.class, page, "purchasePopup");
        Screens.tap(popup.popupContentLayout, "Buy now");
        Intent checkout = Screens.nextStarted(page);
        assertEquals(OrderCheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        OrderItemReqArgg line = (OrderItemReqArgg) checkout.getParcelableArrayListExtra("orderItemReqArgs").get(0);
        assertEquals("1001-BLK", line.getItemId());
        assertEquals(1, line.getQty());
        OrderCheckOutActivity order = shop.open(Robolectric.buildActivity(OrderCheckOutActivity.class, checkout));
        Screens.waitFor("the priced order", () -> Screens.visibleTexts(order.getWindow().getDecorView()).contains("Shop Phone 10 Black"));
        Screens.show("checkout", order);
    }

    /** A guest who taps the page's coupon is offered the sign-in (the server answers 9206). */
    @Test
    public void aGuestWhoReceivesACouponIsAskedToSignIn() {
        ProductDetailActivity page = openPage(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("prdId", "1001"));
        View root = page.getWindow().getDecorView();
        Screens.waitFor("the coupon row", () -> Screens.visibleTexts(root).contains("30 off Shop Phone 10"));
        receiveFirstCoupon(page);
        Screens.waitFor("the coupon answer", () -> shop.last(AddCouponResp.class));
        assertEquals("9206", shop.last(AddCouponResp.class).getCode());
        assertTrue(Screens.shownDialog() instanceof LoginPromptDialog);
    }

    /** The product page of the Shop Phone 10, once it shows the product and its bar's buttons. */
    private ProductDetailActivity openPage(Intent intent) {
        ProductDetailActivity page = shop.open(Robolectric.buildActivity(ProductDetailActivity.class, intent));
        View root = page.getWindow().getDecorView();
        Screens.waitFor("the product", () -> Screens.visibleTexts(root).contains("Shop Phone 10 Black"));
        Screens.waitFor("the bar's buttons", () -> Screens.visibleTexts(root).contains("Buy now"));
        return page;
    }

    /** Taps the coupon row (it opens the SKU's coupon list) and the list's first coupon. */
    private static CouponPopupWindow receiveFirstCoupon(ProductDetailActivity page) {
        page.findViewById(R.id.singleline_label_layout).performClick();
        CouponPopupWindow popup = (CouponPopupWindow) Screens.field(ProductDetailActivity.class, page, "couponPopup");
        Screens.waitFor("the coupon list", popup.popupWindow::isShowing);
        Screens.show("coupon list", popup.contentLayout);
        ListView list = popup.contentLayout.findViewById(R.id.prd_coupon_list);
        list.getAdapter().getView(0, null, list).performClick();
        return popup;
    }

    private static ArrayMap<String, String> couponType(String type) {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("type", type);
        return params;
    }
}
