package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.messageCenter.entities.UnreadMsgCntEntity;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.HttpException;

/**
 * Refreshes the message center's unread counts and posts an UnreadMsgCntEntity (sticky) for the me
 * tab's badge, a failed one when the request fails, so the subscriber always gets an answer.
 */
public final class MessageCenterRefreshEvent extends BaseHttpTask {
    public MessageCenterRefreshEvent(Context context) {
        super(context, GlobalDomainManager.syncCsrfTokenHost() + "/mcp/message/queryUnreadMsgCnt");
    }

    @Override
    public final void getData() {
        UnreadMsgCntEntity entity = null;
        String str;
        try {
            str = HttpClient.get(URLUtils.getMcpRequest(this.url), String.class);
        } catch (HttpException e) {
            getHttpError(e.getResult());
            str = "";
        } catch (Throwable th) {
            AppLog.getInstance().logError("MessageCenterRefreshEvent", "got UnreadMsgCntEntity error");
            str = "";
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                entity = this.gson.fromJson(str, UnreadMsgCntEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().logError("MessageCenterRefreshEvent", "JsonSyntaxException = " + e);
            }
        }
        if (entity == null) {
            entity = new UnreadMsgCntEntity();
            entity.setSuccess(false);
        }
        EventBus.getDefault().postSticky(entity);
    }
}
