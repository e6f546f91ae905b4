package app.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.stubserver.ShopData;

import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.CommentsEntity;
import com.dorbebex.global.reviews.entities.AddCommentResponse;
import com.dorbebex.global.reviews.entities.UserCommentProductdataResp;
import com.dorbebex.global.reviews.entities.WriteReviewSuccessEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The review job against the stand-in server: the product of a delivered order is rated and
 * reviewed in ReviewEditActivity, the reward popup it opens is closed, the page closes announcing the
 * written review, and the user's reviews (the list ReviewManageFragment loads) hold it; a written
 * review is edited; a review row's photo opens the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class ReviewWriteTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("GB");

    @Before
    public void setUp() {
        shop.signIn("10086");
    }

    @Test
    public void aDeliveredProductIsReviewedAndListed() throws Exception {
        ShopData data = shop.server.data;
        ShopData.Order order = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1002-BLU"), 1)), null);
        order.setStatus(6, "Delivered");

        ReviewEditActivity edit = shop.open(Robolectric.buildActivity(ReviewEditActivity.class, new Intent()
                .putExtra("orderCode", order.orderCode).putExtra("id", "1002").putExtra("skuCode", "1002-BLU")));
        // the order's products that can be reviewed
        AddCommentResponse reviewable = Screens.waitFor("the products to review", () -> shop.last(AddCommentResponse.class));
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
        Screens.waitFor("the reward popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(shop.last(WriteReviewSuccessEntity.class) == null && !edit.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ignore_icon).performClick();
        assertTrue(edit.isFinishing());
        WriteReviewSuccessEntity written = shop.last(WriteReviewSuccessEntity.class);
        assertTrue(written.isSuccess());
        assertEquals("1002-BLU", written.getSkuCode());

        new UserCommentProductRequest(edit, firstPage()).run();
        UserCommentProductdataResp myReviews = shop.last(UserCommentProductdataResp.class);
        assertEquals(1, myReviews.getData().getCommentList().size());
        assertEquals("1002-BLU", myReviews.getData().getCommentList().get(0).getSkuCode());
        assertEquals("A bright screen and a long battery life.", myReviews.getData().getCommentList().get(0).getContent());
    }

    @Test
    public void aWrittenReviewIsEditedFromTheUsersReviews() throws Exception {
        ShopData data = shop.server.data;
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
        String commentId = shop.last(UserCommentProductdataResp.class).getData().getCommentList().get(0).getCommentId();

        // opened as the modify icon of the user's reviews opens it: the review is loaded
        ReviewEditActivity edit = shop.open(Robolectric.buildActivity(ReviewEditActivity.class, new Intent()
                .putExtra("isModifying", true).putExtra("commentId", commentId).putExtra("from", 0)
                .putExtra("skuName", "Shop Tablet 8 Blue")));
        EditText text = edit.findViewById(R.id.write_review_et);
        Screens.waitFor("the review", () -> text.getText().toString().equals("The battery runs down by noon."));
        tapFifthStar(edit.findViewById(R.id.prd_rating_bar_second));
        text.setText("After the update the battery lasts all day.");
        edit.findViewById(R.id.review_submit_tv).performClick();

        // an edit closes the page at once, announcing the changed review
        assertTrue(Screens.waitFor("the edit", () -> shop.last(WriteReviewSuccessEntity.class)).isSuccess());
        assertTrue(edit.isFinishing());
        new UserCommentProductRequest(edit, firstPage()).run();
        UserCommentProductdataResp myReviews = shop.last(UserCommentProductdataResp.class);
        assertEquals(1, myReviews.getData().getCommentList().size());
        assertEquals(5L, myReviews.getData().getCommentList().get(0).getScore());
        assertEquals("After the update the battery lasts all day.", myReviews.getData().getCommentList().get(0).getContent());
    }

    /**
     * A product's review row (ReviewListAdapter) shows the review's photos; tapping the second one
     * opens GalleryActivity on it with the large photos of that review.
     */
    @Test
    public void reviewPhotoOpensGallery() {
        List<CommentsEntity> reviews = new Gson().fromJson("[{\"commentId\":\"c1\",\"content\":\"Good\","
                + "\"userName\":\"ann\",\"creationTime\":\"2026-12-01 10:00:00\",\"score\":5,\"skuName\":\"Blue\",\"type\":0,"
                + "\"images\":[{\"id\":\"1\",\"small\":\"http://127.0.0.1:1/s1.jpg\",\"large\":\"http://127.0.0.1:1/l1.jpg\"},"
                + "{\"id\":\"2\",\"small\":\"http://127.0.0.1:1/s2.jpg\",\"large\":\"http://127.0.0.1:1/l2.jpg\"}]}]",
                new TypeToken<List<CommentsEntity>>() { }.getType());
        Activity activity = shop.open(Robolectric.buildActivity(Activity.class));
        View row = new ReviewListAdapter(activity, reviews).getView(0, null, new FrameLayout(activity));
        assertEquals("Blue", ((TextView) row.findViewById(R.id.prd_skuname)).getText().toString());
        ViewGroup photos = row.findViewById(R.id.four_images_layout);
        assertEquals(2, photos.getChildCount());

        photos.getChildAt(1).findViewById(R.id.comment_image_iv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertArrayEquals(new String[] {"http://127.0.0.1:1/l1.jpg", "http://127.0.0.1:1/l2.jpg"},
                intent.getStringArrayExtra("imageUrls"));

        GalleryActivity gallery = shop.open(Robolectric.buildActivity(GalleryActivity.class, intent));
        assertEquals("2", ((TextView) gallery.findViewById(R.id.pic_indicater_index)).getText().toString());
        assertEquals("2", ((TextView) gallery.findViewById(R.id.pic_indicater_length)).getText().toString());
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
}
