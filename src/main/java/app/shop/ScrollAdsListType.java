package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.home.entities.ScrollAdsBean;

import java.util.List;

/**
 * Keeps List<ScrollAdsBean> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class ScrollAdsListType extends TypeToken<List<ScrollAdsBean>> {
}
