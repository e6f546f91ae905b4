package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.SbomPackageInfo;

import java.util.List;

/**
 * Keeps List<SbomPackageInfo> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class SbomPackageListType extends TypeToken<List<SbomPackageInfo>> {
}
