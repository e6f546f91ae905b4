package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.vmalldata.utils.JumpActivityUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.search.entities.SearchHistory;
import com.dorbebex.global.search.entities.SearchHistoryItem;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import huawei.widget.HwSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    @Rule
    public final Screens.Shop shop = new Screens.Shop("GB");

    @Before
    public void setUp() {
        SharedPerformanceManager.newInstance().saveString("search_id", "search-test");
    }

    @After
    public void tearDown() {
        SharedPerformanceManager.newInstance().saveString("search_id", "");
    }

    @Test
    public void keywordListsMatchingProductsAndIsKeptInHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JumpActivityUtils.jump2SearchResultPage(app, "wear");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());

        SearchResultActivity results = shop.open(Robolectric.buildActivity(SearchResultActivity.class, opened));
        Screens.waitFor("the results", () -> results.pageInfo.getDataSource() != null && results.pageInfo.getDataSource().toString().contains("Shop"));
        String shown = results.pageInfo.getDataSource().toString();
        assertEquals(2, results.totalCount);
        assertTrue(shown, shown.contains("Shop Watch 2") && shown.contains("Shop Buds"));
        assertFalse(shown, shown.contains("Shop Phone 10"));

        // a new keyword on the results page replaces the list
        HwSearchView searchView = results.findViewById(R.id.search_result_view);
        searchView.setQuery("phone", false);
        results.findViewById(R.id.search_result_action_bar_search).performClick();
        Screens.waitFor("the new results", () -> results.pageInfo.getDataSource().toString().contains("Shop Phone 10"));
        assertEquals(1, results.totalCount);
        assertFalse(results.pageInfo.getDataSource().toString().contains("Shop Buds"));

        new SearchManager(app).loadSearchHistory();
        SearchHistory history = Screens.waitFor("the history", () -> shop.last(SearchHistory.class));
        List<String> keywords = new ArrayList<>();
        for (SearchHistoryItem item : history.getSearchHistoryList()) {
            keywords.add(item.keyword);
        }
        assertEquals(List.of("phone", "wear"), keywords);
    }
}
