/*
 * Gson type token for deserializing a JSON array into List<TabInfo>.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.huawei.jallevio.data.bean.uikit.TabInfo;

import java.util.List;

public final class TabInfoListTypeToken extends TypeToken<List<TabInfo>> {
}
