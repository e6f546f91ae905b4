/*
 * Subscribes an email address to the newsletter by POSTing it as JSON to the
 * insertNewsletterSubscriber path on the CSRF token host, then broadcasts the outcome on the
 * default EventBus. getData runs the request, swaps a missing or unparsable reply for an empty
 * response object, and stamps it with the caller's where value. As a result, subscribers always
 * receive exactly one InsertNewsletterSubscriberResp per getData call, even when the request
 * fails.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.InsertNewsletterSubscriberResp;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class AddEmailSubscribeTask extends BaseHttpTask {
    /**
     * Log tag for parse failures; a null tag is logged as an empty string.
     */
    private String tag = "AddEmailSubscribeRunnable";

    /**
     * Caller-supplied marker copied into the posted response, so subscribers can tell which
     * request a result belongs to.
     */
    private int where;

    private String email;

    /**
     * 邮件订阅.
     *
     * @param context context
     * @param email email
     * @param where 随结果返回的标识
     */
    public AddEmailSubscribeTask(Context context, String email, int where) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/message/insertNewsletterSubscriber");
        this.where = where;
        this.email = email;
    }

    @Override
    public final void getData() {
        InsertNewsletterSubscriberResp insertNewsletterSubscriberResp = requestSubscription();
        // A null here means no body or bad JSON; an empty response still carries where, so the
        // listener is not left waiting.
        if (insertNewsletterSubscriberResp == null) {
            insertNewsletterSubscriberResp = new InsertNewsletterSubscriberResp();
        }
        insertNewsletterSubscriberResp.setWhere(where);
        EventBus.getDefault().post(insertNewsletterSubscriberResp);
    }

    private InsertNewsletterSubscriberResp requestSubscription() {
        BaseUtils.getCallerClazzName(tag);
        // The CSRF flag is set before the request parameters are built.
        CSRFConextHolder.setNeedCsrfToken(true);
        RequestParams params = URLUtils.getMcpPostRequest(url);
        // A member sends no email: the null is left out, as org.json leaves it out (xUtils 3.8.5 throws on it).
        if (email != null) {
            params.addParameter("email", email);
        }
        params.setAsJsonContent(true);
        String result = HttpClient.request(params, false, false,String.class);
        // A null result skips parsing and falls through to return null.
        if (result != null) {
            try {
                // A JsonSyntaxException is logged and swallowed, so the method returns null
                // instead of throwing.
                return gson.fromJson(result, InsertNewsletterSubscriberResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().info(tag == null ? "" : tag, " AddEmailSubscribeRunnable getHttpData()");
            }
        }
        return null;
    }

}
