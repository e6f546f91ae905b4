/*
 * Gson type token carrying the generic type List of Extend.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.cart.entities.Extend;

import java.util.List;

public final class ExtendListType extends TypeToken<List<Extend>> {
}
