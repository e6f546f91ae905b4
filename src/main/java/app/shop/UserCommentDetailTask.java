/*
 * Fetches the user comment detail and broadcasts it over the EventBus. The URL is built once at
 * construction. getData sends the parameter map as JSON, parses the reply into a
 * GetUserCommentDetailEntity and posts it. It posts an empty entity instead when the reply is
 * missing or malformed.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.reviews.entities.AddCommentResponse;
import com.dorbebex.global.reviews.entities.GetUserCommentDetailEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class UserCommentDetailTask extends BaseHttpTask<AddCommentResponse>
{
    private ArrayMap<String, String> paramMap;

    public UserCommentDetailTask(Context paramContext, ArrayMap<String, String> paramArrayMap)
    {
        super(paramContext, buildUrl());
        this.paramMap = paramArrayMap;
    }

    /**
     * Must be static because it runs as an argument to the super constructor, before any instance
     * field can be used.
     */
    private static String buildUrl()
    {
        StringBuilder sb = new StringBuilder();
        GlobalDomainManager.getInstance();
        sb.append(GlobalDomainManager.syncCsrfTokenHost());
        sb.append("/rms/comment/getUserCommentDetail.json");
        return sb.toString();
    }

    private GetUserCommentDetailEntity fetchDetail()
    {
        BaseUtils.getCallerClazzName("GetUserCommentDetailRunnable");
        CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
        RequestParams localRequestParams = new RequestParams(this.url);
        URLUtils.initCookies(localRequestParams);
        // The map becomes a single JSON string, sent as the request's JSON content under an empty
        // parameter name.
        String str = this.gson.toJson(this.paramMap);
        localRequestParams.addParameter("", str);
        localRequestParams.setAsJsonContent(true);
        str = HttpClient.request(localRequestParams, false, false, String.class);
        // Returns null for an empty reply or when Gson cannot parse it; the exception is logged,
        // not rethrown.
        if (!TextUtils.isEmpty(str)) {
            try
            {
                return this.gson.fromJson(str, GetUserCommentDetailEntity.class);
            }
            catch (JsonSyntaxException e)
            {
                AppLog.getInstance().error("GetUserCommentDetailRunnable", "exception");
            }
        }
        return null;
    }

    @Override
    public final void getData()
    {
        GetUserCommentDetailEntity localGetUserCommentDetailResp = fetchDetail();
        // Subscribers receive a GetUserCommentDetailEntity either way, so they must check its
        // fields to tell a failure from a success.
        if (localGetUserCommentDetailResp == null) {
            localGetUserCommentDetailResp = new GetUserCommentDetailEntity();
        }
        EventBus.getDefault().post(localGetUserCommentDetailResp);
    }
}
