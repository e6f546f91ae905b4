/*
 * HTTP task that fetches a notice's details from the queryNoticeDetail endpoint and publishes the
 * parsed response on the default EventBus. The request parameters are encoded into the URL at
 * construction. getData posts an object even when the fetch fails: if the request fails, the body
 * is empty or the JSON is malformed, a new empty queryNoticeDetailResponse is posted in its place.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.personalCenter.entities.queryNoticeDetailResponse;
import com.ixlavik.framework.utils.CSRFConextHolder;

public final class NoticeDetailRequest extends BaseHttpTask<queryNoticeDetailResponse> {
    public NoticeDetailRequest(Context context, ArrayMap<String, String> arrayMap) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/notice/queryNoticeDetail", arrayMap));
    }

    @Override
    public void getData() {
        queryNoticeDetailResponse response = fetchNoticeDetail();
        if (response == null) {
            response = new queryNoticeDetailResponse();
        }
        EventBus.getDefault().post(response);
    }

    private queryNoticeDetailResponse fetchNoticeDetail() {
        String str;
        queryNoticeDetailResponse response = null;
        try {
            // The CSRF flag in CSRFConextHolder is set to true before the request is sent.
            CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
            str = HttpClient.request(URLUtils.getMcpRequest(this.url), String.class);
        } catch (Throwable e) {
            AppLog.Companion companion = AppLog.companion;
            AppLog.getInstance().error("queryNoticeDetailRunnable", "throwable.toString()");
            // A failed request leaves the body null, and an empty body skips the parsing below.
            str = null;
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                response = this.gson.fromJson(str, queryNoticeDetailResponse.class);
            } catch (JsonSyntaxException e) {
                AppLog.Companion companion2 = AppLog.companion;
                AppLog.getInstance().error("queryNoticeDetailRunnable", "exception");
            }
        }
        return response;
    }
}
