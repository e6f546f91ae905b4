package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.stubserver.ShopData;

import com.dorbebex.global.R;
import com.dorbebex.global.product.view.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The product page's reviews against the stand-in server: the summary on its first tab shows the
 * product's best comment; a tap on it opens the reviews tab, whose customer page lists the
 * product's comments (hottest first, then most recent, with images, verified buyers only), whose
 * media page shows the product's media review and whose my-reviews page the signed-in user's
 * product to review; a like goes to the server once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class ProductReviewsTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("GB");
    private ActivityController<ProductDetailActivity> screen;
    private ProductDetailActivity page;
    private ProductReviewsFragment reviews;
    private ListView customers;

    @Before
    public void setUp() {
        shop.signIn("10086");
        ShopData data = shop.server.data;
        data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1001-BLK"), 1)), null).setStatus(6, "Delivered");
        // the page is laid out (its tabs' fragments made) before it resumes and asks for its data,
        // as a device draws its first frame long before the server answers
        screen = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("prdId", "1001"))
                .create().start().postCreate(null).visible();
        page = screen.get();
        Screens.waitFor("the page's tabs", () -> page.basicInfoFragment.reviewHelper);
        screen.resume();
        ProductReviewViewHolder summary = page.basicInfoFragment.reviewHelper;
        Screens.waitFor("the review summary", () -> "(3)".equals(summary.countText.getText().toString()));
        assertEquals("Fast phone, the battery lasts two days.", summary.contentText.getText().toString());
        summary.reviewLayout.performClick();
        reviews = Screens.waitFor("the reviews tab", () -> {
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof ProductReviewsFragment && f.getUserVisibleHint()) {
                    return (ProductReviewsFragment) f;
                }
            }
            return null;
        });
        customers = reviews.getView().findViewById(R.id.remark_listView);
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    /** The authors of the customer page's rows, top down, once there are count of them. */
    private List<String> rows(int count) {
        Screens.waitFor(count + " rows", () -> customers.getAdapter() != null
                && ((HeaderViewListAdapter) customers.getAdapter()).getWrappedAdapter().getCount() == count);
        List<String> authors = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            authors.add(((TextView) row(i).findViewById(R.id.custom_info_tv)).getText().toString().split(" ")[0]);
        }
        return authors;
    }

    private View row(int position) {
        Adapter adapter = ((HeaderViewListAdapter) customers.getAdapter()).getWrappedAdapter();
        return adapter.getView(position, null, new FrameLayout(page));
    }

    @Test
    public void theReviewTabsListTheProductsCommentsAndALikeIsSent() {
        assertEquals(List.of("ann", "cid", "bob"), rows(3));
        assertEquals("7", ((TextView) row(0).findViewById(R.id.like_count_tv)).getText().toString());

        row(0).findViewById(R.id.like_iv).performClick();
        Screens.waitFor("the like", () -> "8".equals(((TextView) row(0).findViewById(R.id.like_count_tv)).getText().toString()));

        reviews.getView().findViewById(R.id.media_expert_tv).performClick();
        Screens.waitFor("the media review", () -> reviews.mediaFragment.webView != null
                && shadowOf(reviews.mediaFragment.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(reviews.mediaFragment.webView).getLastLoadDataWithBaseURL().data.contains("Tech Weekly"));

        reviews.mediaFragment.getView().findViewById(R.id.my_reviews_tv).performClick();
        ListView mine = reviews.myReviewsFragment.getView().findViewById(R.id.my_reviews_listView);
        Adapter products = Screens.waitFor("the product to review", () -> mine.getAdapter() != null
                && ((HeaderViewListAdapter) mine.getAdapter()).getWrappedAdapter().getCount() == 1
                ? ((HeaderViewListAdapter) mine.getAdapter()).getWrappedAdapter() : null);
        assertTrue(Screens.visibleTexts(products.getView(0, null, new FrameLayout(page))).contains("Shop Phone 10 Black"));
    }

    @Test
    public void theSortsAndFilterAskTheServerAgainALikeCountsOnceAndMyReviewsNeedASignIn() {
        rows(3);
        row(0).findViewById(R.id.like_iv).performClick();
        Screens.waitFor("the like", () -> "8".equals(((TextView) row(0).findViewById(R.id.like_count_tv)).getText().toString()));

        // most recent first; the list comes again from the server, with the like counted
        reviews.getView().findViewById(R.id.pdp_review_customer_moset_recent).performClick();
        assertEquals(List.of("bob", "cid", "ann"), rows(3));
        assertEquals("8", ((TextView) row(2).findViewById(R.id.like_count_tv)).getText().toString());
        // the server takes one like per user
        row(2).findViewById(R.id.like_iv).performClick();
        Screens.waitFor("the answer", () -> "You have already liked this review.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8", ((TextView) row(2).findViewById(R.id.like_count_tv)).getText().toString());

        // verified buyers only
        reviews.getView().findViewById(R.id.check_box_iv).performClick();
        assertEquals(List.of("cid", "ann"), rows(2));
        // with images
        reviews.getView().findViewById(R.id.pdp_review_customer_with_images).performClick();
        assertEquals(List.of("ann"), rows(1));

        // signed out, the my-reviews page asks for a sign-in
        shop.server.data.sessions.remove("euid-10086");
        reviews.getView().findViewById(R.id.my_reviews_tv).performClick();
        View needLogin = reviews.myReviewsFragment.getView().findViewById(R.id.need_login_tv);
        Screens.waitFor("the sign-in prompt", needLogin::isShown);
        assertEquals(View.GONE, reviews.myReviewsFragment.getView().findViewById(R.id.my_reviews_listView).getVisibility());
    }
}
