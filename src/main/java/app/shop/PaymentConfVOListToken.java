package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.pay.entities.PaymentConfVO;

import java.util.List;

/**
 * Keeps List<PaymentConfVO> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class PaymentConfVOListToken extends TypeToken<List<PaymentConfVO>> {
}
