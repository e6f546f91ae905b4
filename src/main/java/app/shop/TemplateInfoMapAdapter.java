package app.shop;

import com.google.gson.reflect.TypeToken;
import com.huawei.jallevio.data.bean.uikit.TemplateInfo;

import java.util.Map;

/**
 * Gson type token that keeps the Map<String, TemplateInfo> key and value types at runtime.
 */
public final class TemplateInfoMapAdapter extends TypeToken<Map<String, TemplateInfo>> {
}
