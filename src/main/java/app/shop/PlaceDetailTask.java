/*
 * Background HTTP task that fetches the details of one place and posts the parsed response on the
 * default EventBus. When Env.IS_LIVE is set, the endpoint is built on the global address host;
 * otherwise a fixed URL constant is used. fetchPlaceDetail sends the place id, country code and
 * session token as request parameters. A null body or malformed JSON yields null, which getData
 * replaces with an empty response so that an event is still posted.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.android.vmalldata.constant.Env;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.entities.PlaceDetailRequest;
import com.ixlavik.framework.entities.PlaceDetailRespone;
import com.ixlavik.framework.utils.BaseUtils;

import org.xutils.http.RequestParams;

public final class PlaceDetailTask extends BaseHttpTask<PlaceDetailRespone> {

    private PlaceDetailRequest request;

    /**
     * constructor args for save request
     *
     * @param context context
     * @param request request
     */
    public PlaceDetailTask(Context context, PlaceDetailRequest request) {
        super(context, Env.IS_LIVE
                ? GlobalDomainManager.getInstance().getAddressUrl() + "/data/place/detail.json"
                : AddressStrings.PLACE_DETAIL_URL);
        this.request = request;
    }

    @Override
    public void getData() {
        PlaceDetailRespone deatil = fetchPlaceDetail();
        if (deatil == null) {
            deatil = new PlaceDetailRespone();
        }
        EventBus.getDefault().post(deatil);
    }

    private PlaceDetailRespone fetchPlaceDetail() {
        BaseUtils.getCallerClazzName("GetDetailAdderssByIdRunnable");
        RequestParams params = new RequestParams(url);
        params.addParameter("placeId", request.getPlaceId());
        params.addParameter("countryCode", request.getCountryCode());
        params.addParameter("sessionToken", request.getSessionToken());
        // The connect timeout is in milliseconds, so 5000 allows five seconds to connect.
        params.setConnectTimeout(5000);
        URLUtils.initCookiesWithAreaLocal(params);
        String detailJson = HttpClient.request(params, false, false, String.class);
        // Only a null body is checked here; a body that does not parse as JSON is caught below and
        // also leads to a null return.
        if (detailJson != null) {
            try {
                return gson.fromJson(detailJson, PlaceDetailRespone.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().info("GetDetailAdderssByIdRunnable", "JsonSyntaxException");
            }
        }
        return null;
    }
}
