/*
 * Gson type token holding List<GbomAttr> so the element type survives erasure.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.GbomAttr;

import java.util.List;

public final class CombSkuGbomAttrListToken
extends TypeToken<List<GbomAttr>> {}
