package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.PromoDepositSkInfo;

import java.util.List;

/**
 * Gson 泛型类型参数
 *
 */
public final class PromoDepositSkListType extends TypeToken<List<PromoDepositSkInfo>> {

}
