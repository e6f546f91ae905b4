package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.SkuInventory;

import java.util.List;

/**
 * Keeps List<SkuInventory> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class SkuInventoryListType extends TypeToken<List<SkuInventory>> {
}
