package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.stubserver.ShopData;

import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The product page's reviews against the stand-in server: the summary on its first tab shows the
 * product's best comment; a tap on it opens the reviews tab, whose customer page lists the
 * product's comments (hottest first, then most recent, with images, verified buyers only), whose
 * media page shows the product's media review and whose my-reviews page the signed-in user's
 * product to review; a like goes to the server once. A product without comments shows the
 * sign-in prompt in an area that reaches down to the page's bottom bar. The page's other tabs show
 * the chosen SKU's overview page and its parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class ProductReviewsTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("GB");
    private ProductDetailActivity page;
    private ProductReviewsFragment reviews;
    private ListView customers;

    @Before
    public void setUp() {
        ShopData data = shop.server.data;
        data.placeOrder("10086", List.of(new ShopData.OrderLine(data.sku("1001-BLK"), 1)), null).setStatus(6, "Delivered");
    }

    /**
     * Opens the product's page from the start by the link of the home's card of this title
     * (ProductPageTest.linkOnTheHome), until it has the product's SKU.
     */
    private void open(String card) {
        android.content.Intent link = ProductPageTest.linkOnTheHome(card);
        shop.signIn("10086"); // the country step ended the session
        page = shop.open(Robolectric.buildActivity(ProductDetailActivity.class, link));
        Screens.waitFor("the product", () -> page.getProductState().selectedSku);
    }

    /** Opens product 1001's reviews tab from the review summary on the page's first tab. */
    private void openReviews() {
        open(ProductPageTest.PHONE);
        ProductReviewViewHolder summary = page.basicInfoFragment.reviewHelper;
        Screens.waitFor("the review summary", () -> "(3)".equals(summary.countText.getText().toString()));
        assertEquals("Fast phone, the battery lasts two days.", summary.contentText.getText().toString());
        summary.reviewLayout.performClick();
        reviews = shown(ProductReviewsFragment.class);
        customers = reviews.getView().findViewById(R.id.remark_listView);
    }

    /** Taps the page's tab with this title. */
    private void tab(String title) {
        TabLayout tabs = page.findViewById(R.id.prd_tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (Screens.visibleTexts(tabs.getTabAt(i).getCustomView()).contains(title)) {
                tabs.getTabAt(i).view.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The page's tab of this type, once it is the one shown. */
    private <T extends androidx.fragment.app.Fragment> T shown(Class<T> type) {
        return Screens.waitFor("the " + type.getSimpleName() + " tab", () -> {
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getUserVisibleHint()) {
                    return type.cast(f);
                }
            }
            return null;
        });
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
        openReviews();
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
        openReviews();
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

    @Test
    public void aProductWithoutCommentsShowsTheSignInPromptAboveTheBottomBar() {
        // no comments, and the app has no signed-in account: the empty area, sized down to the
        // page's bottom bar, asks for a sign-in
        open("All about the Shop Watch 2");
        tab(page.getString(R.string.product_evaluations));
        View tab = shown(ProductReviewsFragment.class).getView();
        Screens.waitFor("the sign-in prompt", tab.findViewById(R.id.no_login_layout)::isShown);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_comments_head).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.no_comment_layout).getVisibility());
        // the empty area reaches down to 20 dp above the page's bottom bar
        shadowOf(Looper.getMainLooper()).idle();
        int[] bar = new int[2];
        int[] area = new int[2];
        page.findViewById(R.id.bottom_layout).getLocationInWindow(bar);
        View empty = tab.findViewById(R.id.reviews_error_layout);
        empty.getLocationInWindow(area);
        assertEquals(bar[1] - UIUtils.dpToPx(page, 20), area[1] + empty.getHeight());
    }

    @Test
    public void theDetailsTabShowsTheSkusOverviewAndTheParametersTabItsParameters() {
        open(ProductPageTest.PHONE);
        tab("Details");
        PrdOverviewFragment overview = shown(PrdOverviewFragment.class);
        String html = Screens.waitFor("the overview", () -> shadowOf(overview.webView).getLastLoadDataWithBaseURL() != null
                ? shadowOf(overview.webView).getLastLoadDataWithBaseURL().data : null);
        assertTrue(html, html.contains("Shop Phone 10 Black") && html.contains("Free case"));

        tab(page.getString(R.string.product_parameters));
        ExpandableListView list = shown(ProductParameterFragment.class).getView().findViewById(R.id.paramater_elv);
        ExpandableListAdapter groups = Screens.waitFor("the parameters", () -> list.isShown()
                && list.getExpandableListAdapter().getGroupCount() > 0 ? list.getExpandableListAdapter() : null);
        List<String> texts = new ArrayList<>();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            texts.addAll(Screens.visibleTexts(groups.getGroupView(g, true, null, list)));
            for (int c = 0; c < groups.getChildrenCount(g); c++) {
                texts.addAll(Screens.visibleTexts(groups.getChildView(g, c, false, null, list)));
            }
        }
        assertEquals(List.of("Appearance", "Colour", "Black", "Display", "Size", "6.5 inches", "Resolution", "2400 x 1080",
                "Battery", "Capacity", "5000 mAh"), texts);
    }

    /**
     * The page's own template (its purchase notice) answering late, once the reviews tab is open,
     * does not keep the media page's review from showing in its web view, which scrolls.
     */
    @Test
    public void theMediaReviewShowsAfterThePagesLateTemplate() {
        openReviews();
        HttpClient.execute(new ProductTemplateTask(page, "apk_pdp_hms_confirm_text_1001"));
        Screens.letTheAppsCallsEnd();
        reviews.getView().findViewById(R.id.media_expert_tv).performClick();
        EvaluationMediaFragment media = reviews.mediaFragment;
        Screens.waitFor("the media review", () -> shadowOf(media.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals(View.VISIBLE, media.webView.getVisibility());
        assertNull(shadowOf((View) media.getView().findViewById(R.id.scrollView_media)).getOnTouchListener());
    }

    /** The media review's script handing over a review twice opens the review's dialog once. */
    @Test
    public void theMediaReviewsScriptReportingTwiceOpensOneDialog() throws Exception {
        openReviews();
        reviews.getView().findViewById(R.id.media_expert_tv).performClick();
        Screens.waitFor("the media review", () -> shadowOf(reviews.mediaFragment.webView).getLastLoadDataWithBaseURL() != null);
        EvaluationMediaFragment.JsBridge script = new EvaluationMediaFragment.JsBridge();
        Thread webPage = new Thread(() -> {
            script.showSource("<p>Tech Weekly: the best battery of its class.</p>");
            script.showSource("<p>Tech Weekly: the best battery of its class.</p>");
        });
        webPage.start();
        webPage.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.shownDialog() != null);
    }
}
