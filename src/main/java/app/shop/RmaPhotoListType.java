/*
 * Type token for List<RmaPhotoInfoVO>, which lets Gson keep the element type.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.rma.entities.RmaPhotoInfoVO;

import java.util.List;

public final class RmaPhotoListType extends TypeToken<List<RmaPhotoInfoVO>>
{
}
