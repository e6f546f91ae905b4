package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.PaymentInfo;

import java.util.List;

/**
 * Gson类型：List<PaymentInfo>
 */
public final class PaymentInfoListType extends TypeToken<List<PaymentInfo>> {
}
