/*
 * Background HTTP task that sends an edited delivery address to the server and posts the outcome
 * on the default EventBus. updateAddress serializes the whole OrderAddressInfo as JSON under the
 * addressInfo key, marks the request as needing a CSRF token and parses the reply. A null body or
 * malformed JSON gives null. getData replaces null with an empty UpdateAddressResponse, then sets
 * the caller's tag and the context's hash code, so subscribers can match the event to the request
 * that sent it.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.android.vmalldata.bean.addresss.BaseCreateAndUpdateAddressResp;
import com.android.vmalldata.bean.addresss.UpdateAddressResponse;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class UpdateAddressTask extends BaseHttpTask<BaseCreateAndUpdateAddressResp> {

    private final String tag;

    private OrderAddressInfo addressInfo;

    /**
     * Parameter name under which the serialized address is sent.
     */
    private static String addressInfoKey = "addressInfo";

    /**
     * constructor args for save request
     *
     * @param context      context
     * @param addressInfo  addressInfo
     * @param tag          tag
     */
    public UpdateAddressTask(Context context, OrderAddressInfo addressInfo, String tag) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/address/updateAddress");
        this.addressInfo = addressInfo;
        this.tag = tag;
    }

    @Override
    public void getData() {
        BaseCreateAndUpdateAddressResp updateAddressResp = updateAddress();
        if (updateAddressResp == null) {
            // This fallback means an event is posted even after a failure, carrying the tag but no
            // server data.
            updateAddressResp = new UpdateAddressResponse();
        }
        updateAddressResp.setTag(tag);
        // Without a context the from value is left unset on the response.
        if (context != null) {
            updateAddressResp.setFrom(context.hashCode());
        }
        EventBus.getDefault().post(updateAddressResp);
    }

    private UpdateAddressResponse updateAddress() {
        RequestParams params = URLUtils.getMcpPostRequest(url);
        params.addParameter(addressInfoKey, gson.toJson(addressInfo));
        params.setAsJsonContent(true);
        CSRFConextHolder.setNeedCsrfToken(true);
        BaseUtils.getCallerClazzName("DeliveryAddressModifyRunnable");
        String resultJson = HttpClient.request(params, true, false, String.class);
        // A body that does not parse as JSON is caught below and also leads to a null return.
        if (resultJson != null) {
            try {
                return gson
                        .fromJson(resultJson, UpdateAddressResponse.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().info("DeliveryAddressModifyRunnable", "JsonSyntaxException");
            }
        }
        return null;
    }
}
