/*
 * Gson type token that keeps the List<SingleProductVO> element type for parsing JSON arrays.
 */
package app.shop;

import com.android.vmalldata.bean.SingleProductVO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SingleProductListType extends TypeToken<List<SingleProductVO>> {

}
