package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.stubserver.ShopData;

import com.dorbebex.global.R;
import com.dorbebex.global.rma.entities.CreateRmaOrderReq;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The return job against the stand-in server, from the start (Malaysia), signed in: a product of a
 * completed order is returned from the order's detail (the me tab's "All orders", the order) through
 * the three steps of RmaOrderRequestActivity (reason, products, pickup), the request is submitted,
 * the me tab's returns list shows it, its row opens its detail, and the request is cancelled from
 * its row, which says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class RmaRequestTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("GB"); // the country before: the test starts to Malaysia

    @Test
    public void aCompletedOrdersProductIsReturnedListedAndCancelled() throws Exception {
        ShopData data = shop.server.data;
        JsonObject address = new JsonObject();
        address.addProperty("consignee", "Alice");
        address.addProperty("mobile", "07700900000");
        address.addProperty("address", "1 High St");
        address.addProperty("cityName", "London");
        address.addProperty("provinceName", "London");
        address.addProperty("pinCode", "N1 1AA");
        ShopData.Order order = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1001-BLK"), 1)), address);
        order.paymentStatus = 1;
        order.setStatus(7, "Completed");
        System.setProperty("hwid.account", "alice@example.com");
        JallevioWapActivity home = StartFromLauncherTest.startToHome("Malaysia");
        shop.appSignIn(home, "alice@example.com", "10086");
        View me = Screens.signedInMeTab(home);

        // the me tab's "All orders", the order, its detail's "Return"
        OrderListActivity orders = Screens.tapOpens(home, me.findViewById(R.id.tv_all_orders)::performClick, OrderListActivity.class);
        Screens.waitFor("the order", () -> orders.orderList.size() == 1);
        android.widget.ListView orderRows = orders.findViewById(R.id.order_lv);
        OrderDetailActivity detail = Screens.tapOpens(home, () -> orderRows.performItemClick(orderRows.getChildAt(0), 0, 0), OrderDetailActivity.class);
        View returnButton = detail.findViewById(R.id.order_detail_return_btn);
        Screens.waitFor("the return button", returnButton::isShown);
        RmaOrderRequestActivity request = Screens.tapOpens(home, returnButton::performClick, RmaOrderRequestActivity.class);
        // step 1: the server's reasons are bound, the first one chosen; the problem is described
        TextView reason = request.findViewById(R.id.rma_req_reason_title_layout).findViewById(R.id.current_rma_reason_tv);
        Screens.waitFor("the reasons", () -> reason.getText().length() > 0);
        ((EditText) request.findViewById(R.id.rma_order_reason_additlonal_et)).setText("The screen flickers.");
        request.findViewById(R.id.reason_next_btn).performClick();

        // step 2: the order's product is chosen
        RecyclerView products = request.findViewById(R.id.rma_req_choose_edit_rv);
        Screens.waitFor("the products", () -> products.getChildCount() == 1);
        products.getChildAt(0).findViewById(R.id.rma_choose_prd_cb).performClick();
        request.findViewById(R.id.choose_next_btn).performClick();

        // step 3: the pickup address is the order's; the policy is agreed and the request sent
        assertEquals("Alice", ((TextView) request.findViewById(R.id.shipping_addr_name_tv)).getText().toString());
        request.findViewById(R.id.rma_order_submit_cb).performClick();
        request.findViewById(R.id.rma_order_submit_btn).performClick();
        Screens.started(home, RmaResultActivity.class);
        assertTrue(request.isFinishing());

        // the me tab's returns
        RmaListActivity list = Screens.tapOpens(home, me.findViewById(R.id.rl_returns)::performClick, RmaListActivity.class);
        Screens.waitFor("the request", () -> list.rmaList.size() == 1);
        assertEquals(order.orderCode, list.rmaList.get(0).getOrderCode());
        assertEquals(1, list.rmaList.get(0).getApplyType());
        assertEquals("1001-BLK", list.rmaList.get(0).getRmaProductList().get(0).getSkuCode());

        // its row opens the request's detail
        android.widget.ListView rows = list.findViewById(R.id.listview);
        Screens.waitFor("the rows", () -> rows.getChildCount() > 1);
        RmaDetailActivity rma = Screens.tapOpens(home, () -> rows.performItemClick(rows.getChildAt(0), 0, 0), RmaDetailActivity.class);
        TextView description = rma.findViewById(R.id.rma_detail_description_tv);
        Screens.waitFor("the detail", () -> description.getText().length() > 0);
        assertEquals("The screen flickers.", description.getText().toString());
        assertEquals(order.orderCode, ((TextView) rma.findViewById(R.id.rma_detail_order_code_tv)).getText().toString());

        // the open request is cancelled from its row, after the confirmation
        Screens.forgetTheLastTap();
        rows.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        Screens.tap(Screens.shownDialog().getWindow().getDecorView(), list.getString(R.string.rma_cancel_confirm_ok));
        Screens.waitFor("the cancel", () -> list.rmaList.get(0).getRmaStatus() == 5);
        assertEquals("Cancelled successfully.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Two photos added to a return's reason go with the request in the order the reason step shows them. */
    @Test
    public void aReturnsPhotosGoInTheOrderShown() throws Exception {
        ShopData data = shop.server.data;
        data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1001-BLK"), 1)), null).setStatus(7, "Completed");
        JallevioWapActivity home = StartFromLauncherTest.startToHome("Malaysia");
        shop.appSignIn(home, "alice@example.com", "10086");
        View me = Screens.signedInMeTab(home);
        OrderListActivity orders = Screens.tapOpens(home, me.findViewById(R.id.tv_all_orders)::performClick, OrderListActivity.class);
        Screens.waitFor("the order", () -> orders.orderList.size() == 1);
        android.widget.ListView orderRows = orders.findViewById(R.id.order_lv);
        OrderDetailActivity detail = Screens.tapOpens(home, () -> orderRows.performItemClick(orderRows.getChildAt(0), 0, 0), OrderDetailActivity.class);
        View returnButton = detail.findViewById(R.id.order_detail_return_btn);
        Screens.waitFor("the return button", returnButton::isShown);
        RmaOrderRequestActivity request = Screens.tapOpens(home, returnButton::performClick, RmaOrderRequestActivity.class);

        // the user has allowed the app the storage; the album gives back one picture, then another
        shadowOf(request.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = request.findViewById(R.id.rma_req_reason_upload_edit_rv);
        CreateRmaOrderReq sent = (CreateRmaOrderReq) Screens.field(RmaOrderRequestActivity.class, request, "rmaOrderReq");
        for (int n = 1; n <= 2; n++) {
            int count = n;
            Screens.forgetTheLastTap();
            Screens.waitFor("the add cell", () -> photos.getChildAt(count - 1)).findViewById(R.id.upload_iv).performClick();
            File picture = new File(request.getCacheDir(), "photo" + n + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(request).receiveResult(shadowOf(request).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
            Screens.waitFor("photo " + n + " uploaded", () -> sent.getRmaPhotoList() != null && sent.getRmaPhotoList().size() == count);
        }
        List<String> shown = ((RmaReasonStep) Screens.field(RmaOrderRequestActivity.class, request, "reasonStep")).selectedImagePaths;
        assertEquals(shown, List.of(sent.getRmaPhotoList().get(0).getOriginPath(), sent.getRmaPhotoList().get(1).getOriginPath()));
    }
}
