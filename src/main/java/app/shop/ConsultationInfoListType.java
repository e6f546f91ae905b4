/*
 * Gson type token that captures List<ConsultationInfo> for deserializing JSON arrays.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.ConsultationInfo;

import java.util.List;

public final class ConsultationInfoListType extends TypeToken<List<ConsultationInfo>> {
}
