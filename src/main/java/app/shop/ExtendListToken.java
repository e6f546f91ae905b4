/*
 * Gson type token that captures ArrayList<Extend> so a JSON array can be read into a typed list.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.cart.entities.Extend;

import java.util.ArrayList;

public final class ExtendListToken extends TypeToken<ArrayList<Extend>> {
}
