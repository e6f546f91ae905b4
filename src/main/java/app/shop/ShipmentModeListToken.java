package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.ShipmentModeInfo;

import java.util.List;

/**
 * shipping method info list type token
 */
public final class ShipmentModeListToken extends TypeToken<List<ShipmentModeInfo>> {
}
