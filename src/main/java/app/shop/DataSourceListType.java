/*
 * Gson type token that keeps the List<DataSourceInfo> element type for deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.huawei.jallevio.data.bean.uikit.DataSourceInfo;

import java.util.List;

public final class DataSourceListType extends TypeToken<List<DataSourceInfo>> {
}
