/*
 * Requests the message types overview with a GET, parses it into AllMsgTypes and posts it on the
 * EventBus. requestAllMsgTypes turns any network, HTTP or parse failure into null. getData
 * replaces null with an empty AllMsgTypes, so a post happens on every run.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.jallevio.message.entities.AllMsgTypes;

import org.xutils.ex.HttpException;

public final class QueryMsgTypesTask extends BaseHttpTask {
    public QueryMsgTypesTask(Context context) {
        super(context, buildUrl());
    }

    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/message/queryMsgByType";
    }

    @Override
    public final void getData() {
        AllMsgTypes requestAllMsgTypes = requestAllMsgTypes();
        if (requestAllMsgTypes == null) {
            requestAllMsgTypes = new AllMsgTypes();
        }
        // The subtitle is stamped on both the parsed and the fallback object before posting, so
        // subscribers see the same marker either way.
        requestAllMsgTypes.subtitle = "QueryMsgByTypesRunnable";
        EventBus.getDefault().post(requestAllMsgTypes);
    }

    private AllMsgTypes requestAllMsgTypes() {
        String emptyText = "";
        String json;
        try {
            // Any error leaves json empty, which skips parsing and makes the method return null.
            json = HttpClient.get(URLUtils.getMcpRequest(this.url), String.class);
        } catch (HttpException e) {
            getHttpError(e.getResult());
            json = "";
        } catch (Throwable th) {
            AppLog.Companion companion = AppLog.Companion;
            AppLog.getInstance().logError("QueryMsgByTypesRunnable", "got SystemMessageEntity error");
            json = "";
        }
        AppLog.Companion companion = AppLog.Companion;
        AppLog.Companion.log(Boolean.TRUE, "QueryMsgByTypesRunnable", "json = " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                return this.gson.fromJson(json, AllMsgTypes.class);
            } catch (JsonSyntaxException e2) {
                AppLog.Companion jsonCompanion = AppLog.Companion;
                String errorLog = new StringBuilder("JsonSyntaxException = ").append(e2.toString()).toString();
                String errorText = errorLog != null ? errorLog : emptyText;
                AppLog.getInstance().logError("QueryMsgByTypesRunnable", errorText);
            }
        }
        return null;
    }
}
