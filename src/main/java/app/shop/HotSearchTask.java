/*
 * Fetches the hot search words with a GET to queryHotWord on the host from GlobalDomainManager,
 * parses the body with Gson and posts the result on the default EventBus. Network and parse
 * failures are logged and end as null. getData replaces null with an empty HotSearchEntity, so
 * subscribers get an event on every run.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.search.entities.HotSearchEntity;

import org.greenrobot.eventbus.EventBus;

public final class HotSearchTask extends BaseHttpTask<HotSearchEntity> {
    public HotSearchTask(Context context) {
        super(context, mcpHost() + "/mcp/queryHotWord");
    }

    private static String mcpHost() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost();
    }

    @Override
    public final void getData() {
        HotSearchEntity resp = fetchHotSearch();
        if (resp == null) {
            resp = new HotSearchEntity();
        }
        EventBus.getDefault().post(resp);
    }

    /**
     * 获取热搜词
     */
    private HotSearchEntity fetchHotSearch() {
        // Starts empty so a failed request skips parsing; TextUtils.isEmpty is true for both empty
        // and null.
        String content = "";
        HotSearchEntity hotSearch = null;
        try {
            content = HttpClient.get(URLUtils.getMcpRequest(this.url), String.class);
        } catch (Throwable throwable) {
            AppLog.Companion channel = AppLog.companion;
            AppLog.getInstance().error("ClearSearchHistoryRunnable", "getHttpData throwable:");
        }

        if (!TextUtils.isEmpty(content)) {
            try {
                hotSearch = this.gson.fromJson(content, HotSearchEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.Companion channel = AppLog.companion;
                AppLog.getInstance().error("ClearSearchHistoryRunnable", "exception");
            }
        }

        return hotSearch;
    }
}
