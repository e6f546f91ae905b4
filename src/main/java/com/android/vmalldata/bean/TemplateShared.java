package com.android.vmalldata.bean;

import android.content.Context;

import com.huawei.jallevio.data.bean.uikit.TemplateInfo;
import com.ixlavik.framework.utils.SharedPerformanceManager;

/**
 * The template texts (queryTemplate, by placeholder key) kept for the current country and
 * language, one preferences file per site.
 */
public final class TemplateShared extends SharedPerformanceManager {
    private static final String NAME = "templateSharedMessage";

    private TemplateShared(String name, Context context) {
        super(name, context);
    }

    public static TemplateShared newInstance(Context context) {
        return new TemplateShared(NAME + getCountrySiteSuffix(com.android.vmalldata.utils.URLUtils.getCountry(),
            com.android.vmalldata.utils.URLUtils.getLanguageAndCountry()), context);
    }

    /**
     * Stores the template's content; a null template or content is stored as "".
     */
    public void saveTemplateContent(String key, TemplateInfo templateInfo) {
        String content = templateInfo == null ? null : templateInfo.getContent();
        saveString(key, content == null ? "" : content);
    }

    public String getTemplateContent(String key) {
        return getTemplateContent(key, "");
    }

    public String getTemplateContent(String key, String defValue) {
        return getString(key, defValue);
    }
}
