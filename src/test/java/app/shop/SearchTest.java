package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.AppUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.search.entities.SearchHistory;
import com.dorbebex.global.search.entities.SearchHistoryItem;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import huawei.widget.HwSearchView;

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

import java.util.ArrayList;
import java.util.List;

/**
 * The search job against the stand-in server: a keyword opens the results page, which lists the
 * catalogue's matching products; a second keyword typed on that page replaces them; both keywords
 * are kept in the search history, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class SearchTest {
    private ShopServer server;
    private QuerySiteEntity sites;
    private volatile SearchHistory history;
    private ActivityController<SearchResultActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0).useInApp();
        EventBus.getDefault().register(this);
        new QuerySiteTask(RuntimeEnvironment.getApplication()).run();
        assertNotNull(sites);
        CommonUtils.setQuerySiteEntity(sites);
        SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
        preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(sites.getSite()));
        preferences.saveString("CURRENT_COUNTRY_CODE", "GB");
        preferences.saveString("CURRENT_LANG", "en-GB");
        preferences.saveString("search_id", "search-test");
        GlobalDomainManager.resetCache();
        GlobalDomainManager.getInstance();
        AppUtils.getInstance().setAppStatus(2);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        SharedPerformanceManager.newInstance().saveString("search_id", "");
        AppUtils.getInstance().setAppStatus(0);
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onEvent(QuerySiteEntity entity) {
        sites = entity;
    }

    @Subscribe
    public void onEvent(SearchHistory entity) {
        history = entity;
    }

    @Test
    public void keywordListsMatchingProductsAndIsKeptInHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JumpActivityUtils.jump2SearchResultPage(app, "wear");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());

        screen = Robolectric.buildActivity(SearchResultActivity.class, opened);
        SearchResultActivity results = screen.setup().get();
        waitFor(() -> results.pageInfo.getDataSource() != null && results.pageInfo.getDataSource().toString().contains("Shop"));
        String shown = results.pageInfo.getDataSource().toString();
        assertEquals(2, results.totalCount);
        assertTrue(shown, shown.contains("Shop Watch 2") && shown.contains("Shop Buds"));
        assertFalse(shown, shown.contains("Shop Phone 10"));

        // a new keyword on the results page replaces the list
        HwSearchView searchView = results.findViewById(R.id.search_result_view);
        searchView.setQuery("phone", false);
        results.findViewById(R.id.search_result_action_bar_search).performClick();
        waitFor(() -> results.pageInfo.getDataSource().toString().contains("Shop Phone 10"));
        assertEquals(1, results.totalCount);
        assertFalse(results.pageInfo.getDataSource().toString().contains("Shop Buds"));

        new SearchManager(app).loadSearchHistory();
        waitFor(() -> history != null);
        List<String> keywords = new ArrayList<>();
        for (SearchHistoryItem item : history.getSearchHistoryList()) {
            keywords.add(item.keyword);
        }
        assertEquals(List.of("phone", "wear"), keywords);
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
