/*
 * Gson type token that keeps the generic type List<SingleProductVO> for deserialization.
 */
package app.shop;

import com.android.vmalldata.bean.SingleProductVO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SingleProductListToken2 extends TypeToken<List<SingleProductVO>> {
}
