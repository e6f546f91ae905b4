/*
 * Sends a JSON POST to the getCustomersGroups path on the CSRF-token host, parses the reply as
 * GetSubscriberDetailsResp and posts it on the default EventBus. getData drives the flow and
 * getHttpData does the network call. getHttpData returns null for an empty body or unparseable
 * JSON. getData then posts an empty GetSubscriberDetailsResp instead, so subscribers get an event
 * on every call.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.GetSubscriberDetailsResp;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class CustomerGroupsRequest extends BaseHttpTask {
    private String tag;

    public CustomerGroupsRequest(Context context) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/message/getCustomersGroups");
        this.tag = "QueryEmailSubscribeRunnable";
    }

    @Override
    public final void getData() {
        GetSubscriberDetailsResp resp = getHttpData();
        if (resp == null) {
            resp = new GetSubscriberDetailsResp();
        }
        EventBus.getDefault().post(resp);
    }

    private GetSubscriberDetailsResp getHttpData() {
        BaseUtils.getCallerClazzName(this.tag);
        // The CSRF flag is set before the request is built and sent, so it applies to this call.
        CSRFConextHolder.setNeedCsrfToken(true);
        RequestParams mcpPostRequest = URLUtils.getMcpPostRequest(this.url);
        mcpPostRequest.setAsJsonContent(true);
        String strExecute = HttpClient.request(mcpPostRequest, false, false, String.class);
        // An empty or null body skips parsing and ends in the null return.
        if (!TextUtils.isEmpty(strExecute)) {
            try {
                return this.gson.fromJson(strExecute, GetSubscriberDetailsResp.class);
            } catch (JsonSyntaxException unused) {
                AppLog.getInstance().error(this.tag == null ? "" : this.tag, " QueryEmailSubscribeRunnable getHttpData()");
            }
        }
        return null;
    }
}
