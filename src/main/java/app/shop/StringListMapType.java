package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gson 泛型类型参数
 *
 */
public final class StringListMapType extends TypeToken<ConcurrentHashMap<String, ArrayList<String>>> {

}
