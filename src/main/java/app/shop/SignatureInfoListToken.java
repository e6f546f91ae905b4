package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.common.entities.SignatureInfo;

import java.util.List;

/**
 * Keeps List<SignatureInfo> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class SignatureInfoListToken extends TypeToken<List<SignatureInfo>> {
}
