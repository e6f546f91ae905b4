/*
 * Captures List<SingleProductVO> as a TypeToken, the same type as SingleProductListToken3.
 */
package app.shop;

import com.android.vmalldata.bean.SingleProductVO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SingleProductListTokenCopy extends TypeToken<List<SingleProductVO>> {

}
