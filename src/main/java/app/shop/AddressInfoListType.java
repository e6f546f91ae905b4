package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.OrderAddressInfo;

import java.util.List;

/**
 * Keeps List<OrderAddressInfo> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class AddressInfoListType extends TypeToken<List<OrderAddressInfo>> {
}
