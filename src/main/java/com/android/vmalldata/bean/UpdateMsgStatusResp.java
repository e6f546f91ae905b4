package com.android.vmalldata.bean;

/**
 * Message status: hasUnreadMsg is 1 when unread messages wait.
 */
public class UpdateMsgStatusResp extends BaseHttpResp {
    private int hasUnreadMsg;

    public int getHasUnreadMsg() {
        return hasUnreadMsg;
    }
}
