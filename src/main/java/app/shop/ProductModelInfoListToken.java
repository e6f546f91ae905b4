package app.shop;

import com.dorbebex.global.search.entities.ProductModelInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries List<ProductModelInfo> as a runtime type so Gson can deserialize the search results.
 */
public final class ProductModelInfoListToken extends TypeToken<List<ProductModelInfo>> {}
