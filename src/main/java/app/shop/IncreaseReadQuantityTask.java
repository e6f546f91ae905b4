/*
 * Background HTTP task that reports a view of a discovery page to the server and posts the result
 * on the default EventBus. getData calls increaseReadQuantity, which sends the params map as a
 * JSON body with the CSRF flag set and parses the reply. Any failure there yields null, which
 * getData replaces with an empty response. The page id is set on the posted object in every case,
 * so subscribers can match the event to the page that asked.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.exploration.entities.IncreaseReadQuantityResp;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

/**
 * increaseReadQuantity
 * 浏览量接口
 */

public final class IncreaseReadQuantityTask extends BaseHttpTask<IncreaseReadQuantityResp> {

    @SuppressWarnings("PMD.LocalVariableCouldBeFinal")
    String pageId;

    private final ArrayMap<String, String> params;

    /**
     * constructor args for save request
     *
     * @param context        context
     * @param params         params
     * @param pageId         pageId
     */
    public IncreaseReadQuantityTask(Context context, ArrayMap<String, String> params, String pageId) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/discovery/increaseReadQuantity");
        this.pageId = pageId;
        this.params = params;
    }

    @Override
    public void getData() {
        IncreaseReadQuantityResp readQuantityResp = increaseReadQuantity();
        // Because of this fallback an event is posted even when the request or parsing failed;
        // only the unfilled fields tell the two cases apart.
        if (readQuantityResp == null) {
            readQuantityResp = new IncreaseReadQuantityResp();
        }
        readQuantityResp.pageId = pageId;
        EventBus.getDefault().post(readQuantityResp);
    }

    private IncreaseReadQuantityResp increaseReadQuantity() {
        String response = null;
        try {
            BaseUtils.getCallerClazzName("IncreaseReadQuantityRunnable");
            CSRFConextHolder.setNeedCsrfToken(true);
            RequestParams requestParams = new RequestParams(url);
            // In xUtils an empty parameter name sets the body content, so the JSON of the prepared
            // params map becomes the whole request body, sent as JSON because of setAsJsonContent.
            requestParams.addParameter("", gson.toJson(URLUtils.initRequestParams(params)));
            requestParams.setAsJsonContent(true);
            URLUtils.initCookies(requestParams);
            response = HttpClient.request(requestParams, false, false, String.class);
        } catch (Throwable throwable) {
            AppLog.getInstance().error("IncreaseReadQuantityRunnable", "QueryReadQuantityResp error");
        }
        // An empty or null body skips parsing and returns null, the same as a failed request.
        if (!(TextUtils.isEmpty(response))) {
            try {
                return gson.fromJson(response, IncreaseReadQuantityResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("IncreaseReadQuantityRunnable", "exception");
            }
        }
        return null;
    }
}
