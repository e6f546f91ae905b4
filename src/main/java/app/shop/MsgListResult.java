package app.shop;

import com.huawei.jallevio.data.bean.uikit.MsgModelWithStyle;

import java.util.List;

/**
 * One page of messages of a type, as QueryMsgByTypeTask hands it to the message lists: the
 * items (null when the page is empty) and whether the server answered with success.
 */
public class MsgListResult {
    public List<MsgModelWithStyle> items;

    public boolean success;
}
