package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * extend TypeToken<List<String>> 用于Gson解析字符串列表
 *
 */

public final class CartItemIdListToken extends TypeToken<List<String>> {
}
