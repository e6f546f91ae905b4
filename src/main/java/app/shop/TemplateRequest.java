/*
 * Fetches configuration templates from the queryTemplate endpoint and stores them through
 * TemplateShared. getData first calls loadTemplate, which builds a URL naming the wanted template
 * keys, sends a GET and parses the body into a Template. It then overwrites a fixed set of keys
 * with an empty TemplateInfo and, if a template came back, writes each entry of its mapping over
 * them. Keys missing from the response therefore end up empty rather than keeping older values.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.huawei.jallevio.data.bean.uikit.TemplateInfo;
import com.android.vmalldata.bean.TemplateShared;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.Template;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TemplateRequest extends BaseHttpTask {
    /**
     * TemplateRequest constructors
     *
     * @param mContext Context
     */
    public TemplateRequest(Context mContext) {
        super(mContext, GlobalDomainManager.getInstance().syncCsrfTokenHost() +
                "/mcp/queryTemplate");
    }

    @Override
    public void getData() {
        // The request finishes before any key is cleared, and the clearing below happens whether
        // it succeeded or not.
        Template template = loadTemplate();
        Map<String, TemplateInfo> templateMapping;
        TemplateInfo content = new TemplateInfo();
        // These keys match the ones requested in buildRequestUrl except OAPK_PAY_SUPPORT, which is
        // requested but never cleared here, so its stored value stays when the response leaves it
        // out.
        TemplateShared.newInstance(context).saveTemplateContent("oapp_seller_description", content);
        TemplateShared.newInstance(context).saveTemplateContent("app_point_rules_aq_description",
                content);
        TemplateShared.newInstance(context).saveTemplateContent("app_customer_service", content);
        TemplateShared.newInstance(context).saveTemplateContent("app_customer_online", content);
        TemplateShared.newInstance(context).saveTemplateContent("OAPP_ADDRESS_CONFIG", content);
        TemplateShared.newInstance(context).saveTemplateContent("purchase_agreement", content);
        TemplateShared.newInstance(context).saveTemplateContent("use_agreement", content);
        TemplateShared.newInstance(context).saveTemplateContent("purchase_description", content);

        // Only European countries request these four extra keys, so only they clear them.
        if (CommonUtils.isEuropeCountry()) {
            TemplateShared.newInstance(context).saveTemplateContent("seller_description", content);
            TemplateShared.newInstance(context).saveTemplateContent("tac_content", content);
            TemplateShared.newInstance(context).saveTemplateContent("pp_content", content);
            TemplateShared.newInstance(context).saveTemplateContent("OAPP_ORDER_SUBSCIBE_TIPS",
                    content);
        }
        // With no template (failed request, empty body or bad JSON), getData ends here and the
        // keys above stay empty.
        if (template != null) {
            templateMapping = template.getTemplateMapping();
        } else {
            return;
        }

        if (templateMapping != null) {
            for (Map.Entry<String, TemplateInfo> entry : templateMapping.entrySet()) {
                // Each entry overwrites the empty value just saved; keys the response holds but
                // were not requested are saved as well.
                TemplateShared.newInstance(context)
                        .saveTemplateContent(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * load template
     *
     * @return Template
     */
    private Template loadTemplate() {
        String url = buildRequestUrl();
        BaseUtils.getCallerClazzName("TemplateRunable");
        String result = HttpClient.get(url, String.class);
        Template template = null;
        // A null or empty body leaves template null without parsing.
        if (!TextUtils.isEmpty(result)) {
            try {
                template = gson.fromJson(result, Template.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("TemplateRunable", "JsonSyntaxException");
                return null;
            }
        }
        return template;
    }

    /**
     * Building request URL
     *
     * @return the request URL
     */
    private String buildRequestUrl() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        // Outside Europe the list holds nine names; inside Europe it holds thirteen.
        List<String> placeholder = new ArrayList<>();
        placeholder.add("oapp_seller_description");
        placeholder.add("app_point_rules_aq_description");
        placeholder.add("app_customer_service");
        placeholder.add("app_customer_online");
        placeholder.add("OAPP_ADDRESS_CONFIG");
        placeholder.add("OAPK_PAY_SUPPORT");
        placeholder.add("purchase_agreement");
        placeholder.add("use_agreement");
        placeholder.add("purchase_description");
        if (CommonUtils.isEuropeCountry()) {
            placeholder.add("seller_description");
            placeholder.add("tac_content");
            placeholder.add("pp_content");
            placeholder.add("OAPP_ORDER_SUBSCIBE_TIPS");
        }
        String placeholderStr = "";
        try {
            // Gives a JSON array of the names, e.g.
            // ["oapp_seller_description","app_point_rules_aq_description",...]; if this throws,
            // the parameter is sent as an empty string.
            placeholderStr = new Gson().toJson(placeholder);
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("TemplateRunable", "JsonSyntaxException error");
        }
        params.put("placeholder", placeholderStr);
        return URLUtils.makeUrl(url, params);
    }
}
