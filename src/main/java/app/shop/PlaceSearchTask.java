/*
 * Searches for address suggestions matching a PlaceSearchRequest and posts the result on EventBus.
 * The endpoint is chosen when the task is built. getData then sends keywords, country code, count
 * and session token with area cookies, and parses the JSON reply with Gson. When the request or
 * the parse yields nothing, an empty AddressSearchResp is posted instead, so subscribers get
 * exactly one response per run.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.android.vmalldata.constant.Env;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.entities.AddressSearchResp;
import com.ixlavik.framework.entities.PlaceSearchRequest;
import com.ixlavik.framework.utils.BaseUtils;

import org.xutils.http.RequestParams;

/**
 * 搜索地址
 */
public final class PlaceSearchTask extends BaseHttpTask {
    private PlaceSearchRequest request;

    /**
     * 构建
     *
     * @param context context
     * @param request request
     */
    public PlaceSearchTask(Context context, PlaceSearchRequest request) {
        // resolveUrl is static because it runs inside the super call, before any instance field is
        // set.
        super(context, resolveUrl());
        this.request = request;
    }

    private static String resolveUrl() {
        String url;
        // On live builds the path is appended to the address domain from GlobalDomainManager.
        // Otherwise the fixed AddressStrings.PLACE_SEARCH_URL is used as is.
        if (Env.IS_LIVE) {
            GlobalDomainManager.getInstance();
            url = GlobalDomainManager.getAddressUrl() + "/data/place/search.json";
        } else {
            url = AddressStrings.PLACE_SEARCH_URL;
        }
        return url;
    }

    @Override
    public final void getData() {
        AddressSearchResp bean = searchAddress();
        // A null result from searchAddress is replaced, so a post always happens.
        if (bean == null) {
            bean = new AddressSearchResp();
        }
        EventBus.getDefault().post(bean);
    }

    private AddressSearchResp searchAddress() {
        BaseUtils.getCallerClazzName("SearchAddressRunnable");

        RequestParams params = new RequestParams(url);
        params.addParameter("keywords", request.getKeywords());
        params.addParameter("countryCode", request.getCountryCode());
        params.addParameter("count", request.getCount());
        params.addParameter("sessionToken", request.getSessionToken());
        // Connect timeout of 5 * 1000 = 5000 ms.
        params.setConnectTimeout(5 * 1000);
        URLUtils.initCookiesWithAreaLocal(params);
        // 使用 HttpClient 发送请求
        String json = HttpClient.request(params, false, false, String.class);

        AddressSearchResp bean = null;
        // When HttpClient.request returns null, parsing is skipped and null is returned.
        if (json != null) {
            try {
                bean = gson.fromJson(json, AddressSearchResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().info("SearchAddressRunnable", "JsonSyntaxException");
            }
        }
        return bean;
    }
}
