package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.RegionEntity;

import java.util.List;

/**
 * 用于地区类的token
 * extend TypeToken<List<RegionEntity>> 用于Gson解析RegionEntity列表
 *
 */

public final class RegionListToken extends TypeToken<List<RegionEntity>> {
}
