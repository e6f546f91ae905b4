/*
 * Requests a search id from getTIDRandom with a GET and posts the parsed SearchIdResp on the
 * default EventBus. Request and parse failures are logged and leave null. In that case an empty
 * SearchIdResp with success set false is posted instead, so a subscriber checks the flag rather
 * than waiting for an event that never comes.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.search.entities.SearchIdResp;

import org.greenrobot.eventbus.EventBus;

public final class SearchIdTask extends BaseHttpTask<SearchIdResp> {
    public SearchIdTask(Context context) {
        super(context, mcpHost() + "/mcp/getTIDRandom");
    }

    private static String mcpHost() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost();
    }

    @Override
    public final void getData() {
        BaseHttpResp resp = fetchSearchId();
        if (resp == null) {
            resp = new SearchIdResp();
            resp.setSuccess(false);
        }
        EventBus.getDefault().post(resp);
    }

    /**
     * 获取搜索ID
     */
    private SearchIdResp fetchSearchId() {
        // Starts null rather than empty. TextUtils.isEmpty treats both alike, so a failed GET
        // skips parsing.
        String content = null;
        try {
            content = HttpClient.get(URLUtils.getMcpRequest(url), String.class);
        } catch (Throwable throwable) {
            throwable.getMessage();
            AppLog.Companion channel = AppLog.companion;
            AppLog.getInstance().error("SearchIdRunnable", "OrderDetail got error");
        }
        SearchIdResp idInfo = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                idInfo = this.gson.fromJson(content, SearchIdResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.Companion channel = AppLog.companion;
                AppLog.getInstance().error("SearchIdRunnable", "exception");
            }
        }

        return idInfo;
    }
}
