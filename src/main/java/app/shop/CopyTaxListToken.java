/*
 * Gson TypeToken that keeps List<CopyTax> at runtime for deserializing JSON arrays.
 */
package app.shop;

import com.android.vmalldata.bean.CopyTax;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CopyTaxListToken extends TypeToken<List<CopyTax>> {
}
