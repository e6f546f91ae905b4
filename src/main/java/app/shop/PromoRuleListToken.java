package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.SkuPromotionRuleInfo;

import java.util.List;

/**
 * Keeps List<SkuPromotionRuleInfo> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class PromoRuleListToken extends TypeToken<List<SkuPromotionRuleInfo>> {
}
