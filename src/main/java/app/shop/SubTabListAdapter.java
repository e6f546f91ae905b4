package app.shop;

import com.google.gson.reflect.TypeToken;
import com.huawei.jallevio.data.bean.uikit.CommonSubTabMemberData;

import java.util.List;

/**
 * Gson type token that keeps List<CommonSubTabMemberData> at runtime.
 */
public final class SubTabListAdapter extends TypeToken<List<CommonSubTabMemberData>> {
}
