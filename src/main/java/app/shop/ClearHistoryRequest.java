/*
 * Sends the clear request to the CSRF-token host with the params in the URL. Every call posts
 * exactly one event, so subscribers always get an answer. An empty body, a thrown request and a
 * syntax error all end in the same failure event.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.search.entities.SearchClearHistoryEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Clears the search history stored for the searchId in params. Posts a SearchClearHistoryEvent,
 * with success false when the call or the parse fails.
 */
public final class ClearHistoryRequest extends BaseHttpTask<SearchClearHistoryEvent> {
    /**
     * Package-private, so only code in app.shop creates this task.
     */
    ClearHistoryRequest(Context context, ArrayMap<String, String> params) {
        super(context, URLUtils.makeUrl(mcpHost() + "/mcp/clearSearchHis", params));
    }

    private static String mcpHost() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost();
    }

    @Override
    public final void getData() {
        SearchClearHistoryEvent event = null;
        // Starts empty, so a thrown request falls through to the failure event below.
        String content = "";
        try {
            // The URL goes through URLUtils.getMcpRequest before the GET.
            content = HttpClient.get(URLUtils.getMcpRequest(this.url), String.class);
        } catch (Throwable throwable) {
            AppLog.getInstance().error("ClearHistoryRequest", "getHttpData throwable:");
        }
        if (!TextUtils.isEmpty(content)) {
            try {
                event = this.gson.fromJson(content, SearchClearHistoryEvent.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("ClearHistoryRequest", "exception");
            }
        }
        // Covers every path that produced no parsed event.
        if (event == null) {
            event = new SearchClearHistoryEvent();
            event.setSuccess(false);
        }
        EventBus.getDefault().post(event);
    }
}
