/*
 * A Gson type token for List<Package>, so lists deserialize with their element type.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.Package;

import java.util.List;

public final class OrderPackageListType extends TypeToken<List<Package>> {}
