package app.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.stubserver.ShopData;

import com.dorbebex.global.R;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.dorbebex.global.reviews.entities.AddCommentResponse;
import com.dorbebex.global.reviews.entities.Comment;
import com.dorbebex.global.reviews.entities.WriteReviewSuccessEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The review job against the stand-in server, from the app's start: signed in, the me tab's "All
 * orders", the completed order and its product's "Review" open ReviewEditActivity, where the
 * product is rated and reviewed; the reward popup it opens is closed, the page closes announcing
 * the written review, and the me tab's reviews page (ReviewManageFragment) lists it; a written
 * review is edited from that page; on a product's page reached from the home, a review row's photo
 * opens the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class ReviewWriteTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("GB"); // the country before: the tests start to Malaysia

    @Test
    public void aDeliveredProductIsReviewedAndListed() throws Exception {
        ShopData data = shop.server.data;
        ShopData.Order order = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1002-BLU"), 1)), null);
        order.setStatus(7, "Completed"); // the order's detail offers its products' reviews once it is completed
        JallevioWapActivity home = signedInHome();
        View me = Screens.signedInMeTab(home);

        ReviewEditActivity edit = reviewOfTheOnlyOrder(home, me);
        // the order's products that can be reviewed
        AddCommentResponse reviewable = shop.last(AddCommentResponse.class);
        assertEquals(1, reviewable.getAddCommentEntity().getProducts().size());
        // five stars for the product, its package, the delivery and the courier; ten characters or more
        send(edit, 5, "A bright screen and a long battery life.");
        // the review is sent: the reward popup offers the order's draw; closing it closes the page
        assertTrue(shop.last(WriteReviewSuccessEntity.class) == null && !edit.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ignore_icon).performClick();
        assertTrue(edit.isFinishing());
        WriteReviewSuccessEntity written = shop.last(WriteReviewSuccessEntity.class);
        assertTrue(written.isSuccess());
        assertEquals("1002-BLU", written.getSkuCode());

        DrawHomeActivity myReviews = shop.open(reviewsPage(home, me));
        Comment listed = listed(myReviews, "A bright screen and a long battery life.");
        assertEquals(1, rows(myReviews).size());
        assertEquals("1002-BLU", listed.getSkuCode());
    }

    @Test
    public void aWrittenReviewIsEditedFromTheUsersReviews() throws Exception {
        ShopData data = shop.server.data;
        ShopData.Order order = data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1002-BLU"), 1)), null);
        order.setStatus(7, "Completed");
        JallevioWapActivity home = signedInHome();
        View me = Screens.signedInMeTab(home);
        ReviewEditActivity first = reviewOfTheOnlyOrder(home, me);
        send(first, 2, "The battery runs down by noon.");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ignore_icon).performClick();
        WriteReviewSuccessEntity written = shop.last(WriteReviewSuccessEntity.class);

        // the me tab's reviews page lists it; its modify icon opens the review, loaded
        ActivityController<DrawHomeActivity> reviewsPage = reviewsPage(home, me);
        DrawHomeActivity myReviews = shop.open(reviewsPage);
        listed(myReviews, "The battery runs down by noon.");
        Screens.forgetTheLastTap();
        rows(myReviews).get(0).findViewById(R.id.modify_review_iv).performClick();
        Intent modify = Screens.started(myReviews, ReviewEditActivity.class);
        reviewsPage.pause();
        ReviewEditActivity edit = shop.open(Robolectric.buildActivity(ReviewEditActivity.class, modify));
        reviewsPage.stop();
        EditText text = edit.findViewById(R.id.write_review_et);
        Screens.waitFor("the review", () -> text.getText().toString().equals("The battery runs down by noon."));
        tapFifthStar(edit.findViewById(R.id.prd_rating_bar_second));
        text.setText("After the update the battery lasts all day.");
        edit.findViewById(R.id.review_submit_tv).performClick();

        // an edit closes the page at once, announcing the changed review; the reviews page, back in front, lists it changed
        WriteReviewSuccessEntity edited = Screens.waitFor("the edit", () -> shop.last(WriteReviewSuccessEntity.class) != written
                ? shop.last(WriteReviewSuccessEntity.class) : null);
        assertTrue(edited.isSuccess());
        assertTrue(edit.isFinishing());
        reviewsPage.restart().resume();
        Comment listed = listed(myReviews, "After the update the battery lasts all day.");
        assertEquals(1, rows(myReviews).size());
        assertEquals(5L, listed.getScore());
    }

    /**
     * A product's review row (ReviewListAdapter, on the page's reviews tab the review summary opens)
     * shows the review's photos; tapping the second one opens GalleryActivity on it with the large
     * photos of that review.
     */
    @Test
    public void reviewPhotoOpensGallery() {
        ProductDetailActivity page = shop.open(Robolectric.buildActivity(ProductDetailActivity.class,
                ProductPageTest.linkOnTheHome(ProductPageTest.PHONE)));
        Screens.waitFor("the product", () -> page.getProductState().selectedSku);
        ProductReviewViewHolder summary = page.basicInfoFragment.reviewHelper;
        Screens.waitFor("the review summary", () -> "(3)".equals(summary.countText.getText().toString()));
        Screens.forgetTheLastTap();
        summary.reviewLayout.performClick();
        ListView customers = Screens.waitFor("the reviews tab", () -> {
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof ProductReviewsFragment && f.getUserVisibleHint()) {
                    return (ListView) f.getView().findViewById(R.id.remark_listView);
                }
            }
            return null;
        });
        View row = Screens.waitFor("the review with photos", () -> {
            for (int i = 0; i < customers.getChildCount(); i++) {
                if (Screens.visibleTexts(customers.getChildAt(i)).contains("Fast phone, the battery lasts two days.")) {
                    return customers.getChildAt(i);
                }
            }
            return null;
        });
        assertEquals("Shop Phone 10 Black", ((TextView) row.findViewById(R.id.prd_skuname)).getText().toString());
        ViewGroup photos = row.findViewById(R.id.four_images_layout);
        assertEquals(2, photos.getChildCount());

        Screens.forgetTheLastTap();
        photos.getChildAt(1).findViewById(R.id.comment_image_iv).performClick();
        Intent intent = Screens.started(page, GalleryActivity.class);
        String images = shop.server.baseUrl() + "/img/";
        assertArrayEquals(new String[] {images + "r-101-1.jpg", images + "r-101-2.jpg"}, intent.getStringArrayExtra("imageUrls"));

        GalleryActivity gallery = shop.open(Robolectric.buildActivity(GalleryActivity.class, intent));
        assertEquals("2", ((TextView) gallery.findViewById(R.id.pic_indicater_index)).getText().toString());
        assertEquals("2", ((TextView) gallery.findViewById(R.id.pic_indicater_length)).getText().toString());
    }

    /** The app started to Malaysia's home and signed in from it with the account app's account. */
    private JallevioWapActivity signedInHome() {
        JallevioWapActivity home = StartFromLauncherTest.startToHome("Malaysia");
        shop.appSignIn(home, "alice@example.com", "10086");
        return home;
    }

    /**
     * Taps the me tab's "All orders", the list's one order and, on its detail, the product's
     * "Review": the review form, once it shows the order's products to review.
     */
    private ReviewEditActivity reviewOfTheOnlyOrder(JallevioWapActivity home, View me) {
        Screens.forgetTheLastTap();
        me.findViewById(R.id.tv_all_orders).performClick();
        OrderListActivity list = shop.open(Robolectric.buildActivity(OrderListActivity.class, Screens.started(home, OrderListActivity.class)));
        Screens.waitFor("the order", () -> list.orderList.size() == 1);
        ListView orders = list.findViewById(R.id.order_lv);
        Screens.forgetTheLastTap();
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        OrderDetailActivity detail = shop.open(Robolectric.buildActivity(OrderDetailActivity.class, Screens.started(list, OrderDetailActivity.class)));
        String review = detail.getString(com.jallevio.login.R.string.order_detail_review_btn);
        View button = Screens.waitFor("the product's review", () -> Screens.find(detail.getWindow().getDecorView(), review));
        Screens.letTheAppsCallsEnd(); // the detail asks for the products to review too
        Screens.forgetTheLastTap();
        button.performClick();
        ReviewEditActivity edit = shop.open(Robolectric.buildActivity(ReviewEditActivity.class, Screens.started(detail, ReviewEditActivity.class)));
        Screens.waitFor("the products to review", () -> shop.last(AddCommentResponse.class).getActivityHashCode() == edit.hashCode());
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    /**
     * Rates the product (stars of five) and, five stars each, its package, the delivery and the
     * courier; writes the text and sends it: returns once the reward popup shows.
     */
    private static void send(ReviewEditActivity edit, int stars, String text) {
        ((ViewGroup) edit.findViewById(R.id.prd_rating_bar)).getChildAt(stars - 1).performClick();
        tapFifthStar(edit.findViewById(R.id.product_package_rating_layout).findViewById(R.id.review_rating_bar));
        tapFifthStar(edit.findViewById(R.id.delivery_speed_rating_layout).findViewById(R.id.review_rating_bar));
        tapFifthStar(edit.findViewById(R.id.courier_service_rating_layout).findViewById(R.id.review_rating_bar));
        ((EditText) edit.findViewById(R.id.write_review_et)).setText(text);
        edit.findViewById(R.id.review_submit_tv).performClick();
        Screens.waitFor("the reward popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** Taps the me tab's reviews: the reviews page it starts, to open. */
    private static ActivityController<DrawHomeActivity> reviewsPage(JallevioWapActivity home, View me) {
        Screens.forgetTheLastTap();
        me.findViewById(R.id.rl_top_review).performClick();
        return Robolectric.buildActivity(DrawHomeActivity.class, Screens.started(home, DrawHomeActivity.class));
    }

    /** The rows the reviews page shows. */
    private static List<View> rows(DrawHomeActivity reviews) {
        ListView list = reviews.findViewById(R.id.load_more_listview);
        List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.review_content_tv) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The review the reviews page lists first, once its first row shows this text. */
    private static Comment listed(DrawHomeActivity reviews, String text) {
        Screens.waitFor("the review listed", () -> !rows(reviews).isEmpty()
                && Screens.visibleTexts(rows(reviews).get(0)).contains(text));
        return (Comment) ((ListView) reviews.findViewById(R.id.load_more_listview)).getItemAtPosition(0);
    }


    private static void tapFifthStar(ViewGroup ratingBar) {
        ratingBar.getChildAt(4).performClick();
    }
}
