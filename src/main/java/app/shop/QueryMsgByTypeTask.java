/*
 * Fetches one page of messages of a given type, converts them into MsgModelWithStyle rows and
 * posts the result as a MsgInfoEvent. The constructor bakes the query map into the URL and keeps
 * the msgTypeList value, which later selects which of four reply sections is read. getData calls
 * requestQueryMsgByType for the parsed reply, then buildMessageList for the rows, then takes a
 * total count from the same section. A successful reply yields an event with items, count and
 * request id; any failure yields a bare event holding only the tab id.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;
import com.huawei.jallevio.data.bean.uikit.MsgModelWithStyle;
import com.jallevio.message.entities.QueryMsgByTypeResp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.xutils.ex.HttpException;

public final class QueryMsgByTypeTask extends BaseHttpTask {
    /**
     * Rebuilt on every getData call; stays empty when the type is unknown or the reply is missing.
     */
    private List<MsgModelWithStyle> msgList;
    private String msgType;
    private int listId;
    private int tabId;

    public QueryMsgByTypeTask(Context context, LinkedHashMap<String, String> linkedHashMap, int i, int i2) {
        super(context, URLUtils.makeUrl(buildUrl(), linkedHashMap));
        this.tabId = i;
        this.listId = i2;
        // Only LogisticsMsg, NtfMsg, InteractiveMsg and ActivityMsg select a section; any other
        // value produces no rows and a count of 0.
        this.msgType = linkedHashMap.get("msgTypeList");
    }

    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/message/queryMsgByType";
    }

    @Override
    public final void getData() {
        QueryMsgByTypeResp requestQueryMsgByType = requestQueryMsgByType();
        MsgListResult msgListResult = new MsgListResult();
        this.msgList = new ArrayList<>();
        if (requestQueryMsgByType != null) {
            AppLog.Companion companion = AppLog.Companion;
            String logLine = new StringBuilder("handleList:msgType=").append(this.msgType).toString();
            String logText = logLine == null ? "" : logLine;
            AppLog.getInstance().logInfo("QueryMsgByTypeRunnable", logText);
            // The first two types read MessageGroup sections, InteractiveMsg an ItemResult and
            // ActivityMsg an ItemPage, matching the three parameter slots of buildMessageList.
            if ("LogisticsMsg".equals(this.msgType)) {
                this.msgList = buildMessageList(requestQueryMsgByType.noticeMsg, null, null);
            } else if ("NtfMsg".equals(this.msgType)) {
                this.msgList = buildMessageList(requestQueryMsgByType.systemMsg, null, null);
            } else if ("InteractiveMsg".equals(this.msgType)) {
                this.msgList = buildMessageList(null, requestQueryMsgByType.ordinaryMsg, null);
            } else if ("ActivityMsg".equals(this.msgType)) {
                this.msgList = buildMessageList(null, null, requestQueryMsgByType.activityMsg);
            }
        }
        // Items are set only when at least one row was built; otherwise MsgListResult keeps its
        // own default.
        if (!BaseUtils.isListEmpty(this.msgList)) {
            msgListResult.items = this.msgList;
        }
        int i = 0;
        MsgInfoEvent msgInfoEvent;
        // success is true only when the reply parsed and its isSuccess reports true.
        if (requestQueryMsgByType != null && requestQueryMsgByType.isSuccess()) {
            msgListResult.success = true;
            msgInfoEvent = new MsgInfoEvent(msgListResult, this.tabId);
        } else {
            msgInfoEvent = new MsgInfoEvent(this.tabId);
        }
        // The count comes from the same section as the rows: count for the two MessageGroup types,
        // totalCount for the other two, and 0 when the section is missing. For example, an
        // ActivityMsg reply whose activityMsg.totalCount is 23 gives a count of 23.
        if (requestQueryMsgByType != null) {
            if ("LogisticsMsg".equals(this.msgType)) {
                if (requestQueryMsgByType.noticeMsg != null) {
                    i = requestQueryMsgByType.noticeMsg.count;
                }
            } else if ("NtfMsg".equals(this.msgType)) {
                if (requestQueryMsgByType.systemMsg != null) {
                    i = requestQueryMsgByType.systemMsg.count;
                }
            } else if ("InteractiveMsg".equals(this.msgType)) {
                this.msgList = buildMessageList(null, requestQueryMsgByType.ordinaryMsg, null);
                if (requestQueryMsgByType.ordinaryMsg != null) {
                    i = requestQueryMsgByType.ordinaryMsg.totalCount;
                }
            } else if ("ActivityMsg".equals(this.msgType) && requestQueryMsgByType.activityMsg != null) {
                i = requestQueryMsgByType.activityMsg.totalCount;
            }
        }
        msgInfoEvent.count = i;
        msgInfoEvent.requestId = this.listId;
        // On failure a new event with only the tab id is posted, so the count, request id and
        // items set above reach subscribers only on success.
        if (requestQueryMsgByType == null || !requestQueryMsgByType.isSuccess()) {
            EventBus.getDefault().post(new MsgInfoEvent(this.tabId));
        } else {
            EventBus.getDefault().post(msgInfoEvent);
        }
    }

    /**
     * Sends a GET built by URLUtils.getMcpRequest and parses the body; an HTTP error, any other
     * throwable, an empty body or malformed JSON all give null.
     */
    private QueryMsgByTypeResp requestQueryMsgByType() {
        String emptyText = "";
        String json;
        try {
            json = HttpClient.get(URLUtils.getMcpRequest(this.url), String.class);
        } catch (HttpException e) {
            // HTTP errors hand their result to getHttpError before falling through with an empty
            // body.
            getHttpError(e.getResult());
            json = "";
        } catch (Throwable th) {
            AppLog.Companion companion = AppLog.Companion;
            AppLog.getInstance().logError("QueryMsgByTypeRunnable", "got SystemMessageEntity error");
            json = "";
        }
        AppLog.Companion companion = AppLog.Companion;
        AppLog.Companion.log(Boolean.TRUE, "QueryMsgByTypeRunnable", "json = " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                return this.gson.fromJson(json, QueryMsgByTypeResp.class);
            } catch (JsonSyntaxException e2) {
                AppLog.Companion jsonCompanion = AppLog.Companion;
                String errorLog = new StringBuilder("JsonSyntaxException = ").append(e2.toString()).toString();
                String errorText = errorLog != null ? errorLog : emptyText;
                AppLog.getInstance().logError("QueryMsgByTypeRunnable", errorText);
            }
        }
        return null;
    }

    /**
     * Only the first argument that is non-null and holds a non-empty list is converted, checked in
     * the order group, result, page; callers pass null for the other two. Null entries are
     * skipped, and the return is a new list, empty when nothing matched.
     */
    private List<MsgModelWithStyle> buildMessageList(MessageGroup messageGroup, ItemResult itemResult, ItemPage itemPage) {
        List<MsgModelWithStyle> arrayList = new ArrayList<>();
        if (messageGroup != null && !BaseUtils.isListEmpty(messageGroup.messages)) {
            for (MessageItem messageItem : messageGroup.messages) {
                if (messageItem != null) {
                    MsgModelWithStyle msgModelWithStyle = new MsgModelWithStyle();
                    // Text fields are copied across with values that BaseUtils.isEmpty rejects
                    // replaced by an empty string.
                    msgModelWithStyle.setId(BaseUtils.isEmpty(String.valueOf(messageItem.image)) ? "" : String.valueOf(messageItem.image));
                    msgModelWithStyle.setCode(BaseUtils.isEmpty(messageItem.time) ? "" : messageItem.time);
                    msgModelWithStyle.setTitle(BaseUtils.isEmpty(messageItem.link) ? "" : messageItem.link);
                    msgModelWithStyle.setContent(BaseUtils.isEmpty(messageItem.summary) ? "" : messageItem.summary);
                    msgModelWithStyle.setSendTimeStr(BaseUtils.isEmpty(messageItem.category) ? "" : messageItem.category);
                    // The picture path is resolved by PathUtils.getImageRealPath from two item
                    // fields; tag, color and source are copied without any fallback.
                    msgModelWithStyle.setPicUrl(PathUtils.getImageRealPath(messageItem.subtitle, messageItem.title));
                    msgModelWithStyle.setServiceType(messageItem.tag);
                    msgModelWithStyle.setExtendparam(messageItem.color);
                    // Status falls back to "0" rather than an empty string when itemCode is empty.
                    msgModelWithStyle.setStatus(BaseUtils.isEmpty(messageItem.itemCode) ? "0" : messageItem.itemCode);
                    msgModelWithStyle.setMsgStyle(messageItem.source);
                    arrayList.add(msgModelWithStyle);
                }
            }
        } else if (itemResult != null && !BaseUtils.isListEmpty(itemResult.items)) {
            for (ProductItem productItem2 : itemResult.items) {
                if (productItem2 != null) {
                    MsgModelWithStyle msgModelWithStyle2 = new MsgModelWithStyle();
                    // ItemResult rows follow the same pattern and also set an interact type from
                    // count; their status is copied with no fallback.
                    msgModelWithStyle2.setId(BaseUtils.isEmpty(productItem2.district) ? "" : productItem2.district);
                    msgModelWithStyle2.setCode(BaseUtils.isEmpty(productItem2.name) ? "" : productItem2.name);
                    msgModelWithStyle2.setTitle(BaseUtils.isEmpty(productItem2.phone) ? "" : productItem2.phone);
                    msgModelWithStyle2.setContent(BaseUtils.isEmpty(productItem2.city) ? "" : productItem2.city);
                    msgModelWithStyle2.setSendTimeStr(BaseUtils.isEmpty(productItem2.state) ? "" : productItem2.state);
                    msgModelWithStyle2.setInteractType(productItem2.count);
                    msgModelWithStyle2.setMsgStyle(productItem2.website);
                    msgModelWithStyle2.setPicUrl(PathUtils.getImageRealPath(productItem2.fax, productItem2.country));
                    msgModelWithStyle2.setStatus(productItem2.address);
                    arrayList.add(msgModelWithStyle2);
                }
            }
        } else if (itemPage != null && !BaseUtils.isListEmpty(itemPage.items)) {
            for (ProductRecord productRecord : itemPage.items) {
                if (productRecord != null) {
                    MsgModelWithStyle msgModelWithStyle3 = new MsgModelWithStyle();
                    msgModelWithStyle3.setId(BaseUtils.isEmpty(productRecord.author) ? "" : productRecord.author);
                    msgModelWithStyle3.setCode(BaseUtils.isEmpty(productRecord.note) ? "" : productRecord.note);
                    msgModelWithStyle3.setTitle(BaseUtils.isEmpty(productRecord.summary) ? "" : productRecord.summary);
                    msgModelWithStyle3.setContent(BaseUtils.isEmpty(productRecord.title) ? "" : productRecord.title);
                    msgModelWithStyle3.setSendTimeStr(BaseUtils.isEmpty(productRecord.description) ? "" : productRecord.description);
                    msgModelWithStyle3.setMsgStyle(productRecord.subtitle);
                    // Activity rows also set an ineffect time and a URL, and their picture field
                    // takes code directly instead of going through PathUtils.
                    msgModelWithStyle3.setIneffectTimeStr(productRecord.status);
                    msgModelWithStyle3.setPicUrl(BaseUtils.isEmpty(productRecord.code) ? "" : productRecord.code);
                    msgModelWithStyle3.setStatus(productRecord.link);
                    msgModelWithStyle3.setUrl(BaseUtils.isEmpty(productRecord.tag) ? "" : productRecord.tag);
                    // Each activity row's URL is logged together with the task's message type.
                    AppLog.Companion companion = AppLog.Companion;
                    String logLine = new StringBuilder("obtainMessageList:jumpLink=").append(msgModelWithStyle3.getUrl())
                            .append("--msgType=").append(this.msgType).toString();
                    if (logLine == null) {
                        logLine = "";
                    }
                    AppLog.getInstance().logInfo("QueryMsgByTypeRunnable", logLine);
                    arrayList.add(msgModelWithStyle3);
                }
            }
        }
        return arrayList;
    }
}
