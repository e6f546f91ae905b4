package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * extend TypeToken<HashMap<String, Object>> 用于Gson解析请求参数
 */
public final class StringObjectMap extends TypeToken<HashMap<String, Object>> {
}
