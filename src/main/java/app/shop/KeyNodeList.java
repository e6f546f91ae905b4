package app.shop;

import com.google.gson.reflect.TypeToken;
import com.huawei.jallevio.network.HttpRequest;

import java.util.List;

/**
 * extend TypeToken<List<HttpRequest.KeyNode>> 用于Gson解析多接口串联数据集
 */
public final class KeyNodeList extends TypeToken<List<HttpRequest.KeyNode>> {
}
