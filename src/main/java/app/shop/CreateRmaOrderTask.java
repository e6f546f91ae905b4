/*
 * Builds a JSON POST for creating an RMA order from the request passed in, sends it to the
 * createRmaOrder path on the CSRF-token host and posts the parsed reply on the default EventBus.
 * The URL is computed once in the constructor. getData calls postCreateOrder, which fills the
 * parameters, makes the call and parses the body. getData then replaces a null result with an
 * empty response before posting. An error whose text contains 200916 returns early with a response
 * marked as not logged in.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.rma.entities.CreateRmaOrderReq;
import com.dorbebex.global.rma.entities.CreateRmaOrderResp;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Posts one RMA order request and always publishes a CreateRmaOrderResp through EventBus,
 * even when the call or parsing fails.
 */
public final class CreateRmaOrderTask extends BaseHttpTask {
    /**
     * Source of every parameter value; it is read only in postCreateOrder.
     */
    private CreateRmaOrderReq request;

    public CreateRmaOrderTask(Context activity, CreateRmaOrderReq request) {
        super(activity, buildUrl());
        this.request = request;
    }

    private static String buildUrl() {
        StringBuilder url = new StringBuilder();
        GlobalDomainManager.getInstance();
        url.append(GlobalDomainManager.syncCsrfTokenHost());
        url.append("/mcp/v1/createRmaOrder");
        return url.toString();
    }

    @Override
    public final void getData() {
        CreateRmaOrderResp response = postCreateOrder();
        if (response == null) {
            response = new CreateRmaOrderResp();
        }
        EventBus.getDefault().post(response);
    }

    private CreateRmaOrderResp postCreateOrder() {
        BaseUtils.getCallerClazzName("CreateRmaOrderRunnable");
        // Flags the call as needing a CSRF token before the request is built and sent.
        CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
        String json = null;
        try {
            // The single address is wrapped in a one-element list so it serialises as a JSON array
            // such as [{...}] rather than as a bare object.
            List<Object> orderList = new ArrayList<>(1);
            orderList.add(request.getOrderAddressInfo());
            RequestParams params = URLUtils.getMcpPostRequest(this.url);
            params.addParameter("orderCode", request.getOrderCode());
            params.addParameter("applyType", request.getApplyType());
            params.addParameter("orderAddressInfo", this.gson.toJson(orderList));
            params.addParameter("repairReason", request.getRepairReason());
            params.addParameter("packageStatus", request.getPackageStatus());
            params.addParameter("repairType", request.getRepairType());
            params.addParameter("problemDescription", request.getProblemDescription());
            params.addParameter("deliveryAddrType", request.getDeliveryAddrType());
            params.addParameter("rmaProductList", this.gson.toJson(request.getRmaProductList()));
            // photoList is sent only when the request has photos; an empty or missing list leaves
            // the key out.
            if (!BaseUtils.isListEmpty(request.getRmaPhotoList())) {
                params.addParameter("photoList", this.gson.toJson(request.getRmaPhotoList()));
            }
            params.setAsJsonContent(true);
            json = HttpClient.request(params, String.class);
        } catch (Throwable tr) {
            AppLog.Companion companion = AppLog.companion;
            AppLog.getInstance().error("CreateRmaOrderRunnable", "Throwable");
            // Any other failure falls through with json still null, so the method returns null.
            if (tr.toString().contains("200916")) {
                CreateRmaOrderResp resp = new CreateRmaOrderResp();
                resp.setLogin(false);
                return resp;
            }
        }
        CreateRmaOrderResp response = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // A malformed body is logged and also yields null, which getData turns into an
                // empty response.
                response = this.gson.fromJson(json, CreateRmaOrderResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.Companion companion = AppLog.companion;
                AppLog.getInstance().error("CreateRmaOrderRunnable", "JsonSyntaxException");
            }
        }
        return response;
    }
}
