/*
 * Gson type token that keeps the List<BundleProductVO> element type for parsing JSON arrays.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.BundleProductVO;

import java.util.List;

public final class BundleProductListType extends TypeToken<List<BundleProductVO>> {

}
