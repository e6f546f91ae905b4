/*
 * Sends one sign request for two agreements, a user agreement and a policy agreement, to the
 * agreement service, and publishes the outcome on the default EventBus. getData calls
 * requestSignStatus, which builds form parameters with the stored access token, puts both
 * SignatureInfo entries into one JSON request field, and parses the string reply with the
 * inherited gson. A missing or unparseable reply is replaced by a response with error code -1, so
 * subscribers get an event tagged "agr_sign" on both the success and failure paths.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.Env;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.SignatureInfo;
import com.dorbebex.global.common.entities.SignatureRequest;
import com.dorbebex.global.common.entities.UserSignatureStatusResponse;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 *
 * Class: AgreementSignTask
 * Description: Signs the user agreements and posts the server response
 *
 **/
public final class AgreementSignTask extends BaseHttpTask {
    private Context appContext;
    private int agrType;
    private int agreementId;


    public AgreementSignTask(Context context) {
        // The URL comes from a static helper because it must exist before the super constructor
        // runs; the TMS domain is therefore read once, when the task is built.
        super(context, buildUrl());
        this.appContext = context;
    }

    private static String buildUrl() {
        final String urlBase = GlobalDomainManager.getInstance().getTmsUrl();
        return urlBase + "/agreementservice/user";
    }

    @Override
    public void getData() {
        UserSignatureStatusResponse response = requestSignStatus();
        // requestSignStatus returns null for an empty or unparseable reply; swapping in an error
        // response with code -1 lets subscribers detect failure without handling a null event.
        if (response == null) {
            response = new UserSignatureStatusResponse();
            response.setErrorCode(-1);
        }
        // The tag lets subscribers of UserSignatureStatusResponse pick out the events that came
        // from this task.
        response.setTag("agr_sign");
        EventBus.getDefault().post(response);
    }

    /**
     * Sends the agreement signatures and parses the server response
     */
    private UserSignatureStatusResponse requestSignStatus() {
        UserSignatureStatusResponse uploadAgreementResponse;
        String methodName = "UploadAgreementRunnable";
        BaseUtils.getCallerClazzName(methodName);
        RequestParams params = new RequestParams(url);
        params.addParameter("access_token",
                SharedPerformanceManager.newInstance().getString("accessToken", ""));
        params.addParameter("nsp_svc", "as.user.sign");

        // Env.IS_HUAWEI picks which pair of agreement type constants is signed; the two fields are
        // reassigned on each call rather than in the constructor.
        if (Env.IS_HUAWEI) {
            agreementId = Constants.POLICY_AGREEMENT_TYPE_HUAWEI;
            agrType = Constants.USER_AGREEMENT_TYPE_HUAWEI;
        } else {
            agreementId = Constants.POLICY_AGREEMENT_TYPE;
            agrType = Constants.USER_AGREEMENT_TYPE;
        }

        SignatureInfo signInfo = new SignatureInfo();
        signInfo.setAgrType(agrType);
        signInfo.setCountry(Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()));
        signInfo.setIsAgree(true);
        signInfo.setLanguage(CommonUtils.getLanguageAndCountry());

        // The second entry matches the first in every field except its type, so both agreements
        // carry the same country and language and are both marked as agreed.
        SignatureInfo privacySign = new SignatureInfo();
        privacySign.setAgrType(agreementId);
        privacySign.setCountry(Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()));
        privacySign.setIsAgree(true);
        privacySign.setLanguage(CommonUtils.getLanguageAndCountry());

        final List<SignatureInfo> list = new ArrayList<SignatureInfo>();
        list.add(signInfo);
        list.add(privacySign);

        SignatureRequest request = new SignatureRequest();
        request.setSignInfo(list);

        // The whole SignatureRequest travels as a single JSON-encoded form parameter named
        // "request".
        params.addParameter("request", gson.toJson(request));

        final String json = HttpClient.request(params, false, true, String.class);
        UserSignatureStatusResponse response = null;
        // An empty reply skips parsing and leaves response null; a JsonSyntaxException is logged
        // and also leaves it null.
        if (!TextUtils.isEmpty(json)) {
            try {
                response = gson.fromJson(json, UserSignatureStatusResponse.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error(methodName, "exception");
            }
        }
        uploadAgreementResponse = response;
        return uploadAgreementResponse;
    }

}
