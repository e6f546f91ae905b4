/*
 * Gson TypeToken subclass that captures List<Specifications>, so Gson keeps the element type when
 * it parses.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.Specifications;

import java.util.List;

public final class SkuSpecificationsListType extends TypeToken<List<Specifications>> {}
