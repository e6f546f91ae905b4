/*
 * Gson type token for a LinkedHashMap from String keys to SbomPackageInfo, keeping the JSON key
 * order.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.SbomPackageInfo;

import java.util.LinkedHashMap;

public final class SbomPackageInfoMapType extends TypeToken<LinkedHashMap<String, SbomPackageInfo>> {

}
