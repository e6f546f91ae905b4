package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.pay.entities.BankConfVO;

import java.util.List;

/**
 * Keeps List<BankConfVO> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class BankConfVOListToken extends TypeToken<List<BankConfVO>> {
}
