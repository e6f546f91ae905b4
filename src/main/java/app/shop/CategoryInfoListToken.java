/*
 * Carries the type List<CategoryInfo> for Gson's generic deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.huawei.jallevio.data.bean.uikit.CategoryInfo;

import java.util.List;

public final class CategoryInfoListToken
        extends TypeToken<List<CategoryInfo>>
{
}
