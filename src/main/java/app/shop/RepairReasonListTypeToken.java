/*
 * Captures List of OrderRepairReason as a TypeToken so Gson keeps the element type.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.rma.entities.OrderRepairReason;

import java.util.List;

public final class RepairReasonListTypeToken extends TypeToken<List<OrderRepairReason>> {
}
