package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.cart.entities.CartSbomExtendInfo;

import java.util.List;

/**
 * Keeps List<CartSbomExtendInfo> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class ExtendSbomListType extends TypeToken<List<CartSbomExtendInfo>> {
}
