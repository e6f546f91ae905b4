/*
 * Gson type token carrying ArrayList<CountryInfo>, so JSON arrays deserialize into CountryInfo
 * elements.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.CountryInfo;

import java.util.ArrayList;

public final class CountryListType extends TypeToken<ArrayList<CountryInfo>> {
}
