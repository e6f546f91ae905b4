package app.shop;

/**
 * Posted by QueryMsgByTypeTask for one page of a message type. type is the caller's request type
 * (the load type: 0 first page, 1 more, 2 refill after a delete), requestId the caller's list id,
 * count the type's total number of messages. A failed page carries no result.
 */
public class MsgInfoEvent {
    public MsgListResult result;

    public int type;

    public int count;

    public int requestId;

    /**
     * The page size MsgRequestHelper asks for.
     */
    public int pageSize = 8;

    public MsgInfoEvent(int type) {
        this.type = type;
    }

    public MsgInfoEvent(MsgListResult result, int type) {
        this.result = result;
        this.type = type;
    }
}
