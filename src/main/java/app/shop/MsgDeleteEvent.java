package app.shop;

import java.util.HashMap;

/**
 * The reply of /mcp/message/delMsgById, posted by DeleteMsgTask: success, the server's error
 * text when it failed, and the row map the caller passed (item), so the list can drop that row.
 */
public class MsgDeleteEvent {
    public boolean success;

    public String errorMsg;

    public HashMap<String, Object> item;
}
