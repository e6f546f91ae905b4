/*
 * Deletes a saved delivery address by posting its id as JSON to the address delete endpoint, then
 * broadcasts the outcome on the default EventBus. getData runs the request and substitutes an
 * empty response when the call or parsing fails. It stamps the response with the caller's tag and
 * the context's hash code so subscribers can match it to the request.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.android.vmalldata.bean.addresss.DeleteAddressResponse;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class DeleteAddressRequest extends BaseHttpTask {
    /**
     * The key under which the address id is sent in the request body.
     */
    private static String addressIdParam = "addressId";
    private String addressId;
    private final String tag;

    public DeleteAddressRequest(Context context, String str, String str2) {
        // The URL is fixed at construction from the host returned at that moment, so later host
        // changes do not reach this task.
        super(context, buildUrl("/mcp/address/deleteAddress"));
        this.addressId = str;
        this.tag = str2;
    }

    // The domain manager instance is obtained before the host is read.
    private static String buildUrl(String path) {
        StringBuilder builder = new StringBuilder();
        GlobalDomainManager.getInstance();
        return builder.append(GlobalDomainManager.syncCsrfTokenHost()).append(path).toString();
    }

    @Override
    public final void getData() {
        DeleteAddressResponse requestDelete = requestDelete();
        // Subscribers get an event even on failure, in the form of an empty response.
        if (requestDelete == null) {
            requestDelete = new DeleteAddressResponse();
        }
        requestDelete.setTag(this.tag);
        Context context = this.context;
        if (context != null) {
            // The hash code identifies the originating context only for as long as that object
            // lives.
            requestDelete.setFrom(context.hashCode());
        }
        EventBus.getDefault().post(requestDelete);
    }

    private DeleteAddressResponse requestDelete() {
        BaseUtils.getCallerClazzName("DeliveryAddressDeleteRunnable");
        // Marks the coming request as needing a CSRF token, so it is set before the request is
        // built.
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        RequestParams mcpPostRequest = URLUtils.getMcpPostRequest(this.url);
        mcpPostRequest.addParameter(addressIdParam, this.addressId);
        mcpPostRequest.setAsJsonContent(true);
        // A null body skips parsing and yields null.
        String str = HttpClient.request(mcpPostRequest, false, false, String.class);
        if (str != null) {
            try {
                return this.gson.fromJson(str, DeleteAddressResponse.class);
            } catch (JsonSyntaxException unused) {
                AppLog.getInstance().info("DeliveryAddressDeleteRunnable", "JsonSyntaxException");
            }
        }
        return null;
    }
}
