/*
 * Sends a mark-all-messages-read request and reports the outcome over EventBus. getData calls
 * fetchReadAllResult, which sets the CSRF token flag, posts the common request parameters as JSON
 * to the readAllMsg path and parses the reply into AllMsgTypes. A successful result is posted
 * tagged with its subtitle. A null, failed or unparsable reply posts an empty AllMsgTypes instead,
 * so subscribers get an event even when the request fails.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.jallevio.message.entities.AllMsgTypes;

import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

public final class ReadAllMsgRequest extends BaseHttpTask {
  public ReadAllMsgRequest(Context context) {
    super(context, buildUrl());
  }

  private static String buildUrl() {
    StringBuilder append = new StringBuilder();
    GlobalDomainManager.getInstance();
    return append.append(GlobalDomainManager.syncCsrfTokenHost()).append("/mcp/message/readAllMsg").toString();
  }

  @Override
  public final void getData() {
    AllMsgTypes msgBackModelAllMsgTypes = fetchReadAllResult();
    if (msgBackModelAllMsgTypes != null) {
      msgBackModelAllMsgTypes.subtitle = "ReadAllMsgRunnable";
      // A reply that parsed but reports failure is dropped and replaced by an empty instance.
      if (msgBackModelAllMsgTypes.isSuccess()) {
        EventBus.getDefault().post(msgBackModelAllMsgTypes);
        return;
      }
    }
    EventBus.getDefault().post(new AllMsgTypes());
  }

  private AllMsgTypes fetchReadAllResult() {
    String response;
    try {
      // The request is marked as needing a CSRF token before it is built.
      CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
      String url = this.url;
      ArrayMap<String, String> initRequestParams = URLUtils.initRequestParams();
      RequestParams requestParams = new RequestParams(url);
      requestParams.setAsJsonContent(true);
      URLUtils.initCookiesWithAreaLocal(requestParams);
      // The common parameters are serialized with Gson and added as one parameter with an empty
      // name.
      initRequestParams.put("portal", "6");
      initRequestParams.put("version", "71");
      initRequestParams.put("lang", CommonUtils.getLanguageAndCountry());
      initRequestParams.put("country", CommonUtils.getCountry());
      String json = new Gson().toJson(initRequestParams);
      requestParams.addParameter("", json);
      response = HttpClient.request(requestParams, String.class);
    } catch (HttpException e) {
      getHttpError(e.getResult());
      response = "";
    } catch (Throwable th) {
      AppLog.getInstance().error("ReadAllMsgRunnable", "got SystemMessageEntity error");
      response = "";
    }
    AppLog.LogChannel.info(Boolean.valueOf(true), "ReadAllMsgRunnable", "json = " + response);
    if (!TextUtils.isEmpty(response)) {
      try {
        return this.gson.fromJson(response, AllMsgTypes.class);
      } catch (JsonSyntaxException e) {
        AppLog.getInstance().error("ReadAllMsgRunnable", "JsonSyntaxException = " + e.toString());
      }
    }
    return null;
  }
}
