/*
 * Fetches the user's delivery address list over HTTP and posts the parsed response on EventBus.
 * The constructor fixes the request URL. getData then runs the fetch and always posts a
 * GetAddressListResponse, tagged so subscribers can tell which request it answers.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.android.vmalldata.bean.addresss.GetAddressListResponse;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

/**
 * Delivery address data thread obtaining.
 */
public final class DeliveryAddressListTask extends BaseHttpTask {

    /**
     * Copied onto the posted response so a subscriber can match it to the caller that started this
     * task.
     */
    private final String tag;

    public DeliveryAddressListTask(Context context, String tag) {
        super(context, buildUrl());
        this.tag = tag;
    }

    /**
     * Static because it runs in the super(...) call, before any instance field exists.
     */
    private static String buildUrl() {
        return GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/address/getAddressList";
    }

    @Override
    public final void getData() {
        GetAddressListResponse deliveryAddressInfo = fetchAddressList();
        // A failed parse still produces an empty response, so subscribers always receive an event.
        if (deliveryAddressInfo == null) {
            deliveryAddressInfo = new GetAddressListResponse();
        }
        deliveryAddressInfo.setTag(this.tag);
        if (context != null) {
            // The context's hash code marks the originating screen; it is left unset when the
            // context is null.
            deliveryAddressInfo.setFrom(context.hashCode());
        }
        EventBus.getDefault().post(deliveryAddressInfo);
    }

    /**
     * Thread fetching delivery address.
     *
     * @return the address list response, or null if it cannot be parsed
     */
    private GetAddressListResponse fetchAddressList() {
        GetAddressListResponse response = null;
        BaseUtils.getCallerClazzName("DeliveryAddressListRunnable");
        // Sets the CSRF flag before the GET is issued so that request carries a token.
        CSRFConextHolder.setNeedCsrfToken(true);
        String ret = HttpClient.get(URLUtils.getMcpRequestUrl(url), URLUtils.getCookiesWithAreaLocal(), String.class);
        try {
            // Malformed JSON is logged and leaves response null, which getData turns into an empty
            // object.
            response = gson.fromJson(ret, GetAddressListResponse.class);
        } catch (JsonSyntaxException ex) {
            AppLog.getInstance().info("DeliveryAddressListRunnable", "JsonSyntaxException");
        }
        return response;
    }
}
