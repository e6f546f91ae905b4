/*
 * Marks a delivery address as the default by posting caller-supplied parameters as JSON to the
 * set-default endpoint, then posts the parsed response on the default EventBus. As with the delete
 * request, a failed call or an unparseable body is replaced by an empty response. Either way the
 * response carries the caller's tag and the context's hash code, so one event is posted per call.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.android.vmalldata.bean.addresss.SetDefaultAddressResponse;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import java.util.Map;

import org.xutils.http.RequestParams;

public final class SetDefaultAddressRequest extends BaseHttpTask {
    /**
     * May be null, in which case no parameters are sent. Entries whose values fail the emptiness
     * check are skipped.
     */
    private Map<String, String> params;
    private final String tag;

    public SetDefaultAddressRequest(Context context, Map<String, String> map, String str) {
        // The URL is fixed at construction from the host returned at that moment.
        super(context, buildUrl("/mcp/address/setDefaultAddress"));
        this.params = map;
        this.tag = str;
    }

    // The domain manager instance is obtained before the host is read.
    private static String buildUrl(String path) {
        StringBuilder builder = new StringBuilder();
        GlobalDomainManager.getInstance();
        return builder.append(GlobalDomainManager.syncCsrfTokenHost()).append(path).toString();
    }

    @Override
    public final void getData() {
        SetDefaultAddressResponse requestDefaultAddress = requestDefaultAddress();
        // A failed request still produces an event, carrying an empty response.
        if (requestDefaultAddress == null) {
            requestDefaultAddress = new SetDefaultAddressResponse();
        }
        requestDefaultAddress.setTag(this.tag);
        Context context = this.context;
        if (context != null) {
            requestDefaultAddress.setFrom(context.hashCode());
        }
        EventBus.getDefault().post(requestDefaultAddress);
    }

    private SetDefaultAddressResponse requestDefaultAddress() {
        BaseUtils.getCallerClazzName("DeliveryAddressDefaultRunnable");
        // The CSRF requirement is flagged before the request object is built.
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        RequestParams mcpPostRequest = URLUtils.getMcpPostRequest(this.url);
        if (this.params != null) {
            // For example, if the map holds keys a and b and BaseUtils.isEmpty is true for b's
            // value, only a is sent.
            for (String str : this.params.keySet()) {
                if (!BaseUtils.isEmpty(this.params.get(str))) {
                    mcpPostRequest.addParameter(str, this.params.get(str));
                }
            }
        }
        mcpPostRequest.setAsJsonContent(true);
        // A null body skips parsing and yields null.
        String str2 = HttpClient.request(mcpPostRequest, true, false, String.class);
        if (str2 != null) {
            try {
                return this.gson.fromJson(str2, SetDefaultAddressResponse.class);
            } catch (JsonSyntaxException unused) {
                AppLog.getInstance().info("DeliveryAddressDefaultRunnable", "JsonSyntaxException");
            }
        }
        return null;
    }
}
