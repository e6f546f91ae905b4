/*
 * Fetches the server time over HTTP and posts the parsed result on the default EventBus. When the
 * body is empty or the JSON fails to parse, getData posts an empty ServerTimeResp instead, so a
 * subscriber still receives an event on failure.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.ServerTimeResp;
import com.ixlavik.framework.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the server time and posts it
 */
public final class ServerTimeRequest extends BaseHttpTask {

    public ServerTimeRequest(Context context) {
        super(context, buildUrl());
    }

    /**
     * Static because it runs inside the super constructor call, before the instance exists, so the
     * URL is fixed at construction.
     */
    private static String buildUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(GlobalDomainManager.getInstance().syncCsrfTokenHost());
        sb.append("/serverTime.json");
        return sb.toString();
    }

    @Override
    public final void getData() {
        ServerTimeResp serverTime = fetchServerTime();

        if (serverTime == null) {
            serverTime = new ServerTimeResp();
        }
        // The context's hash code lets a subscriber match the event to the context that sent the
        // request.
        if (context != null) {
            serverTime.setActivityHashcode(context.hashCode());
        }
        EventBus.getDefault().post(serverTime);
    }

    private ServerTimeResp fetchServerTime() {
        ServerTimeResp result = null;
        BaseUtils.getCallerClazzName("GetOpenApiTimeRunnable");
        String data = HttpClient.get(url, String.class);
        // An empty or null body leaves result null; malformed JSON is logged and also yields null.
        if (!TextUtils.isEmpty(data)) {
            try {
                result = gson.fromJson(data, ServerTimeResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("GetOpenApiTimeRunnable", "JsonSyntaxException");
            }
        }
        return result;
    }
}
