package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import app.stubserver.ShopData;
import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.dorbebex.global.R;
import com.dorbebex.global.reviews.entities.AddCommentResponse;
import com.dorbebex.global.reviews.entities.UserCommentProductdataResp;
import com.dorbebex.global.reviews.entities.WriteReviewSuccessEntity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The review job against the stand-in server: the product of a delivered order is rated and
 * reviewed in ReviewEditActivity, the reward popup it opens is closed, the page closes announcing the
 * written review, and the user's reviews (the list ReviewManageFragment loads) hold it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class ReviewWriteTest {
    private ShopServer server;
    /** The screens opened, closed after each test so none stays on the event bus. */
    private final List<ActivityController<?>> screens = new java.util.ArrayList<>();
    private QuerySiteEntity sites;
    private WriteReviewSuccessEntity written;
    private UserCommentProductdataResp myReviews;
    private AddCommentResponse reviewable;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0).useInApp();
        // as the splash screen marks a started app
        com.android.vmalldata.utils.AppUtils.getInstance().setAppStatus(2);
        EventBus.getDefault().register(this);
        new QuerySiteTask(RuntimeEnvironment.getApplication()).run();
        assertNotNull(sites);
        CommonUtils.setQuerySiteEntity(sites);
        SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
        preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(sites.getSite()));
        preferences.saveString("CURRENT_COUNTRY_CODE", "GB");
        preferences.saveString("CURRENT_LANG", "en-GB");
        GlobalDomainManager.resetCache();
        GlobalDomainManager.getInstance();
        CookieUtils2.saveEuid(signIn("alice@example.com", "10086"));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
        com.android.vmalldata.utils.AppUtils.getInstance().setAppStatus(0);
    }

    @Subscribe
    public void onEvent(QuerySiteEntity entity) {
        sites = entity;
    }

    @Subscribe
    public void onEvent(WriteReviewSuccessEntity entity) {
        written = entity;
    }

    @Subscribe
    public void onEvent(AddCommentResponse resp) {
        reviewable = resp;
    }

    @Subscribe
    public void onEvent(UserCommentProductdataResp resp) {
        myReviews = resp;
    }

    @Test
    public void aDeliveredProductIsReviewedAndListed() throws Exception {
        ShopData data = server.data;
        ShopData.Order order = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1002-BLU"), 1)), null);
        order.setStatus(6, "Delivered");

        ReviewEditActivity edit = open(Robolectric.buildActivity(ReviewEditActivity.class, new Intent()
                .putExtra("orderCode", order.orderCode).putExtra("id", "1002").putExtra("skuCode", "1002-BLU")))
                .setup().get();
        // the order's products that can be reviewed
        waitFor(() -> reviewable != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reviewable.getAddCommentEntity().getProducts().size());
        // five stars for the product, its package, the delivery and the courier; ten characters or more
        tapFifthStar(edit.findViewById(R.id.prd_rating_bar));
        tapFifthStar(edit.findViewById(R.id.product_package_rating_layout).findViewById(R.id.review_rating_bar));
        tapFifthStar(edit.findViewById(R.id.delivery_speed_rating_layout).findViewById(R.id.review_rating_bar));
        tapFifthStar(edit.findViewById(R.id.courier_service_rating_layout).findViewById(R.id.review_rating_bar));
        ((EditText) edit.findViewById(R.id.write_review_et)).setText("A bright screen and a long battery life.");
        edit.findViewById(R.id.review_submit_tv).performClick();
        // the review is sent: the reward popup offers the order's draw; closing it closes the page
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(written == null && !edit.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ignore_icon).performClick();
        assertTrue(edit.isFinishing());
        assertTrue(written.isSuccess());
        assertEquals("1002-BLU", written.getSkuCode());

        new UserCommentProductRequest(edit, firstPage()).run();
        assertNotNull(myReviews);
        assertEquals(1, myReviews.getData().getCommentList().size());
        assertEquals("1002-BLU", myReviews.getData().getCommentList().get(0).getSkuCode());
        assertEquals("A bright screen and a long battery life.", myReviews.getData().getCommentList().get(0).getContent());
    }

    @Test
    public void aWrittenReviewIsEditedFromTheUsersReviews() throws Exception {
        ShopData data = server.data;
        ShopData.Order order = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1002-BLU"), 1)), null);
        order.setStatus(6, "Delivered");
        android.util.ArrayMap<String, String> review = new android.util.ArrayMap<>();
        review.put("orderCode", order.orderCode);
        review.put("pid", "1002");
        review.put("skuCode", "1002-BLU");
        review.put("score", "2");
        review.put("content", "The battery runs down by noon.");
        new SaveCommentRequest(RuntimeEnvironment.getApplication(), review).run();
        new UserCommentProductRequest(RuntimeEnvironment.getApplication(), firstPage()).run();
        String commentId = myReviews.getData().getCommentList().get(0).getCommentId();

        // opened as the modify icon of the user's reviews opens it: the review is loaded
        ReviewEditActivity edit = open(Robolectric.buildActivity(ReviewEditActivity.class, new Intent()
                .putExtra("isModifying", true).putExtra("commentId", commentId).putExtra("from", 0)
                .putExtra("skuName", "Shop Tablet 8 Blue"))).setup().get();
        EditText text = edit.findViewById(R.id.write_review_et);
        waitFor(() -> text.getText().toString().equals("The battery runs down by noon."));
        tapFifthStar(edit.findViewById(R.id.prd_rating_bar_second));
        text.setText("After the update the battery lasts all day.");
        edit.findViewById(R.id.review_submit_tv).performClick();

        // an edit closes the page at once, announcing the changed review
        waitFor(() -> written != null);
        assertTrue(edit.isFinishing());
        assertTrue(written.isSuccess());
        myReviews = null;
        new UserCommentProductRequest(edit, firstPage()).run();
        assertEquals(1, myReviews.getData().getCommentList().size());
        assertEquals(5L, myReviews.getData().getCommentList().get(0).getScore());
        assertEquals("After the update the battery lasts all day.", myReviews.getData().getCommentList().get(0).getContent());
    }

    private static android.util.ArrayMap<String, String> firstPage() {
        android.util.ArrayMap<String, String> params = new android.util.ArrayMap<>();
        params.put("pageSize", "20");
        params.put("pageNum", "1");
        return params;
    }

    private static void tapFifthStar(ViewGroup ratingBar) {
        ratingBar.getChildAt(4).performClick();
    }

    /** The server's sign-in: the account's service token st-<uid> opens a session; its euid comes back. */
    private String signIn(String account, String uid) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl()
                + "/mcp/account/applogin?account=" + java.net.URLEncoder.encode(account, "UTF-8") + "&st=st-" + uid).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (java.io.InputStream in = connection.getInputStream()) {
            String reply = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("euid").getAsString();
        }
    }

    private <T extends android.app.Activity> ActivityController<T> open(ActivityController<T> screen) {
        screens.add(screen);
        return screen;
    }

    private interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper (events posted from the request threads) until the condition holds. */
    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
