package app.shop;

import com.android.vmalldata.bean.SingleProductVO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries List<SingleProductVO> as a runtime type so Gson can deserialize it.
 */
public final class ProductListToken extends TypeToken<List<SingleProductVO>> {}
