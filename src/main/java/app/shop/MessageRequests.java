/*
 * Static helpers that build a parameter map and hand one request task to HttpClient.execute. The
 * two list loaders ask for page str with a fixed page size of 10. removeMessage sends the message
 * id and type to UpdateReceiveStatusTask.
 */
package app.shop;

import android.content.Context;
import android.util.ArrayMap;

public final class MessageRequests {
    public static void loadSystemMessages(Context context, String str) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("pageNo", str);
        arrayMap.put("pageSize", "10");
        HttpClient.execute(new SystemMessageRequest(context, arrayMap));
    }

    public static void loadMessagesPage(Context context, String str, boolean z) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("pageNo", str);
        arrayMap.put("pageSize", "10");
        HttpClient.execute(new LoadMessagesPageRequest(context, arrayMap, z));
    }

    public static void removeMessage(Context context, String str, String str2) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("id", str);
        arrayMap.put("type", str2);
        HttpClient.execute(new UpdateReceiveStatusTask(context, arrayMap));
    }
}
