package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.CarrierInvoice;

import java.util.List;

/**
 * Gson type token that keeps List<CarrierInvoice> at runtime.
 */
public final class CarrierInvoiceListAdapterFactory extends TypeToken<List<CarrierInvoice>> {
}
