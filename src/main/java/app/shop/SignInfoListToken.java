package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.common.entities.UserSignatureStatus;

import java.util.List;

/**
 * Gson type token that keeps List<UserSignatureStatus> at runtime.
 */
public final class SignInfoListToken extends TypeToken<List<UserSignatureStatus>> {
}
