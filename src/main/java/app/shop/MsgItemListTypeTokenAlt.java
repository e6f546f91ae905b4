/*
 * Gson type token that captures the same List<MsgItem> type.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MsgItemListTypeTokenAlt extends TypeToken<List<MsgItem>> {
}
