/*
 * Gson TypeToken that captures the generic type List<GbomAttrBase> for deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.GbomAttrBase;

import java.util.List;

public final class MajorSpecificationListToken extends TypeToken<List<GbomAttrBase>> {
}
