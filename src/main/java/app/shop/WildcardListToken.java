package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 列表类型
 */

public final class WildcardListToken extends TypeToken<List<?>> {
}
