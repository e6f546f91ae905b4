/*
 * Gson TypeToken subclass that captures the generic type List<RmaBaseInfoVO>, so Gson can parse a
 * JSON array into that list type.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.rma.entities.RmaBaseInfoVO;

import java.util.List;

public final class RmaBaseInfoListToken extends TypeToken<List<RmaBaseInfoVO>> {
}
