/*
 * fetchOverview adds skuCode to the common parameters, issues a GET with them in the query string
 * and parses the reply. A null or empty reply or a JSON syntax error leaves the result null, and
 * getData then substitutes a new PrdOverviewEntity. Before posting, getData stamps the entity with
 * useTag and the hash code of the context, so subscribers can match the result to the caller.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.PrdOverviewEntity;
import com.ixlavik.framework.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests the picture detail for one SKU and hands the parsed overview to
 * EventBus.getDefault().post. A failed request still yields an entity.
 */
public final class SkuPicDetailTask extends BaseHttpTask {
    private String skuCode;
    private String useTag;

    public SkuPicDetailTask(Context ctx, String skuCode, String useTag) {
        super(ctx, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/querySkuPicDetail");
        this.skuCode = skuCode;
        this.useTag = useTag;
    }

    @Override
    public final void getData() {
        PrdOverviewEntity entity = fetchOverview();
        if(entity == null) {
            entity = new PrdOverviewEntity();
        }
        entity.setUseTag(useTag);
        // With a null context the activity hash code is not set and keeps whatever the entity
        // defaults to.
        if (context != null) {
            entity.setActivityHashcode(context.hashCode());
        }

        EventBus.getDefault().post(entity);
    }

    private PrdOverviewEntity fetchOverview() {

        String TAG = "PrdOverviewRunnable";
        BaseUtils.getCallerClazzName(TAG);
        PrdOverviewEntity entity = null;
        ArrayMap<String, String> requestParams = URLUtils.initRequestParams();
        requestParams.put("skuCode", skuCode);
        String mcpRequestUrl = URLUtils.makeUrl(url, requestParams);
        String json = HttpClient.get(mcpRequestUrl, String.class);
        // TextUtils.isEmpty covers both null and "" replies, so neither reaches gson.
        if (!TextUtils.isEmpty(json)) {
            try {
                entity = gson.fromJson(json, PrdOverviewEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error(TAG, "JsonSyntaxException");
            }
        }

        return entity;
    }
}
