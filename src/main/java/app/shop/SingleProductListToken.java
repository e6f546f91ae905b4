/*
 * Gson type token that keeps List<SingleProductVO> as the target type at runtime.
 */
package app.shop;

import com.android.vmalldata.bean.SingleProductVO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SingleProductListToken
extends TypeToken<List<SingleProductVO>> {}
