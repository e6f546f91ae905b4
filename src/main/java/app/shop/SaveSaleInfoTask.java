/*
 * Sends the user's sale-info agreement choice to the promotion saveSaleInfo endpoint and
 * broadcasts the outcome. getData runs only when LoginManager reports a non-empty current uid.
 * fetchSaleInfo posts the flag as JSON and parses the reply, and a missing reply becomes a failed
 * SaleInfoResponse. The response is posted on the default EventBus, and a stored preference
 * records whether the save failed.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.SaleInfoResponse;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;

import org.xutils.http.RequestParams;

public final class SaveSaleInfoTask extends BaseHttpTask
{

    public SaveSaleInfoTask(Context context, boolean flag)
    {
        // The endpoint URL is fixed at construction from the host that
        // GlobalDomainManager.syncCsrfTokenHost returns.
        super(context, buildUrl());
        this.context = context;
        agreed = flag;
    }

    private static String buildUrl()
    {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/v1/promotion/saveSaleInfo";
    }

    @Override
    public final void getData()
    {
        LoginManager.getInstance();
        if(!TextUtils.isEmpty(LoginManager.getCurrentUid()))
        {
            SaleInfoResponse saleinforesponse = fetchSaleInfo();
            Object obj = saleinforesponse;
            // Network failures and parse failures both come back as null here, so subscribers
            // still receive a SaleInfoResponse, with success set to false.
            if(saleinforesponse == null)
            {
                obj = new SaleInfoResponse();
                ((SaleInfoResponse) (obj)).setSuccess(false);
            }
            EventBus.getDefault().post(obj);
            // Stays set while the sale info could not be saved
            SharedPerformanceManager.newInstance().saveBoolean("whether_set_sale_info", ((SaleInfoResponse) (obj)).isSuccess() ^ true);
        }
    }

    private SaleInfoResponse fetchSaleInfo()
    {
        BaseUtils.getCallerClazzName("SaleInfoRcvCfgRunnable");
        // Flags that this request needs a CSRF token. The flag is set before the request is sent.
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        SaleInfoResponse response = null;
        String s;
        try
        {
            RequestParams params = URLUtils.getMcpPostRequest(url);
            // The agreement is sent as agreeFlag 1 when agreed and 0 otherwise.
            params.addParameter(AGREE_FLAG_KEY, agreed ? VALUE_TRUE : VALUE_FALSE);
            params.setAsJsonContent(true);
            s = HttpClient.request(params, false, false, String.class);
        }
        catch(Throwable throwable)
        {
            // Any Throwable from building or sending the request is logged and treated as no
            // reply.
            AppLog.getInstance().error("SaleInfoRcvCfgRunnable", "SaleInfoResponse throwable");
            s = null;
        }
        if(s != null)
        {
            try
            {
                // Malformed JSON is logged and leaves the result null. Only JsonSyntaxException is
                // caught here.
                response = gson.fromJson(s, SaleInfoResponse.class);
            }
            catch(JsonSyntaxException jsonsyntaxexception)
            {
                AppLog.getInstance().info("SaleInfoRcvCfgRunnable", "JsonSyntaxException");
            }
        }
        return response;
    }

    private static String AGREE_FLAG_KEY = "agreeFlag";
    private static String VALUE_FALSE = "0";
    private static String VALUE_TRUE = "1";
    private Context context;
    private boolean agreed;

}
