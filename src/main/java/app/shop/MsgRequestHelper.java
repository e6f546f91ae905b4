/*
 * Starts a paged message query for one list of message types, asking for eight items per page.
 */
package app.shop;

import android.content.Context;

import java.util.LinkedHashMap;

public final class MsgRequestHelper {
    public static MsgRequestHelper instance;
    public Context context;

    public MsgRequestHelper(Context context) {
        this.context = context;
    }

    /**
     * i is the page number and str the type list; i2 and i3 go to the task as its tab id and list
     * id.
     */
    public static void queryMsgByType(Context context, int i, String str, int i2, int i3) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("msgTypeList", str);
        linkedHashMap.put("pageSize", "8");
        linkedHashMap.put("pageNo", String.valueOf(i));
        HttpClient.execute(new QueryMsgByTypeTask(context, linkedHashMap, i2, i3));
    }
}
