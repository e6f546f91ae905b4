/*
 * Loads a product template by id with a GET on queryTemplate and posts the parsed Template on the
 * default EventBus. The template's success flag is always set to match the outcome. The id travels
 * as a one-element JSON array in the placeholder query parameter, added to the parameters from
 * URLUtils.initRequestParams. The posted template carries the creating context's hash code when a
 * context exists.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.Template;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class ProductTemplateTask extends BaseHttpTask {
    private String templateId;

    public ProductTemplateTask(Context context, String templateId) {
        super(context, mcpHost() + "/mcp/queryTemplate");
        this.templateId = templateId;
    }

    private static String mcpHost() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost();
    }

    @Override
    public final void getData() {
        Template template = fetchTemplate();
        if (template == null) {
            template = new Template();
            template.setSuccess(false);
        } else {
            template.setSuccess(true);
        }
        if (this.context != null) {
            template.setActivityHashcode(this.context.hashCode());
        }
        EventBus.getDefault().post(template);
    }

    private Template fetchTemplate() {
        String content;
        String requestUrl = this.buildTemplateUrl();
        BaseUtils.getCallerClazzName("PrdTemplateRunable");
        content = HttpClient.get(requestUrl, String.class);
        // Only a JsonSyntaxException from parsing is caught here; it is logged and null is
        // returned.
        if (!TextUtils.isEmpty(content)) {
            try {
                return this.gson.fromJson(content, Template.class);
            } catch (JsonSyntaxException e) {
                AppLog.Companion channel = AppLog.companion;
                AppLog.getInstance().error("PrdTemplateRunable", "JsonSyntaxException");
            }
        }
        return null;
    }

    private String buildTemplateUrl() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        // The id is wrapped in a list so Gson writes a JSON array. For example, templateId "T100"
        // becomes ["T100"].
        ArrayList<String> ids = new ArrayList<>();
        ids.add(this.templateId);
        String idJson = "";
        try {
            idJson = (new Gson()).toJson(ids);
        } catch (JsonSyntaxException e) {
            AppLog.Companion channel = AppLog.companion;
            AppLog.getInstance().error("PrdTemplateRunable", "JsonSyntaxException error");
        }

        // If serialization failed, placeholder is sent as an empty string.
        params.put("placeholder", idJson);
        return URLUtils.makeUrl(this.url, params);
    }
}
