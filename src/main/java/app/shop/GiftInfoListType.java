/*
 * Captures List<GiftInfo> as a runtime type for Gson deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.GiftInfo;

import java.util.List;

public final class GiftInfoListType extends TypeToken<List<GiftInfo>> {
}
