/*
 * Captures List<MessageItem> as a TypeToken so that Gson can resolve a list adapter for it.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MessageItemListToken extends TypeToken<List<MessageItem>> {
}
