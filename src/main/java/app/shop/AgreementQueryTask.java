/*
 * Builds one AgreementInfo for each country and agreement type, sends the list as JSON with the
 * stored access token, and blocks until the reply. Each call posts exactly one
 * UserSignatureStatusResponse, tagged so subscribers can tell it apart, whether the query
 * succeeded or not.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.Env;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.dorbebex.global.common.entities.AgreementInfo;
import com.dorbebex.global.common.entities.AgreementRequest;
import com.dorbebex.global.common.entities.UserSignatureStatusResponse;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the agreement service which versions of the user agreement and privacy policy the user
 * signed for each native country, and posts the answer tagged "agr_query" (error code -1 when it
 * fails). The agreement types are the ones AgreementSignTask signs.
 */
public final class AgreementQueryTask extends BaseHttpTask {
    /**
     * The URL is fixed when the task is constructed.
     */
    public AgreementQueryTask(Context context) {
        super(context, GlobalDomainManager.getTmsUrl() + "/agreementservice/user");
    }

    @Override
    public void getData() {
        // Env.IS_HUAWEI picks which pair of type codes is queried.
        int[] agrTypes = Env.IS_HUAWEI
                ? new int[] {Constants.USER_AGREEMENT_TYPE_HUAWEI, Constants.POLICY_AGREEMENT_TYPE_HUAWEI}
                : new int[] {Constants.USER_AGREEMENT_TYPE, Constants.POLICY_AGREEMENT_TYPE};
        // Countries times types, country-major: three countries give six entries.
        List<AgreementInfo> agrInfo = new ArrayList<>();
        for (String country : Constants.Country.getAgreementSupportNativeCountryList()) {
            for (int agrType : agrTypes) {
                AgreementInfo info = new AgreementInfo();
                info.setAgrType(agrType);
                info.setCountry(country);
                agrInfo.add(info);
            }
        }
        AgreementRequest request = new AgreementRequest();
        request.setAgrInfo(agrInfo);
        RequestParams params = new RequestParams(url);
        // With no stored token the parameter is "" and the request is still sent.
        params.addParameter("access_token", SharedPerformanceManager.newInstance().getString("accessToken", ""));
        params.addParameter("nsp_svc", "as.user.query");
        params.addParameter("request", gson.toJson(request));
        // An empty or null reply skips parsing and ends up as the -1 response below.
        String json = HttpClient.request(params, false, true, String.class);
        UserSignatureStatusResponse response = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                response = gson.fromJson(json, UserSignatureStatusResponse.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("AgreementQueryTask", "exception");
            }
        }
        // Both a failed request and a failed parse reach here, so -1 covers both.
        if (response == null) {
            response = new UserSignatureStatusResponse();
            response.setErrorCode(-1);
        }
        // The tag is set on server replies too, not only on the -1 fallback.
        response.setTag("agr_query");
        EventBus.getDefault().post(response);
    }
}
