/*
 * Creates a delivery address on the server and publishes the outcome on the default EventBus.
 * getData runs requestAddress, which sends the address as JSON under a single parameter with the
 * CSRF flag set, then parses the string reply into a CreateAddressResponse. A missing reply or
 * malformed JSON yields null, which getData replaces with an empty response, so each call posts
 * exactly one event carrying the caller's tag and, when a context exists, its hash code.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.android.vmalldata.bean.addresss.BaseCreateAndUpdateAddressResp;
import com.android.vmalldata.bean.addresss.CreateAddressResponse;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class CreateAddressTask extends BaseHttpTask {
    private final String tag;
    private OrderAddressInfo address;
    private static String ADDRESS_INFO_KEY = "addressInfo";

    public CreateAddressTask(Context context, OrderAddressInfo address, String tag) {
        // The endpoint is fixed at construction from whichever host the domain manager reports at
        // that moment.
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/address/createAddress");
        this.address = address;
        this.tag = tag;
    }

    @Override
    public void getData() {

        BaseCreateAndUpdateAddressResp resp2PostBus = requestAddress();
        if (null == resp2PostBus) {
            resp2PostBus = new CreateAddressResponse();
        }
        resp2PostBus.setTag(tag);
        if (context != null) {
            // Without a context the origin stays unset on the posted event.
            resp2PostBus.setFrom(context.hashCode());
        }
        EventBus.getDefault().post(resp2PostBus);
    }

    private CreateAddressResponse requestAddress() {
        RequestParams params = URLUtils.getMcpPostRequest(url);
        params.setConnectTimeout(8000);
        params.addParameter(ADDRESS_INFO_KEY, gson.toJson(address));
        params.setAsJsonContent(true);

        BaseUtils.getCallerClazzName("DeliveryAddressAddRunnable");
        // The flag is set before the request is issued so that it applies to this call.
        CSRFConextHolder.setNeedCsrfToken(true);
        String response = HttpClient.request(params,
                true, false, String.class);
        if (response != null) {
            try {
                Class<CreateAddressResponse> cls = CreateAddressResponse.class;
                return gson.fromJson(response, cls);
            } catch (JsonSyntaxException e) {
                // A parse failure is only logged, then falls through to the null return like a
                // missing reply.
                AppLog.getInstance().info("DeliveryAddressAddRunnable", "JsonSyntaxException");
            }
        }
        return null;
    }
}
