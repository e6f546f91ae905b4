/*
 * Stand-in for the shop's message paths: the message centre's two pages (activity messages
 * getActMsg, system messages getSysMsg), the message lists by type (queryMsgByType, in the field
 * names QueryMsgByTypeTask reads), marking read (one message updateReceiveStatus, a whole type
 * updateMsgRead, all readAllMsg), deleting (delMsgById), the unread counts of the me tab
 * (queryUnreadMsgCnt) and the push receive switch (promotion/saveSaleInfo). A message is text; an
 * interactive one about a product (its prdId) comes to a message card as the MessageContent JSON
 * the card opens the product's reviews by. The messages come from
 * message-data.json beside this class; what each user has read or deleted, and their switch, is
 * kept in memory. A guest gets 200916 (not signed in), the code the message pages log in on.
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class MessagePaths {
    /** The message types of queryMsgByType, by the number updateMsgRead takes (1 to 4). */
    static final String[] TYPES = {"", "ActivityMsg", "InteractiveMsg", "NtfMsg", "LogisticsMsg"};

    static final class Message {
        long id;
        String type;
        String serviceType;
        String title;
        String content;
        String createTime;
        String newsUrl;
        String newsProduct;
        /** The order a logistics message is about (the server's first order is 100001). */
        String orderCode;
        /** The product an interactive message is about. */
        String prdId;
    }

    private final ShopServer server;
    private final List<Message> messages = new ArrayList<>();
    /** uid -> ids of the messages the user has read. */
    final Map<String, Set<Long>> read = new ConcurrentHashMap<>();
    /** uid -> ids of the messages the user has deleted. */
    final Map<String, Set<Long>> deleted = new ConcurrentHashMap<>();
    /** uid -> whether the user receives push messages ("1") or not ("0"), kept in ShopData. */
    final Map<String, String> receiveSwitch;

    MessagePaths(ShopServer server) {
        this.server = server;
        this.receiveSwitch = server.data.receiveSwitch;
        try (InputStream in = MessagePaths.class.getResourceAsStream("message-data.json")) {
            if (in == null) {
                throw new IOException("message-data.json is not on the class path");
            }
            JsonObject file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : file.getAsJsonArray("messages")) {
                JsonObject o = e.getAsJsonObject();
                Message m = new Message();
                m.id = o.get("id").getAsLong();
                m.type = o.get("type").getAsString();
                m.serviceType = text(o, "serviceType");
                m.title = text(o, "title");
                m.content = text(o, "content");
                m.createTime = text(o, "createTime");
                m.newsUrl = text(o, "newsUrl");
                m.newsProduct = text(o, "newsProduct");
                m.orderCode = text(o, "orderCode");
                m.prdId = text(o, "prdId");
                messages.add(m);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The message's extend parameter (MsgExtendParam JSON): the order it is about, if any. */
    private static String extend(Message m) {
        return m.orderCode.isEmpty() ? "" : "{\"orderCode\":\"" + m.orderCode + "\"}";
    }

    /** A message card's content: for a message about a product the MessageContent JSON (msg: rmsId, pid, content), else its text. */
    private static String content(Message m) {
        if (m.prdId.isEmpty()) {
            return m.content;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("rmsId", String.valueOf(m.id));
        msg.addProperty("pid", m.prdId);
        msg.addProperty("content", m.content);
        JsonObject content = new JsonObject();
        content.add("msg", msg);
        return content.toString();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    void install() {
        server.route("/mcp/message/getActMsg", call -> page(call, true));
        server.route("/mcp/message/getSysMsg", call -> page(call, false));
        server.route("/mcp/message/queryMsgByType", this::byType);
        server.route("/mcp/v1/message/updateReceiveStatus", this::markOne);
        server.route("/mcp/message/updateMsgRead", this::markType);
        server.route("/mcp/message/readAllMsg", this::markAll);
        server.route("/mcp/message/delMsgById", this::delete);
        server.route("/mcp/message/queryUnreadMsgCnt", this::unreadCounts);
        server.route("/mcp/v1/promotion/saveSaleInfo", this::saveSaleInfo);
    }

    /** The user's messages of a type ("" for all), newest first, without the deleted ones. */
    List<Message> messagesOf(String uid, String type) {
        Set<Long> gone = deleted.getOrDefault(uid, Set.of());
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (!gone.contains(m.id) && (type.isEmpty() || type.equals(m.type))) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(b.createTime), Long.parseLong(a.createTime)));
        return list;
    }

    boolean isRead(String uid, Message m) {
        return read.getOrDefault(uid, Set.of()).contains(m.id);
    }

    private Set<Long> readSet(String uid) {
        return read.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    private static <T> List<T> slice(List<T> list, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    /** GetActMsgResp (activityMessageList, ActMessage) or GetSysMsgResp (sysMessageList, SysMessage): one page. */
    private Object page(Call call, boolean activity) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        List<Message> all = new ArrayList<>();
        for (Message m : messagesOf(uid, "")) {
            if (activity == "ActivityMsg".equals(m.type)) {
                all.add(m);
            }
        }
        int unread = 0;
        List<Object> rows = new ArrayList<>();
        for (Message m : all) {
            unread += isRead(uid, m) ? 0 : 1;
        }
        String base = call.base();
        for (Message m : slice(all, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            String isRead = isRead(uid, m) ? "1" : "0";
            if (activity) {
                rows.add(Call.obj("id", m.id, "title", m.title, "content", m.content, "receiveStatus", isRead,
                        "createTime", m.createTime, "newsUrl", m.newsUrl.replace("{base}", base), "newsProduct", m.newsProduct));
            } else {
                rows.add(Call.obj("id", m.id, "msgId", m.id, "title", m.title, "message", m.content,
                        "serviceType", m.serviceType, "extendparam", extend(m), "isRead", isRead, "isSendsuccess", "1",
                        "sendTime", m.createTime));
            }
        }
        return Call.ok(activity ? "activityMessageList" : "sysMessageList", rows, "totalRow", all.size(),
                "hasUnreadMsg", unread);
    }

    /**
     * QueryMsgByTypeResp: one page of a type in the section and field names QueryMsgByTypeTask
     * reads (LogisticsMsg noticeMsg and NtfMsg systemMsg as MessageItem, InteractiveMsg ordinaryMsg
     * as ProductItem, ActivityMsg activityMsg as ProductRecord); code is the message id as text,
     * color the extend parameter the task hands on as extendparam.
     */
    private Object byType(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        String type = call.param("msgTypeList", "");
        List<Message> all = messagesOf(uid, type);
        int pageSize = call.intParam("pageSize", 8);
        List<Object> items = new ArrayList<>();
        for (Message m : slice(all, call.intParam("pageNo", 1), pageSize)) {
            String code = String.valueOf(m.id);
            String status = isRead(uid, m) ? "1" : "0";
            switch (type) {
                case "LogisticsMsg":
                case "NtfMsg":
                    items.add(Call.obj("image", code, "time", code, "link", m.title, "summary", m.content,
                            "category", m.createTime, "tag", m.serviceType, "color", extend(m), "itemCode", status,
                            "source", "1", "subtitle", "", "title", ""));
                    break;
                case "InteractiveMsg":
                    items.add(Call.obj("district", code, "name", code, "phone", m.title, "city", content(m),
                            "state", m.createTime, "count", 0, "website", "1", "fax", "", "country", "",
                            "address", status));
                    break;
                case "ActivityMsg":
                    items.add(Call.obj("author", code, "note", code, "summary", m.title, "title", m.content,
                            "description", m.createTime, "subtitle", "1", "status", "", "code", "",
                            "link", status, "tag", m.newsUrl.replace("{base}", call.base())));
                    break;
                default:
                    break;
            }
        }
        switch (type) {
            case "LogisticsMsg":
                return Call.ok("noticeMsg", Call.obj("count", all.size(), "messages", items));
            case "NtfMsg":
                return Call.ok("systemMsg", Call.obj("count", all.size(), "messages", items));
            case "InteractiveMsg":
                return Call.ok("ordinaryMsg", Call.obj("items", items, "pageSize", pageSize, "totalCount", all.size()));
            case "ActivityMsg":
                return Call.ok("activityMsg", Call.obj("items", items, "pageSize", pageSize, "totalCount", all.size()));
            default:
                return Call.fail("400", "unknown message type: " + type);
        }
    }

    /** One message read (UpdateReceiveStatusTask: id). */
    private Object markOne(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        long id;
        try {
            id = Long.parseLong(call.param("id", "").trim());
        } catch (NumberFormatException e) {
            return Call.fail("400", "no message id");
        }
        for (Message m : messagesOf(uid, "")) {
            if (m.id == id) {
                readSet(uid).add(id);
                return Call.ok();
            }
        }
        return Call.fail("404", "no such message");
    }

    /** Every message of a type read (UpdateMsgReadTask: type 1 to 4, see TYPES). */
    private Object markType(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        int type = call.intParam("type", 0);
        if (type < 1 || type >= TYPES.length) {
            return Call.fail("400", "unknown message type");
        }
        for (Message m : messagesOf(uid, TYPES[type])) {
            readSet(uid).add(m.id);
        }
        return Call.ok();
    }

    /** Every message read (ReadAllMsgRequest). */
    private Object markAll(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        for (Message m : messagesOf(uid, "")) {
            readSet(uid).add(m.id);
        }
        return Call.ok();
    }

    /** MsgDeleteEvent: the message with this code (its id) deleted for the user. */
    private Object delete(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        String code = call.param("code", "").trim();
        for (Message m : messagesOf(uid, "")) {
            if (String.valueOf(m.id).equals(code)) {
                deleted.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(m.id);
                return Call.ok();
            }
        }
        Map<String, Object> fail = Call.fail("404", "no such message");
        fail.put("errorMsg", "The message no longer exists");
        return fail;
    }

    /** UnreadMsgCntEntity: the user's unread messages by type and in all. */
    private Object unreadCounts(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        int[] unread = new int[TYPES.length];
        for (Message m : messagesOf(uid, "")) {
            for (int i = 1; i < TYPES.length; i++) {
                if (TYPES[i].equals(m.type) && !isRead(uid, m)) {
                    unread[i]++;
                }
            }
        }
        return Call.ok("activityMsgNum", unread[1], "interactMsgnum", unread[2], "ntfMsgNum", unread[3],
                "logisticsMsgNum", unread[4], "count", unread[1] + unread[2] + unread[3] + unread[4]);
    }

    /** SaleInfoResponse: the user's push receive switch (agreeFlag "1" on, "0" off). */
    private Object saveSaleInfo(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        String flag = call.param("agreeFlag", "");
        if (!"1".equals(flag) && !"0".equals(flag)) {
            return Call.fail("400", "agreeFlag must be 1 or 0");
        }
        receiveSwitch.put(uid, flag);
        return Call.ok();
    }
}
