/*
 * Creates an order over an HTTP POST and broadcasts the result as a CreateOrderInfo event. The
 * constructor picks the visitor or the member endpoint from the request's guest flag. getData
 * calls requestCreateOrder, which sends the JSON body from buildPostRequest and parses the reply.
 * A null result becomes an empty CreateOrderInfo without success set, so each call posts exactly
 * one event.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.CreateOrderInfo;
import com.dorbebex.global.order.entities.OrderRequest;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.jallevio.login.LoginManager;
import com.jallevio.login.manager.LoginCookieCallback;

import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;

import org.xutils.http.RequestParams;

/**
 * 创建订单任务
 */
public final class CreateOrderTask extends BaseHttpTask<CreateOrderInfo> {
    private OrderRequest orderRequest;

    /**
     * An empty URL goes to the base class and url is assigned afterwards, so the endpoint can
     * depend on the request; request must not be null because isGuestBuy is read here.
     */
    CreateOrderTask(Context context, OrderRequest request) {
        super(context, "");
        this.orderRequest = request;
        if (request.isGuestBuy()) {
            StringBuilder s =
                new StringBuilder().append(
                    GlobalDomainManager.getInstance().syncCsrfTokenHost())
                    .append("/mcp/order/createVisitorOrder");
            url = s.toString();
        } else {
            StringBuilder s =
                new StringBuilder().append(
                    GlobalDomainManager.getInstance().syncCsrfTokenHost())
                    .append("/mcp/v1/createOrder");
            url = s.toString();
        }
    }

    @Override
    public void getData() {
        CreateOrderInfo createOrderInfo = requestCreateOrder();
        if (createOrderInfo == null) {
            createOrderInfo = new CreateOrderInfo();
        } else {
            // Success means only that a reply arrived and parsed into a CreateOrderInfo; none of
            // its fields are checked here.
            createOrderInfo.setSuccess(true);
        }
        EventBus.getDefault().post(createOrderInfo);
    }

    private CreateOrderInfo requestCreateOrder() {
        CreateOrderInfo createOrderInfo = null;
        String content = null;
        try {
            String methodName = "CreateOrderRunnable";
            BaseUtils.getCallerClazzName(methodName);
            CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
            if (orderRequest.isGuestBuy()) {
                // Guest orders get a new random sequence that is stored in the login state and
                // passed to the cookie callback, so both carry the same number.
                int nSeq = new SecureRandom().nextInt();
                LoginStateChecker
                        .getLoginState(LoginManager.getInstance().context,
                                LoginConstants.LoginFunction.NATIVE_UP).setCurrentSequence(nSeq);
                content = HttpClient.request(buildPostRequest(), false, false,
                        String.class,
                        new LoginCookieCallback(true, context, nSeq,
                                LoginConstants.LoginFunction.NATIVE_UP));
            } else {
                // Member orders use the plain request call, with no cookie callback.
                content = HttpClient.request(buildPostRequest(), String.class);
            }

        } catch (Throwable throwable) {
            // Errors are only logged; content stays null, so getData posts the empty
            // CreateOrderInfo.
            AppLog.getInstance().error("CreateOrderRunnable",
                    "throwable.toString()");
        }
        if (!TextUtils.isEmpty(content)) {
            try {
                createOrderInfo = gson.fromJson(content, CreateOrderInfo.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("CreateOrderRunnable", "exception");
            }
        }
        return createOrderInfo;
    }

    private RequestParams buildPostRequest() {
        RequestParams params = URLUtils.getMcpPostRequest(url);
        // These fields are written into the caller's OrderRequest itself, so the request keeps
        // portal, version, lang and country after the call.
        orderRequest.setPortal("6");
        orderRequest.setVersion("71");
        orderRequest.setLang(CommonUtils.getLanguageAndCountry());
        orderRequest.setCountry(CommonUtils.getCountry());
        String requestJson = new Gson().toJson(orderRequest);
        // The whole request is serialized with a new Gson and added under an empty name as JSON
        // content.
        params.addParameter("", requestJson);
        params.setAsJsonContent(true);
        return params;
    }
}
