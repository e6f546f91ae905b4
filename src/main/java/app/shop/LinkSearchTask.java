/*
 * Requests association words for a search. The caller's parameters are POSTed as a JSON body to
 * queryAssociationWordInfo, and the parsed LinkDataEntity is posted on the default EventBus. The
 * constructor fixes the URL and keeps the parameter map. getData runs the request and substitutes
 * an entity marked unsuccessful when nothing usable came back.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.search.entities.LinkDataEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public final class LinkSearchTask extends BaseHttpTask<LinkDataEntity> {
    ArrayMap<String, String> params;

    public LinkSearchTask(Context context, ArrayMap<String, String> params) {
        super(context, mcpHost() + "/mcp/v1/queryAssociationWordInfo");
        this.params = params;
    }

    private static String mcpHost() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost();
    }

    @Override
    public final void getData() {
        BaseHttpResp resp = fetchLinkData();
        if (resp == null) {
            // The false success flag lets subscribers tell a failed request apart from a real
            // response.
            resp = new LinkDataEntity();
            resp.setSuccess(false);
        }

        EventBus.getDefault().post(resp);
    }

    /**
     * 请求联想数据
     */
    private LinkDataEntity fetchLinkData() {
        String content;
        BaseUtils.getCallerClazzName("LinkSearchRunnable");
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        RequestParams requestParams = URLUtils.getMcpPostRequest(this.url);
        // A null map adds no caller parameters. Otherwise, any entry whose value BaseUtils.isEmpty
        // rejects is left out of the body.
        if (this.params != null) {
            Iterator<String> iterator = this.params.keySet().iterator();

            while(iterator.hasNext()) {
                String key = iterator.next();
                if (!BaseUtils.isEmpty(this.params.get(key))) {
                    requestParams.addParameter(key, this.params.get(key));
                }
            }
        }

        // The collected parameters go out as a JSON body rather than as form fields.
        requestParams.setAsJsonContent(true);
        content = HttpClient.request(requestParams, true, false, String.class);
        if (!TextUtils.isEmpty(content)) {
            // Any exception while parsing is logged, and the method falls through to return null.
            try {
                return this.gson.fromJson(content, LinkDataEntity.class);
            } catch (Exception e) {
                AppLog.Companion channel = AppLog.companion;
                AppLog.getInstance().error("LinkSearchRunnable", "exception");
            }
        }

        return null;
    }
}
