package app.shop;

import com.android.vmalldata.bean.messageCenter.UpdateMsgResp;

/**
 * Posted by UpdateMsgReadTask when the messages of a type were marked read: the type and the reply.
 */
public class UpdateMsgReadEvent {
    public final int msgType;

    public final UpdateMsgResp result;

    public UpdateMsgReadEvent(int msgType, UpdateMsgResp result) {
        this.msgType = msgType;
        this.result = result;
    }
}
