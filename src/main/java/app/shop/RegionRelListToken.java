/*
 * Gson type token that keeps the generic type List<RegionRelVO> for deserialization.
 */
package app.shop;

import com.android.vmalldata.bean.RegionRelVO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class RegionRelListToken extends TypeToken<List<RegionRelVO>> {
}
