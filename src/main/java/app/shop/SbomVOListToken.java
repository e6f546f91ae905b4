/*
 * Carries the type List<SbomVO> for Gson's generic deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.pay.entities.SbomVO;

import java.util.List;

public final class SbomVOListToken
        extends TypeToken<List<SbomVO>>
{
}
