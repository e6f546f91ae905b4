package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.DisplaySkuAttr;

import java.util.ArrayList;

/**
 * DisplaySkuAttr List Type .
 *
 */

public final class DisplaySkuAttrListType extends TypeToken<ArrayList<DisplaySkuAttr>> {
}
