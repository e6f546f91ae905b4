/*
 * Carries the generic type List of ConfirmVO for Gson through getType().
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.ConfirmVO;

import java.util.List;

public final class ConfirmListTypeToken extends TypeToken<List<ConfirmVO>> {
}
