/*
 * Type token for List<PlaceVO>, which lets Gson keep the element type.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.PlaceVO;

import java.util.List;

public final class PlaceListType extends TypeToken<List<PlaceVO>>
{
}
