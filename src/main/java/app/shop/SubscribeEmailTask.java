/*
 * Subscribes an email address to an activity along with questionnaire answers, then posts the
 * parsed response on the EventBus. getData calls requestSubscribe, which retries once when the
 * request returns null. A null result is replaced with an InsertNewSubscribeResp marked
 * unsuccessful, so a failed request still posts an event.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.huawei.jallevio.data.bean.uikit.AnswerInfo;
import com.jallevio.uikit.manager.InsertNewSubscribeResp;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 邮箱订阅请求
 */
public final class SubscribeEmailTask extends BaseHttpTask {
    private String logTag = "AddNewEmailSubscribeRunnable";
    private String activityCode;
    private String mail;
    private List<AnswerInfo> answerInfoList;
    /**
     * This counts the retries left for this task and is never reset, so a second getData call on
     * the same task gets no retry.
     */
    private int retryCount = 1;

    /**
     * 邮箱订阅
     *
     * @param context 上下文
     * @param activityCode 活动码
     * @param mail 邮箱
     * @param answerInfoList 调查问卷
     */
    public SubscribeEmailTask(Context context, String activityCode, String mail, List<AnswerInfo> answerInfoList) {
        super(context, buildUrl());
        this.activityCode = activityCode;
        this.mail = mail;
        this.answerInfoList = answerInfoList;
    }

    private static String buildUrl() {
        StringBuilder urlBuilder = new StringBuilder().append(GlobalDomainManager.getInstance().syncCsrfTokenHost())
                .append("/ams/subscribe/subscribe");
        return urlBuilder.toString();
    }

    @Override
    public void getData() {
        BaseHttpResp baseHttpResp = requestSubscribe();
        if (baseHttpResp == null) {
            baseHttpResp = new InsertNewSubscribeResp();
            // Null covers both an empty reply after the retry and a reply that could not be
            // parsed.
            baseHttpResp.setSuccess(false);
        }
        EventBus.getDefault().post(baseHttpResp);
    }

    private InsertNewSubscribeResp requestSubscribe() {
        BaseUtils.getCallerClazzName(logTag);
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        InsertNewSubscribeResp response = null;
        String json = null;
        RequestParams params = URLUtils.getMcpPostRequest(url);
        params.addParameter("activityCode", activityCode);
        params.addParameter("mail", mail);
        // The answer list is passed as an object parameter into the JSON body, alongside
        // activityCode and mail.
        params.addParameter("answerInfoList", answerInfoList);
        params.setAsJsonContent(true);

        json = HttpClient.request(params, false, false, String.class);

        if (json != null) {
            try {
                response = gson.fromJson(json, InsertNewSubscribeResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().info(logTag == null ?  "" : logTag," AddNewEmailSubscribeRunnable getHttpData()");
            }
        } else if (retryCount > 0) {
            // 无响应时重试
            retryCount--;
            // The recursive call repeats the whole request. With retryCount now at 0, a second
            // null reply is returned as null.
            return requestSubscribe();
        }
        return response;
    }


}
