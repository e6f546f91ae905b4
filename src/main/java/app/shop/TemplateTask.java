/*
 * Requests a template from the queryTemplate endpoint and posts a Template on the EventBus, with
 * the caller's parameters already encoded into the URL by the constructor. A missing, empty or
 * malformed response still posts an empty Template, so subscribers get an event even when nothing
 * was parsed.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.Template;
import com.ixlavik.framework.utils.BaseUtils;

public final class TemplateTask extends BaseHttpTask {
    private ArrayMap<String, String> params;

    public TemplateTask (Context pContext, ArrayMap<String, String> pArrayMap) {
        super(pContext, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/" + "queryTemplate", pArrayMap));
        params = pArrayMap;
    }

    @Override
    public void getData() {
        Template template = getTemplate();
        if (template == null) {
            template = new Template();
        }
        if (context != null) {
            // Tags the result with the context's hash code so that a subscriber can tell which
            // context's request produced it.
            template.setActivityHashcode(context.hashCode());
        }
        EventBus.getDefault().post(template);
    }

    private Template getTemplate () {
        String result = null;
        BaseUtils.getCallerClazzName("QueryTemplateRunnable");
        result = HttpClient.get(this.url, String.class);
        // An empty body is treated like a missing one, so Gson is never handed an empty string.
        if (!TextUtils.isEmpty(result)) {
            try {
                return gson.fromJson(result, Template.class);
            } catch (JsonSyntaxException exception) {
                AppLog.getInstance().error("QueryTemplateRunnable", "exception");
            }
        }
        return null;
    }
}
