/*
 * Gson type token for List<BundleSbom>, keeping the element type for deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.BundleSbom;

import java.util.List;

public final class BundleSbomListToken extends TypeToken<List<BundleSbom>> {}
