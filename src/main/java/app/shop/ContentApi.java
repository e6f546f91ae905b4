package app.shop;

import com.huawei.jallevio.data.bean.uikit.PageInfoData;
import com.huawei.jallevio.data.bean.uikit.TemplateInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import io.reactivex.Observable;

/**
 * GET endpoints of the content service; each returns a UIKitObservable of the parsed body. Map
 * arguments send every entry as a query parameter.
 */
public interface ContentApi {
    @ApiRequest(method = "GET", path = "mcp/content/getProdInfo")
    Observable<JSONObject> getProdInfo(@QueryParams Map<String, String> params);

    @ApiRequest(method = "GET", path = "mcp/content/getTemplateInfo")
    Observable<TemplateInfo> getTemplateInfo();

    @ApiRequest(method = "GET", path = "mcp/content/getArticleInfo")
    Observable<JSONObject> getArticleInfo(@QueryParams Map<String, String> params);

    @ApiRequest(method = "GET", path = "mcp/content/getAdsInfo")
    Observable<JSONObject> getAdsInfo(@QueryParams Map<String, String> params);

    /**
     * Page ids go as the single query parameter pageIdList; getTemplateInfo sends none.
     */
    @ApiRequest(method = "GET", path = "mcp/content/getPageInfoList")
    Observable<PageInfoData> getPageInfoList(@QueryParam(name = "pageIdList") List<Integer> pageIdList);

    @ApiRequest(method = "GET", path = "mcp/content/getSubscriberInfoList")
    Observable<JSONObject> getSubscriberInfoList(@QueryParams Map<String, String> params);

    @ApiRequest(method = "GET", path = "mcp/content/getIconInfoList")
    Observable<JSONObject> getIconInfoList(@QueryParams Map<String, String> params);

    @ApiRequest(method = "GET", path = "mcp/content/getCouponInfoList")
    Observable<JSONObject> getCouponInfoList(@QueryParams Map<String, String> params);
}
