/*
 * Gson TypeToken subclass that captures List<String> so Gson keeps the element type.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SkuOrderPriceSalePortalListType extends TypeToken<List<String>> {}
