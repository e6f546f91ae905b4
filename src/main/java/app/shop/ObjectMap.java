package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * extend TypeToken<HashMap<Object, Object>> 用于Gson解析附加数据
 */
public final class ObjectMap extends TypeToken<HashMap<Object, Object>> {
}
