/*
 * Looks up site information for a fixed Indian English setup and posts the resulting
 * QuerySiteEntity on EventBus, tagged with the context's hash code. The URL is unknown at
 * construction: fetchSite builds it on each run and stores it in the inherited url field. Failures
 * of any kind end in an empty entity being posted.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hw.vmalldata.R;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.entities.QuerySiteEntity;

import org.xutils.http.RequestParams;

public final class QuerySiteTask extends BaseHttpTask {
    public QuerySiteTask(Context context) {
        super(context, "");
        this.context = context;
    }

    @Override
    public final void getData() {
        QuerySiteEntity entity = fetchSite();
        if (entity == null) {
            entity = new QuerySiteEntity();
        }
        // With a null context, getString already threw inside fetchSite, so the empty entity is
        // posted without a hash code.
        if (this.context != null) {
            entity.setActivityHashCode(this.context.hashCode());
        }
        EventBus.getDefault().post(entity);
    }

    private QuerySiteEntity fetchSite() {
        String responseString = null;
        try {
            // A system property "shop.query_site_url" overrides the resource URL; country, lang
            // and channel are always IN, en_IN and 1.
            String string = System.getProperty("shop.query_site_url", this.context.getString(R.string.query_site_url));
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("country", "IN");
            arrayMap.put("lang", "en_IN");
            arrayMap.put("channel", "1");
            this.url = URLUtils.makeUrl(string, arrayMap);

            RequestParams requestParams = new RequestParams(this.url);
            // Connect timeout of 4000 ms and at most one retry bound how long a failing lookup
            // takes.
            requestParams.setConnectTimeout(4000);
            requestParams.setMaxRetryCount(1);
            responseString = HttpClient.request(requestParams, String.class);
        } catch (Throwable th) {
            AppLog.Companion.debug("QuerySiteRunnable", "ERROR");
        }

        QuerySiteEntity querySiteEntity = null;

        if (!TextUtils.isEmpty(responseString)) {
            try {
                querySiteEntity = gson.fromJson(responseString, QuerySiteEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("QuerySiteRunnable", "exception");
            }
        }
        return querySiteEntity;
    }
}
