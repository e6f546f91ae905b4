package com.android.vmalldata.bean.messageCenter;

/**
 * The reply to a message update (receive status, read state of a type): whether it succeeded.
 */
public class UpdateMsgResp {
    public boolean success;
}
