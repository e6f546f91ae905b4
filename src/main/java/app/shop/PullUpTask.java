package app.shop;

import android.content.Context;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;

/**
 * Reports how the app was started (PullUpUtils: the pull-up type, launch URI and action) to the
 * site once the splash has a site. Nothing is posted back.
 */
public final class PullUpTask extends BaseHttpTask {
    public PullUpTask(Context context) {
        super(context, GlobalDomainManager.syncCsrfTokenHost() + "/mcp/reportPullUp");
    }

    @Override
    public void getData() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("pullUpType", String.valueOf(PullUpUtils.getPullUpType()));
        params.put("uri", PullUpUtils.uri == null ? "" : PullUpUtils.uri);
        params.put("action", PullUpUtils.action == null ? "" : PullUpUtils.action);
        HttpClient.get(URLUtils.makeUrl(url, params), String.class);
    }
}
