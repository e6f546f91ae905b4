/*
 * Fetches the user's search history with a GET to querySearchHis and posts a SearchHistory on the
 * default EventBus. The query string carries the parameters given at construction; SearchManager
 * supplies the stored searchId. Request and parse failures are logged and leave null. getData
 * swaps null for an empty SearchHistory, so subscribers always get an event.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.search.entities.SearchHistory;

import org.greenrobot.eventbus.EventBus;

public final class SearchHistoryTask extends BaseHttpTask<SearchHistory> {
    SearchHistoryTask(Context context, ArrayMap<String, String> params) {
        super(context, URLUtils.makeUrl(mcpHost() + "/mcp/querySearchHis", params));
    }

    private static String mcpHost() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost();
    }

    @Override
    public final void getData() {
        SearchHistory history = fetchSearchHistory();
        if (history == null) {
            history = new SearchHistory();
        }

        EventBus.getDefault().post(history);
    }

    /**
     * 获取搜索历史
     */
    private SearchHistory fetchSearchHistory() {
        String content = "";
        SearchHistory history = null;
        try {
            // The URL passes through URLUtils.getMcpRequest before the GET. A Throwable here is
            // logged and content stays empty, so parsing is skipped.
            content = HttpClient.get(URLUtils.getMcpRequest(this.url), String.class);
        } catch (Throwable throwable) {
            AppLog.Companion channel = AppLog.companion;
            AppLog.getInstance().error("SearchHistoryRunnable", "getHttpData throwable:");
        }

        if (!TextUtils.isEmpty(content)) {
            try {
                history = this.gson.fromJson(content, SearchHistory.class);
            } catch (JsonSyntaxException e) {
                AppLog.Companion channel = AppLog.companion;
                AppLog.getInstance().error("SearchHistoryRunnable", "exception");
            }
        }

        return history;
    }
}
