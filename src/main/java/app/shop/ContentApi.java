/*
 * Declares Retrofit GET endpoints under mcp/content/, each returning an RxJava Observable. Six
 * take a free-form query map and yield a raw org.json JSONObject that callers must read field by
 * field. getTemplateInfo and getPageInfoList yield typed beans built by the Retrofit instance's
 * converter.
 */
package app.shop;

import com.huawei.jallevio.data.bean.uikit.PageInfoData;
import com.huawei.jallevio.data.bean.uikit.TemplateInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import io.reactivex.Observable;
import retrofit2.http.HTTP;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ContentApi {
    @HTTP(method = "GET", path = "mcp/content/getProdInfo")
    Observable<JSONObject> getProdInfo(@QueryMap Map<String, String> params);

    @HTTP(method = "GET", path = "mcp/content/getTemplateInfo")
    Observable<TemplateInfo> getTemplateInfo();

    @HTTP(method = "GET", path = "mcp/content/getArticleInfo")
    Observable<JSONObject> getArticleInfo(@QueryMap Map<String, String> params);

    @HTTP(method = "GET", path = "mcp/content/getAdsInfo")
    Observable<JSONObject> getAdsInfo(@QueryMap Map<String, String> params);

    @HTTP(method = "GET", path = "mcp/content/getPageInfoList")
    Observable<PageInfoData> getPageInfoList(@Query("pageIdList") List<Integer> pageIdList);

    @HTTP(method = "GET", path = "mcp/content/getSubscriberInfoList")
    Observable<JSONObject> getSubscriberInfoList(@QueryMap Map<String, String> params);

    @HTTP(method = "GET", path = "mcp/content/getIconInfoList")
    Observable<JSONObject> getIconInfoList(@QueryMap Map<String, String> params);

    @HTTP(method = "GET", path = "mcp/content/getCouponInfoList")
    Observable<JSONObject> getCouponInfoList(@QueryMap Map<String, String> params);
}
