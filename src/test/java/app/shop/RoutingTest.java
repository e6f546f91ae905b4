package app.shop;

import static app.shop.Screens.nextStarted;
import static app.shop.Screens.tap;
import static app.shop.Screens.visibleTexts;
import static app.shop.Screens.waitFor;
import static app.shop.StartFromLauncherTest.startToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.dorbebex.global.R;
import com.dorbebex.global.splash.fragment.SplashActivity;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.router.model.VMRouteResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The routing rules RouteNavigator holds, through ARouter with the route tables loaded the way the
 * JVM host loads them; and the links of the home's tabs, tapped from the start, opening their pages
 * with what the links carry (their page links go through RouterUtils).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class RoutingTest {
    @Rule
    public final StartFromLauncherTest.StartShop shop = new StartFromLauncherTest.StartShop();

    /** A page of the route group "test", added through ARouter's dynamic group hook. */
    public static class PageActivity extends Activity {
    }

    /**
     * Set in setUp; the navigate tests use it as a non-activity context, and the package manager
     * lookups go through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registered at runtime because no generated table has a "test" group, and re-added before
        // every test so /test/page always resolves to PageActivity.
        LogisticsCenter.addRouteGroupDynamic("test", atlas -> atlas.put("/test/page",
                RouteMeta.build(RouteType.ACTIVITY, PageActivity.class, "/test/page", "test", null, -1,
                        Integer.MIN_VALUE)));
    }

    @Test
    public void navigateFromAppContextCarriesExtrasSessionActionAndNewTask() {
        VMPostcard postcard = new VMPostcard("/test/page");
        postcard.bundle.putString("prdId", "p1");
        postcard.action = "shop.OPEN";

        // From the application context, with no flags given on the postcard.
        VMRouteResponse response = RouteNavigator.navigate(app, postcard);

        // The application's shadow holds the start, because the call was made from the application
        // and not from an activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p1", intent.getStringExtra("prdId"));
        // The reply's requestId comes back as the SESSION_ID extra, which ties the reply to the
        // Intent it started.
        assertEquals(response.requestId, intent.getStringExtra("SESSION_ID"));
        assertEquals("shop.OPEN", intent.getAction());
        // assertEquals on the whole flag word, so NEW_TASK must be the only flag set; a
        // non-activity context needs it to start an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertEquals(1, response.status);
    }

    @Test
    public void navigateFromActivitySetsOnlyTheFlagsGiven() {
        Activity activity = Screens.Shop.open(Robolectric.buildActivity(Activity.class));
        RouteNavigator.navigate(activity, new VMPostcard("/test/page"));
        // From an activity, no NEW_TASK is added, so a postcard without flags gives 0.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getFlags());

        VMPostcard postcard = new VMPostcard("/test/page");
        postcard.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        RouteNavigator.navigate(activity, postcard);
        // The postcard's own flag passes through, with nothing added to it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(activity).getNextStartedActivity().getFlags());
    }

    @Test
    public void nullPostcardGoesNowhere() {
        // A null postcard returns null and starts nothing.
        assertNull(RouteNavigator.navigate(app, null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A home floor's More opens the configurable page by its page link (the id as text), with that page's floors. */
    @Test
    public void aFloorsMoreOpensItsPageWithItsFloors() {
        JallevioWapActivity main = startToHome("Malaysia");
        RecyclerView floors = tab(main, 0, "Hot products").findViewById(com.jallevio.uikit.R.id.uikit_fragment_recycler_view);
        // A RecyclerView only binds rows near the screen, so the last floor's More exists only
        // after this scroll.
        floors.scrollToPosition(floors.getAdapter().getItemCount() - 1); // the user scrolls down to the last floor
        // waitFor keeps running the main looper until find returns the view.
        tap(waitFor("More", () -> Screens.find(floors, "More")), "More");

        // nextStarted looks at the activity's starts first, then the application's.
        Intent next = waitFor("the configurable page", () -> nextStarted(main));
        assertEquals(UikitPageActivity.class.getName(), next.getComponent().getClassName());
        UikitPageActivity page = Screens.Shop.open(Robolectric.buildActivity(UikitPageActivity.class, next));
        // The page link carries the id as text, and the page reads it back as the number 1.
        assertEquals(1, page.getPageId());
        View root = page.getWindow().getDecorView();
        waitFor("its floors", () -> visibleTexts(root).containsAll(java.util.List.of("Tablets", "Hot products")));
        Screens.show("configurable page", root);
    }

    /** A link of the shop's web host or of the app's own host, opened from outside, goes to the splash; another host's doesn't. */
    @Test
    public void appLinksOfEitherHostOpenTheSplash() {
        for (String link : new String[] {"https://m.shop.example/my/product/1001.html",
                "jallevio://com.dorbebex.global/page/main?intent=homePage&country=MY"}) {
            // BROWSABLE is added as a browser adds it; with MATCH_DEFAULT_ONLY, a filter only
            // matches if it also has the DEFAULT category.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo found = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull(link, found);
            assertEquals(SplashActivity.class.getName(), found.activityInfo.name);
        }
        // The same path on an unknown host must resolve to nothing, so no filter matches any host.
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.other.example/my/product/1001.html"));
        assertNull(app.getPackageManager().resolveActivity(other, PackageManager.MATCH_DEFAULT_ONLY));
    }

    /** Each page of the app's route tables is an activity the manifest declares, as a device needs to start it. */
    @Test
    public void everyRoutedActivityIsDeclared() throws Exception {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$app").newInstance()).loadInto(groups);
        int activities = 0;
        for (Class<? extends IRouteGroup> group : groups.values()) {
            Map<String, RouteMeta> routes = new HashMap<>();
            // Each group fills the map with path to RouteMeta.
            group.newInstance().loadInto(routes);
            for (RouteMeta route : routes.values()) {
                if (route.getType() == RouteType.ACTIVITY) {
                    activities++;
                    // An explicit Intent resolves only if the manifest declares that activity, so
                    // the route's path names the route that failed.
                    assertNotNull(route.getPath(), app.getPackageManager().resolveActivity(new Intent(app, route.getDestination()), 0));
                }
            }
        }
        // A lower bound, so an empty or unloaded table cannot pass with zero checks.
        assertTrue(activities > 30);
    }

    /** Taps the home's tab at this index and waits for its page to show the text. */
    private static View tab(JallevioWapActivity main, int index, String text) {
        main.bottomNav.getChildAt(index).performClick();
        BaseFragment page = main.tabFragments.get(index);
        // Returns null until the page's view exists and shows the text, which keeps waitFor
        // polling.
        return waitFor(text, () -> page.getView() != null && visibleTexts(page.getView()).contains(text) ? page.getView() : null);
    }

    @Test
    public void aDiscoveryArticlesProductLinkOpensTheProductPageOfItsProduct() {
        JallevioWapActivity main = startToHome("Malaysia");
        View list = tab(main, 2, "How we test a phone").findViewById(R.id.uikit_fragment_recycler_view);
        View article = waitFor("Shop Phone 10 is here", () -> { // the user scrolls down to the second article
            View found = Screens.find(list, "Shop Phone 10 is here");
            if (found == null) {
                // Scrolls half a screen on each poll, until the title is bound.
                list.scrollBy(0, list.getHeight() / 2);
            }
            return found;
        });
        // Climbs to the ancestor with id content_ll, because that ancestor takes the click and not
        // the title.
        while (article.getId() != R.id.content_ll) {
            article = (View) article.getParent();
        }
        article.performClick();

        Intent next = waitFor("the product page", () -> nextStarted(main));
        assertEquals(ProductDetailActivity2.class.getName(), next.getComponent().getClassName());
        ProductDetailActivity2 page = Screens.Shop.open(Robolectric.buildActivity(ProductDetailActivity2.class, next));
        // The loaded URL ends in the product's page with its SKU as the fragment.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("/product/1001.html#1001-BLK"));
    }

    @Test
    public void aPushedProductLinkWithoutASkuOpensThePageOfThatLink() throws Exception {
        JallevioWapActivity main = startToHome("Malaysia");
        String link = shop.server.baseUrl() + "/product/1002.html";
        // The push's product link arrives as an extra on a new Intent to the home.
        main.onNewIntent(new Intent().putExtra("fcm_prd_url", link)); // the user taps the product's push

        // started skips any other screens the home starts first.
        Intent next = Screens.started(main, ProductDetailActivity2.class);
        ProductDetailActivity2 page = Screens.Shop.open(Robolectric.buildActivity(ProductDetailActivity2.class, next));
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // Only the prefix is checked; the app may add to the link.
        assertTrue(url, url != null && url.startsWith(link));
        assertTrue(Screens.served(url).contains("<h1>Shop Tablet 8</h1>"));
    }

    @Test
    public void anIconOfTheHomesGridOpensTheProductPageOfItsProduct() throws Exception {
        JallevioWapActivity main = startToHome("Malaysia");
        View icon = Screens.find(tab(main, 0, "Tablets"), "Tablets");
        // Climbs from the label to the icon's view that has the click listener.
        while (!icon.hasOnClickListeners()) { // the icon takes the tap as a whole
            icon = (View) icon.getParent();
        }
        icon.performClick();

        Intent next = waitFor("the product page", () -> nextStarted(main));
        assertEquals(ProductDetailActivity2.class.getName(), next.getComponent().getClassName());
        // The icon's link carries the product and its SKU as extras.
        assertEquals("1002", next.getStringExtra("prdId"));
        assertEquals("1002-BLU", next.getStringExtra("skuCode"));
        // the page the product screen loads shows the product's name and price
        ProductDetailActivity2 page = Screens.Shop.open(Robolectric.buildActivity(ProductDetailActivity2.class, next));
        String shown = Screens.served(shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(shown, shown.contains("<h1>Shop Tablet 8</h1>") && shown.contains("Shop Tablet 8 Blue: 299.00"));
    }

    @Test
    public void moreOnACategoryOpensItsPageWithItsProducts() {
        JallevioWapActivity main = startToHome("Malaysia");
        // Tab 1 is the categories tab; the test waits for it to show More, then taps More.
        tap(tab(main, 1, "More"), "More");

        Intent next = waitFor("the category page", () -> nextStarted(main));
        assertEquals(CategorySecondActivity.class.getName(), next.getComponent().getClassName());
        CategorySecondActivity page = Screens.Shop.open(Robolectric.buildActivity(CategorySecondActivity.class, next));
        View root = page.getWindow().getDecorView();
        waitFor("its products", () -> visibleTexts(root).contains("Shop Phone 10"));
        Screens.show("category page", root);
        // Shop Watch 2 must be absent, so only the chosen category's products are shown.
        assertFalse(visibleTexts(root).contains("Shop Watch 2"));
    }
}
