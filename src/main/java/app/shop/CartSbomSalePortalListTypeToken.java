/*
 * Gson type token that captures List<String>, so a JSON array deserializes into a list of strings.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CartSbomSalePortalListTypeToken extends TypeToken<List<String>> {
    public CartSbomSalePortalListTypeToken() {
    }
}
