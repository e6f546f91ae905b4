/*
 * Carries the generic type List<ActMessage> so Gson can deserialize a JSON array into typed
 * messages.
 */
package app.shop;

import com.android.vmalldata.bean.messageCenter.ActMessage;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ActMessageListType extends TypeToken<List<ActMessage>> {
}
