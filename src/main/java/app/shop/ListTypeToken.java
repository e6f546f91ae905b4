package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.rma.entities.RmaPickUpOptLogInfo;

import java.util.List;

/**
 * Keeps List<RmaPickUpOptLogInfo> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class ListTypeToken extends TypeToken<List<RmaPickUpOptLogInfo>> {
}
