package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorbebex.global.R;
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

import java.util.List;

/**
 * The search job against the stand-in server: a keyword typed on the search page (the home's search
 * field opens it) opens the results page, which lists the catalogue's matching products; a second
 * keyword typed on that page replaces them; the search page, opened again, shows both keywords in
 * its history, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class SearchTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("MY");

    @Before
    public void setUp() {
        SharedPerformanceManager.newInstance().saveString("search_id", "search-test");
    }

    @After
    public void tearDown() {
        SharedPerformanceManager.newInstance().saveString("search_id", "");
    }

    /** The home's search field, touched: the search page it opens. */
    private static NativeSearchActivity searchPage(JallevioWapActivity home) {
        View page = Screens.waitFor("the home's page", () -> home.tabFragments.size() == 5 && home.tabFragments.get(0).getView() != null
                && Screens.visibleTexts(home.tabFragments.get(0).getView()).contains("Hot products") ? home.tabFragments.get(0).getView() : null);
        View field = page.findViewById(R.id.search_src_text);
        Screens.forgetTheLastTap(); // the app drops a jump within moments of the last one (JumpActivityUtils)
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // past what the home opened as it came up
        return Screens.Shop.open(Robolectric.buildActivity(NativeSearchActivity.class, Screens.started(home, NativeSearchActivity.class)));
    }

    @Test
    public void keywordListsMatchingProductsAndIsKeptInHistory() throws Exception {
        JallevioWapActivity home = shop.open(Robolectric.buildActivity(JallevioWapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JallevioWapActivity.class)));
        NativeSearchActivity search = searchPage(home);
        EditText input = search.findViewById(R.id.native_search_search_view);
        input.setText("wear");
        input.onEditorAction(3); // the keyboard's search key
        Intent opened = Screens.waitFor("the results page", () -> Screens.nextStarted(search));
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

        // the search page, opened again, shows both keywords, the newest first
        View history = searchPage(home).findViewById(R.id.native_search_history_list);
        Screens.waitFor("the history", () -> List.of("phone", "wear").equals(Screens.visibleTexts(history)));
    }

    /** A search with nothing typed, on a site without a default keyword, only says so: what is typed next gets its suggestions. */
    @Test
    public void aBlankSearchLeavesTheSuggestionsForWhatIsTypedNext() {
        JallevioWapActivity home = shop.open(Robolectric.buildActivity(JallevioWapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JallevioWapActivity.class)));
        Screens.letTheAppsCallsEnd(); // the start's global config answer stores a default keyword
        SharedPerformanceManager.newInstance().saveString("DEFAULT_SEARCH_WORD", "");
        NativeSearchActivity search = searchPage(home);
        EditText input = search.findViewById(R.id.native_search_search_view);
        input.onEditorAction(3); // the keyboard's search key, nothing typed
        input.setText("phone");
        ListView words = search.findViewById(R.id.link_list_view);
        Screens.waitFor("the suggestions", () -> words.isShown() && words.getAdapter().getCount() == 1);
    }

    /** A sort tapped while the next page is on its way, the list's end still in view: the sorted results replace the list. */
    @Test
    public void aSortTappedWhileTheNextPageLoadsReplacesTheList() {
        JallevioWapActivity home = shop.open(Robolectric.buildActivity(JallevioWapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JallevioWapActivity.class)));
        NativeSearchActivity search = searchPage(home);
        EditText input = search.findViewById(R.id.native_search_search_view);
        input.setText("shop");
        input.onEditorAction(3);
        SearchResultActivity results = shop.open(Robolectric.buildActivity(SearchResultActivity.class,
                Screens.waitFor("the results page", () -> Screens.nextStarted(search))));
        Screens.waitFor("the results", () -> results.pageInfo.getDataSource() != null && results.pageInfo.getDataSource().toString().contains("Shop Buds"));
        results.loadMore(); // the list's end reached (what its scroll listener calls)
        results.findViewById(R.id.uikit_popularity_title).performClick(); // the most sold first
        results.loadMore(); // the list's end still in view as it scrolls up
        Screens.waitFor("the most sold first", () -> {
            String shown = results.pageInfo.getDataSource().toString();
            return shown.lastIndexOf("Shop Tablet 8") > shown.lastIndexOf("Shop Buds");
        });
        String shown = results.pageInfo.getDataSource().toString();
        assertEquals("Shop Buds listed once", shown.indexOf("Shop Buds"), shown.lastIndexOf("Shop Buds"));
    }
}
