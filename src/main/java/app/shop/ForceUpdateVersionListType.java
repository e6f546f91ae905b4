/*
 * Captures List<ForceUpdateVersion> as a Gson TypeToken, so the generic list type survives for
 * deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.common.entities.ForceUpdateVersion;

import java.util.List;

public final class ForceUpdateVersionListType extends TypeToken<List<ForceUpdateVersion>> {
}
