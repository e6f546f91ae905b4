/*
 * Gson type token that keeps the element type of List<AgreementInfo> at runtime.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.common.entities.AgreementInfo;

import java.util.List;

public final class AgreementInfoListToken
extends TypeToken<List<AgreementInfo>> {}
