/*
 * Starts search-related requests and reads the cached default search word. Each request method
 * builds a parameter map, adds the search_id stored through SharedPerformanceManager, and hands a
 * task to HttpClient.execute. Results come back as EventBus events posted by the tasks, not as
 * return values.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ixlavik.framework.utils.SharedPerformanceManager;

public final class SearchManager {
    public Context appContext;

    public SearchManager(Context context) {
        this.appContext = context;
    }

    /**
     * 获取搜索历史
     */
    public final void loadSearchHistory() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("searchId", SharedPerformanceManager.newInstance().getString("search_id", ""));
        HttpClient.execute(new SearchHistoryTask(this.appContext, params));
    }

    public final void queryProduct(String keyword, int sortField, String sortType, int pageNum) {
        // An empty or null keyword only logs and sends no request, so no result event follows.
        if (TextUtils.isEmpty(keyword)) {
            AppLog.Companion channel = AppLog.companion;
            AppLog.getInstance().info("SearchManager", "queryProduct got key is null");
        } else {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("keyword", keyword);
            // Zero means no sort field, and the key is then left out of the map that
            // ProductSearchTask reads.
            if (sortField != 0) {
                params.put("searchSortField", String.valueOf(sortField));
            }

            if (!TextUtils.isEmpty(sortType)) {
                params.put("searchSortType", sortType);
            }

            // Page size and limit are both fixed at 10 and highlighting is turned off; only
            // pageNum varies between calls.
            params.put("pageSize", "10");
            params.put("pageNum", String.valueOf(pageNum));
            params.put("limit", "10");
            params.put("isHighLight", "false");
            params.put("searchId", SharedPerformanceManager.newInstance().getString("search_id", ""));
            HttpClient.execute(new ProductSearchTask(this.appContext, params));
        }
    }

    /**
     * 获取缓存的默认搜索词
     */
    public static String getDefaultSearchWord() {
        String defaultSearchWord = SharedPerformanceManager.newInstance().getString("DEFAULT_SEARCH_WORD", "");
        // Keeps only the text before the first '|'. For example, "phone|tablet" gives "phone", and
        // a value without '|' is returned whole.
        return defaultSearchWord.contains("|") ? defaultSearchWord.substring(0, defaultSearchWord.indexOf("|")) : defaultSearchWord;
    }
}
