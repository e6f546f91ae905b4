package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.ExtendInfo;

import java.util.List;

/**
 * Keeps List<ExtendInfo> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class ExtendInfoListType extends TypeToken<List<ExtendInfo>> {
}
