/*
 * Queries consultation info for a product over HTTP and posts the parsed response on the default
 * EventBus. The constructor fixes the URL from the given query parameters. getData then runs
 * fetchConsultation. When nothing was parsed, it uses the inherited dealWithError result instead.
 * It stamps the response with the product id and the basicQa flag before posting, so each event
 * carries which request it belongs to.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.QueryConsultationResp;

import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

/**
 * request for consultation
 *
 */
public final class ConsultationInfoRequest extends BaseHttpTask {
    Gson responseGson;
    String productId;
    boolean basicQa;

    /**
     * Initialize QueryConsultationInfoRunnable class.
     */
    ConsultationInfoRequest(Context context, ArrayMap<String, String> params, boolean basicQa) {
        // The URL comes from a static helper because it must exist before the superclass
        // constructor runs. The same params map supplies productId, which is null if the map has
        // no such key.
        super(context, buildUrl(params));
        productId = params.get("productId");
        this.basicQa = basicQa;
        responseGson = new Gson();
    }

    /**
     * Builds the request url on the current global domain.
     *
     * @param params query parameters
     * @return request url
     */
    private static String buildUrl(ArrayMap<String, String> params) {
        GlobalDomainManager.getInstance();
        return URLUtils.makeUrl(GlobalDomainManager.syncCsrfTokenHost() + "/mcp/consultation/queryConsultationInfo", params);
    }

    @Override
    public void getData() {
        QueryConsultationResp response = fetchConsultation();
        if (response == null) {
            // Reached after a network failure, an HttpException, a null body or malformed JSON, so
            // that a response object is still posted.
            response = (QueryConsultationResp) dealWithError(httpErrorEntity, new QueryConsultationResp());
        }
        // The product id and flag are set after the fallback, so error responses carry them too.
        response.setFromPrdId(productId);
        response.setFromBasicQA(basicQa);
        EventBus.getDefault().post(response);
    }

    private QueryConsultationResp fetchConsultation() {
        String result = null;
        try {
            RequestParams params = URLUtils.getMcpRequest(url);
            result = HttpClient.get(params, String.class);
        } catch (HttpException error) {
            // Only HTTP errors go through getHttpError; any other Throwable is just logged. Both
            // paths leave result null.
            getHttpError(error.getResult());
        } catch (Throwable ex) {
            AppLog.getInstance().error("QueryConsultationInfoRunnable", "got QueryConsultationInfoRunnable error");
        }

        QueryConsultationResp resp = null;
        if (result != null) {
            try {
                resp = responseGson.fromJson(result, QueryConsultationResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("QueryConsultationInfoRunnable", "JsonSyntaxError");
            }
        }
        return resp;
    }
}
