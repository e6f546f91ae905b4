package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.rma.entities.RmaListReq;
import com.dorbebex.global.rma.entities.UserReturnsListEntity;
import com.ixlavik.framework.utils.BaseUtils;

import org.xutils.http.RequestParams;

/**
 * Loads the return records list and always posts a non-null UserReturnsListEntity through the
 * EventDispatcher.
 */
public final class RmaListTask extends BaseHttpTask<UserReturnsListEntity> {
    private RmaListReq request;

    public RmaListTask(Context context, RmaListReq request) {
        super(context, "");
        StringBuilder stringBuilder = new StringBuilder();
        GlobalDomainManager.getInstance();
        // The URL is the host from syncCsrfTokenHost followed by a fixed path.
        this.url = stringBuilder.append(GlobalDomainManager.syncCsrfTokenHost()).append("/mcp/queryRmaRecodeList").toString();
        this.request = request;
    }

    @Override
    public void getData() {
        UserReturnsListEntity requestData = fetchRmaList();
        if (requestData == null) {
            // An empty entity replaces a failed result, so subscribers receive an event every
            // time.
            requestData = new UserReturnsListEntity();
        }
        EventDispatcher.getDefault().post(requestData);
    }

    private UserReturnsListEntity fetchRmaList() {
        BaseUtils.getCallerClazzName("RmaListRunnable");
        UserReturnsListEntity userReturnsListEntity = null;
        String jsonStr = null;
        try {
            RequestParams params = URLUtils.getMcpPostRequest(url);
            // These setters change the caller's RmaListReq object, so the values stay on it after
            // the call.
            request.setPortal("6");
            request.setVersion("71");
            request.setLang(CommonUtils.getLanguageAndCountry());
            request.setCountry(CommonUtils.getCountry());
            // The whole request object is sent as a single JSON body.
            params.addParameter("", new Gson().toJson(request));
            params.setAsJsonContent(true);
            jsonStr = HttpClient.execute(params, String.class);
        } catch (Throwable e) {
            LogMaker.getInstance().error("RmaListRunnable", "RmaListRunnable result error");
            // A failure whose text contains 200916 returns an entity flagged as a login error. Any
            // other failure returns null.
            if(e.toString().contains("200916")){
                userReturnsListEntity = new UserReturnsListEntity();
                userReturnsListEntity.setLoginError(true);
            }
        }
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // A parse error leaves the result null.
                userReturnsListEntity = (UserReturnsListEntity) gson.fromJson(jsonStr, UserReturnsListEntity.class);
            } catch (JsonSyntaxException e) {
                LogMaker.getInstance().error("RmaListRunnable", "exception");
            }
        }
        return userReturnsListEntity;
    }

}
