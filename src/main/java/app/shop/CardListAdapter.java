package app.shop;

import com.google.gson.reflect.TypeToken;
import com.huawei.jallevio.data.bean.uikit.CardInfo;

import java.util.List;

/**
 * Gson type token that keeps List<CardInfo> at runtime.
 */
public final class CardListAdapter extends TypeToken<List<CardInfo>> {
}
