/*
 * Fetches a user's point history detail with a GET and posts a UserPointHisDetailEntity on the
 * default EventBus. The query string is built from the caller's parameters when the task is
 * constructed. A parsed response is marked successful. A null one is replaced by what the
 * inherited dealWithError returns for the inherited httpErrorEntity and a fresh entity.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.points.entities.UserPointHisDetailEntity;
import com.ixlavik.framework.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;

public final class PointHistoryTask extends BaseHttpTask {
    public PointHistoryTask(Context context, ArrayMap<String, String> params) {
        // makeUrl folds the params into the URL string once, so later changes to the map have no
        // effect on this task.
        super(context, URLUtils.makeUrl(mcpHost() + "/mcp/point/queryPointHisDetail", params));
    }

    private static String mcpHost() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost();
    }

    @Override
    public final void getData() {
        BaseHttpResp resp = fetchPointHistory();
        if (resp == null) {
            resp = (UserPointHisDetailEntity) this.dealWithError(httpErrorEntity, new UserPointHisDetailEntity());
        } else {
            resp.setSuccess(true);
        }

        EventBus.getDefault().post(resp);
    }

    /**
     * 积分历史
     */
    private UserPointHisDetailEntity fetchPointHistory() {
        String content = "";
        BaseUtils.getCallerClazzName("QueryUserPointHisDetailRunnable");

        try {
            // Unlike the tasks that wrap url with getMcpRequest, this one sends the raw url, with
            // cookies from getCookiesWithAreaLocal sent alongside.
            content = HttpClient.get(this.url, URLUtils.getCookiesWithAreaLocal(), String.class);
        } catch (Throwable throwable) {
            AppLog.Companion channel = AppLog.companion;
            AppLog.getInstance().error("QueryUserPointHisDetailRunnable", "Throwable");
        }

        if (!TextUtils.isEmpty(content)) {
            try {
                return this.gson.fromJson(content, UserPointHisDetailEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.Companion channel = AppLog.companion;
                AppLog.getInstance().error("QueryUserPointHisDetailRunnable", "JsonSyntaxException");
            }
        }

        return null;
    }
}
