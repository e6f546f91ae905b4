/*
 * Fetches a template mapping for one country and language and saves the content of its
 * "wap_cookie_policy_new" entry into preferences for that country. getData calls fetchTemplate,
 * which builds a GET URL with buildTemplateUrl, requests it and parses the JSON with the inherited
 * gson. An empty or unparseable reply, or a missing mapping, ends the task without saving
 * anything.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.huawei.jallevio.data.bean.uikit.TemplateInfo;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.Template;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * Class: TemplateFetchTask
 * Description: Fetches the cookie policy template for a country and language and stores it
 *
 **/
public final class TemplateFetchTask extends BaseHttpTask {

    /**
     * Country
     **/
    private String country;

    /**
     * Language
     **/
    private String language;

    public TemplateFetchTask(Context context, String url, String country, String language) {
        // The query endpoint path is appended to the base URL passed in by the caller.
        super(context, url + "/mcp/queryTemplate");
        this.country = country;
        this.language = language;
    }

    @Override
    public void getData() {
        final Template template = fetchTemplate();
        if (template != null) {
            final Map<String, TemplateInfo> mapping = template.getTemplateMapping();
            if (mapping == null) {
                return;
            }
            for (Map.Entry<String, TemplateInfo> item : mapping.entrySet()) {
                if ("wap_cookie_policy_new".equals(item.getKey())) {
                    // Preferences are chosen by the language with hyphens turned into underscores
                    // and the country upper-cased, so "en-GB" and "gb" become "en_GB" and "GB";
                    // language and country must not be null at this point.
                    final GlobalBeConfigPreferences prefs = GlobalBeConfigPreferences
                            .forCountry(language.replace("-", "_"), country.toUpperCase());
                    // The content is stored under the same key as the template name.
                    prefs.saveString(item.getKey(), item.getValue().getContent());
                }
            }
        }
    }

    private Template fetchTemplate() {
        final String url = buildTemplateUrl();
        BaseUtils.getCallerClazzName("TemplateRunable");
        final String json = HttpClient.get(url, String.class);
        if (!TextUtils.isEmpty(json)) {
            try {
                return gson.fromJson(json, Template.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance()
                        .error("TemplateRunable", "JsonSyntaxException");
            }
        }
        return null;
    }

    private String buildTemplateUrl() {
        // Starts from the shared default request parameters and adds lang, country and
        // placeholder, where placeholder is the JSON array ["wap_cookie_policy_new"] naming the
        // one wanted template.
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        List<String> list = new ArrayList<String>();
        list.add("wap_cookie_policy_new");
        String placeholder = "";
        try {
            Gson gson = new Gson();
            placeholder = gson.toJson(list);
        } catch (JsonSyntaxException exception) {
            AppLog.getInstance().error("TemplateRunable", "JsonSyntaxException error");
        }
        params.put("lang", language);
        params.put("country", country);
        params.put("placeholder", placeholder);
        return URLUtils.makeUrl(url, params);
    }

}
